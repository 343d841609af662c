package co.com.pelsarel.file;

import java.io.File;

/**
 * Clase de utilidad para la eliminación de archivos.
 *
 */
public class FileUtil {

    /**
     * Elimina el archivo dado o el directorio con todo su contenido.
     *
     * @param f Archivo o directorio a eliminar.
     */
    public static void deleteFile(File f) {
        File[] hijos = f.listFiles();
        if (hijos != null) {
            for (File hijo : hijos) {
                deleteFile(hijo);
            }
        }
        f.delete();
    }
}
