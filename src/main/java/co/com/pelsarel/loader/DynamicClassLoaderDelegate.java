package co.com.pelsarel.loader;

import co.com.pelsarel.constants.ClientGeneratorConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Clase que realiza la carga de clases dado un archivo jar.
 *
 */
public class DynamicClassLoaderDelegate extends ClassLoader implements Serializable {

    /**
     * Lista de las clases cargadas.
     */
    private List<Class> loadedClasses;

    /**
     * Archivo jar con las clases del cliente generado.
     */
    private ZipFile file;

    /**
     * Entrada actual de la carga del archivo.
     */
    private ZipEntry current;

    /**
     * Constructor de la clase.
     *
     * @param filename Nombre del archivo jar a cargar.
     * @throws IOException Excepción de acceso a archivo.
     */
    public DynamicClassLoaderDelegate(String filename) throws IOException {
        // Opens the jar at once, so a missing or unreadable file fails construction with
        // IOException.
        setFileName(filename);
    }

    /**
     * Setter del nombre del archivo.
     *
     * @param fileName Nombre del archivo.
     * @throws IOException Excepción de acceso a archivo.
     */
    public void setFileName(String fileName) throws IOException {
        // Starts a fresh list of loaded classes. Classes already defined stay in this loader even
        // though they leave the list. The jar opened before is closed.
        if (file != null) {
            file.close();
        }
        file = new ZipFile(fileName);
        loadedClasses = new LinkedList<Class>();
    }

    /**
     * Carga las clases del jar.
     *
     * @throws ClassNotFoundException Excepción por la carga de una clase.
     */
    public void loadAllClasses() throws ClassNotFoundException {
        // Holds the entries that failed with NoClassDefFoundError, in parsed form with the
        // ".class" suffix. Each is retried once after the first pass.
        List<String> pendientes = new LinkedList<String>();

        Enumeration<? extends ZipEntry> entries = file.entries();

        while (entries.hasMoreElements()) {
            // findClass reads the bytes of current and not of the name it is given, so current
            // must point at this entry before the call.
            current = entries.nextElement();
            String className = parseClassName(current.getName());

            // The last 6 characters, ".class", are cut off, e.g. "a.b.C.class" becomes "a.b.C".
            if (className.endsWith("class")) {
                try {
                    this.getLoadedClasses().add(findClass(className.substring(0, className.length() - 6)));
                } catch (NoClassDefFoundError e) {
                    pendientes.add(className);
                    Logger.getLogger(DynamicClassLoaderDelegate.class.getName()).log(Level.WARNING, null, e);
                }
            }
        }

        // Intentar cargar nuevamente las clases con errores.
        entries = file.entries();
        // Rescans the entries so that current points at each pending entry again. A class that
        // still fails is only logged and is left out of the list.
        while (entries.hasMoreElements()) {
            current = entries.nextElement();
            String className = parseClassName(current.getName());
            for (String clazz : pendientes) {
                if (clazz.equals(className)) {
                    try {
                        this.getLoadedClasses().add(findClass(className.substring(0, className.length() - 6)));
                    } catch (NoClassDefFoundError e) {
                        Logger.getLogger(DynamicClassLoaderDelegate.class.getName()).log(Level.WARNING, null, e);
                    }
                }
            }
        }
    }

    /**
     * Procedimiento de carga de una clase en memoria.
     *
     * @param name Nombre de la clase completo. Ej. co.com.pelsarel.client.GeneratedClient
     * @return Clase cargada en memoria.
     * @throws ClassNotFoundException Excepción de clase no encontrada.
     */
    @Override
    protected Class findClass(String name) throws ClassNotFoundException {
        // Lookups that do not come from loadAllClasses, such as a superclass resolved during
        // defineClass, find current null and get ClassNotFoundException.
        if (current == null) {
            throw new ClassNotFoundException(name);
        }
        try (InputStream in = file.getInputStream(current)) {
            byte[] array = new byte[1024];
            ByteArrayOutputStream out = new ByteArrayOutputStream(array.length);
            // Copies in 1024-byte chunks and stops when read returns 0 or -1.
            for (int length = in.read(array); length > 0; length = in.read(array)) {
                out.write(array, 0, length);
            }
            // Cleared before defineClass, so nested lookups made while defining cannot reuse this
            // entry's bytes. A class whose dependency is not yet defined fails, and the second
            // pass exists for that case.
            current = null;
            return defineClass(name, out.toByteArray(), 0, out.size());
        }
        catch(IOException exception) {
            throw new ClassNotFoundException(name, exception);
        }
    }

    /**
     * Procedimiento que retorna el nombre de una clase en el formato necesario por el API.
     *
     * @param className Nombre de la clase a procesar.
     * @return Nombre de la clase procesado.
     */
    private String parseClassName(String className) {
        String canonicalClassName = null;

        // On Windows backslashes and the jar's forward slashes become dots. Elsewhere the platform
        // separator is used, e.g. "co/com/X.class" becomes "co.com.X.class".
        if (ClientGeneratorConstants.OS.contains(ClientGeneratorConstants.WINDOWS))
            canonicalClassName = className.replaceAll(ClientGeneratorConstants.WINDOWS_FILE_SEPARETOR_SCAPE, ClientGeneratorConstants.DOT).replace("/", ClientGeneratorConstants.DOT);
        else
            canonicalClassName = className.replaceAll(ClientGeneratorConstants.FILE_SEPARATOR, ClientGeneratorConstants.DOT);

        return canonicalClassName;
    }

    /**
     * Indica el archivo en un url.
     *
     * @param name Nombre del zip entry del archivo jar.
     * @return Url con la información del archivo, o null si no existe.
     */
    @Override
    protected URL findResource(String name) {
        
        // name is an entry path inside the jar, such as "a/b/c.xml", not a dotted class name.
        ZipEntry entry = file.getEntry(name);
        if (entry == null)
            return null;
        try {
            // Builds a URL of the form jar:file:<jar path>!/<entry>.
            return new URL("jar:file:" + file.getName() + "!/" + entry.getName());
        } catch (MalformedURLException exception) {
            // A malformed URL is treated the same as a missing resource.
            return null;
        }
    }

    /**
     * Retorna el enumerador de los archivos del jar.
     *
     * @param name Nombre del archivo que se espera buscar.
     * @return Enumerador con el recurso encontrado, si existe.
     */
    @Override
    protected Enumeration findResources(final String name) {
        // Yields at most one URL, because findResource returns a single entry.
        return new Enumeration() {
            private URL element = findResource(name);

            @Override
            public boolean hasMoreElements() {
                return element != null;
            }

            @Override
            public URL nextElement() {
                // Once the single URL has been taken, further calls throw, as the Enumeration
                // contract requires.
                if (element != null) {
                    URL element = this.element;
                    this.element = null;
                    return element;
                }
                else {
                    throw new NoSuchElementException();
                }
            }
        };
    }

    /**
     * Retorna las clases cargadas.
     *
     * @return Las clases cargadas.
     */
    public List<Class> getLoadedClasses() {
        // Returns the internal list itself, so changes made by callers affect this loader's list.
        return loadedClasses;
    }

    /**
     * Setter de las clases cargadas.
     *
     * @param loadedClasses Las clases cargadas.
     */
    public void setLoadedClasses(List<Class> loadedClasses) {
        this.loadedClasses = loadedClasses;
    }
}
