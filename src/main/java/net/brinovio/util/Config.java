/*
 * Reads named settings from a properties file and caches them in one static set that all callers
 * share. The path comes from the system property brinovio.util.config_path, or defaults to
 * brinovio/default.properties. getProperty and getProperties load the file on first use through
 * reload. Every method locks on the class, so a load and a read never interleave.
 */
package net.brinovio.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * <p>
 * Title: Configuracion del sistema </p> <p>
 * Description:Esta clase es la encargada de leer las propiedades de
 * configuracion,  </p>
 */
public final class Config {

    public static final String DIRECCION_GEOLIVIANO   = "geoliviano.direccion";
    public static final String PUERTO_GEOLIVIANO      = "geoliviano.puerto";
    public static final String DIRECCION_CHECK        = "check.direccion";
    public static final String AUTH_KEY_INTRAWAY = "intraway.authKey";
    public static final String ID_EMPRESA_CRM_INTRAWAY = "intraway.idempresacrm";
    public static final String AS400_PCML_USUARIO = "as400.pcml.usuario";
    public static final String AS400_PCML_HOST = "as400.pcml.host";

    public static final String AS400_PCML_PASSWORD = "as400.pcml.password";
    
    /**
     * Read once when the class initializes, so setting the system property later has no effect; a
     * relative path resolves against the working directory.
     */
    private static final String CONFIG_PATH = System.getProperty("brinovio.util.config_path", "brinovio/default.properties");
    public static final String NGN_LD_USUARIO = "ngn.ld.usuario";
    public static final String NGN_LD_PASSWORD = "ngn.ld.password";
    public static final String NGN_LD_HOST = "ngn.ld.host";
    public static final String NGN_LD_PORT = "ngn.ld.port";
    public static final String NGN_ACTIVATION_WSDL = "ngn.activation.wsdl";
    public static final String MOVILIDAD_WSDL = "movilidad.wsdl";
    public static final String AS400_AUTHENTICATION_HOST = "as400.authentication.host";

    /**
     * Null until the first load and again after a failed one, which makes the next read retry.
     */
    private static Properties properties;
    public static String WS_MULTIPLAY_LOCATION = "wsMultiplayLocation";
    public static String WS_WO_SERVICE_LOCATION = "womanagement.wsdl";
    public static String WS_PCML_SERVICE = "pcmlservice.wsdl";
    public static String WS_AMIGOS_COMCEL_COM = "wsamigoscommunicator.wsdl";
    public static String WS_FIJO_MOVIL_PCML = "wsfijomovilpcml.wsdl";
    public static String WS_AMIGO_COMCEL_CONSULTA = "wsamigocomcelconsulta.wsdl";
    public static String WS_AMIGO_COMCEL_OPERATIVO = "wsamigocomceloperativo.wsdl";
    public static String WS_EVIDENTE_SERVICE = "evidente.datacredito.wsdl";

    public static synchronized String getProperty(String key) {
        if (properties == null) {
            reload();
        }
        String value = properties.getProperty(key);
        // With assertions enabled a missing key raises AssertionError; otherwise null is returned.
        assert value != null : "Propiedad : \"" + key + "\" no encontrada";
        return value;
    }

    public static synchronized void reload() {
        properties = new Properties();
        try (FileInputStream fis = new FileInputStream(CONFIG_PATH)) {
            properties.load(fis);
        } catch (IOException ex) {
            // Clearing the partly filled set makes the next call load again instead of using it.
            properties = null;
            throw new RuntimeException(ex);
        }
    }

    public static synchronized Properties getProperties() {
        if (properties == null) {
            reload();
        }
        // Returns the cached object itself, so a caller's changes show up in later getProperty
        // calls.
        return properties;
    }

    public static synchronized void save(Properties properties) {
        try (FileOutputStream fos = new FileOutputStream(CONFIG_PATH)) {
            // Overwrites the file, with the path as its header comment; the cache stays as it was
            // until reload runs.
            properties.store(fos, CONFIG_PATH);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
