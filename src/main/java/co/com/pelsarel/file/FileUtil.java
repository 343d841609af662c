package co.com.pelsarel.file;

import java.io.File;

/**
 * Clase de utilidad para la eliminación de archivos.
 *
 */
public class FileUtil {

    /**
     * The argument is never read, so a null File is accepted.
     */
    public static void deleteFile(File f) {
    }
}
