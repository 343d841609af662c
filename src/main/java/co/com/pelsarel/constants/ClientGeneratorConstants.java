package co.com.pelsarel.constants;

/**
 * Clase con las constantes usadas en el API.
 *
 */
public interface ClientGeneratorConstants {

    /**
     * Comando para el wsimport.
     */
    public static final String WSIMPORT_COMMAND = "wsimport";

    /**
     * Comando para el jar.
     */
    public static final String JAR_COMMAND = "jar";

    /**
     * Opción indicador del directorio en el wsmiport.
     */
    public static final String DIRECTORY_OPTION = "-d";

    /**
     * Opción indicador del flujo de trabajo verbose.
     */
    public static final String WSIMPORT_VERBOSE = "-verbose";

    /**
     * Directorio donde se realizará el trabajo.
     */
    public static final String DIRECTORY = "clientFolder";

    /**
     * Opciones para la operación del jar.
     */
    public static final String JAR_OPTIONS = "cvf";

    /**
     * Nombre del nuevo archivo jar.
     */
    public static final String JAR_FILENAME = "%s.jar";

    /**
     * Opción para indicar el directorio raiz.
     */
    public static final String JAR_CHANGE_DIRECTORY_OPTION = "-C";

    /**
     * Directorio raíz.
     */
    public static final String JAR_TARGET_DIRECTORY = ".";

    /**
     * Replaces path separators in jar entry names to turn them into dotted class names.
     */
    public static final String DOT = ".";

    /**
     * Arreglo con los comandos para generar los stubs.
     */
    public static final String[] WSIMPORT = {WSIMPORT_COMMAND, WSIMPORT_VERBOSE, DIRECTORY_OPTION, DIRECTORY};

    /**
     * Arreglo con los comandos necesarios para generar el cliente jar.
     */
    public static final String[] JAR = {JAR_COMMAND, JAR_OPTIONS, JAR_FILENAME, JAR_CHANGE_DIRECTORY_OPTION, DIRECTORY, JAR_TARGET_DIRECTORY};

    /**
     * Separador del sistema de archivos.
     */
    public static final String FILE_SEPARATOR = System.getProperty("file.separator");

    /**
     * Lower-cased once when the class loads, so the check against WINDOWS ignores case.
     */
    public static final String OS = System.getProperty("os.name").toLowerCase();

    /**
     * Kept lower-case so it can match OS.
     */
    public static final String WINDOWS = "windows";

    /**
     * replaceAll reads its first argument as a regex, so one literal backslash is written as four
     * in Java source.
     */
    public static final String WINDOWS_FILE_SEPARETOR_SCAPE = "\\\\";
}
