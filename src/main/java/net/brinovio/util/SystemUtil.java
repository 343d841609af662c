/*
 * Detects the host system from os.name and runs the system ping command, returning its standard
 * output as lines. ping chooses the executable and argument order by system, reads the output to
 * its end, then waits for the process and destroys it in a finally block.
 */
package net.brinovio.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public final class SystemUtil {

    private static Logger logger = Logger.getLogger(SystemUtil.class.getName());

    public static boolean isWindows() {

        String osName = System.getProperty("os.name").toUpperCase();

        return (osName.contains("WINDOWS"));

    }

    public static boolean isSolaris() {

        String osName = System.getProperty("os.name").toUpperCase();

        return (osName.contains("SUNOS"));

    }

    public static List<String> ping(String host, Integer count) {
        StringBuffer result = new StringBuffer();
        Process process = null;
        try {
            // El host se pasa como un único argumento para que no se divida en varias opciones
            String[] command;
            // Windows takes the count with -n; Solaris uses its own path and puts the host before
            // the count; other systems take -c.
            if (isWindows()) {
                command = new String[] {"ping", "-n", String.valueOf(count), String.valueOf(host)};
            } else if (isSolaris()) {
                command = new String[] {"/usr/sbin/ping", "-s", String.valueOf(host), "56", String.valueOf(count)};
            } else {
                command = new String[] {"ping", "-c", String.valueOf(count), String.valueOf(host)};
            }
            process = Runtime.getRuntime().exec(command);

            byte[] b = new byte[1024];
            InputStream in = process.getInputStream();
            int length = 0;
            while ((length = in.read(b)) != -1) {
                result.append(new String(b, 0, length));
            }
            // Waits for ping to exit only after all of its output is read, so a full pipe cannot
            // block it.
            process.waitFor();
        } catch (InterruptedException ex) {
            // Restores the interrupt flag so the caller can still see the interruption.
            Thread.currentThread().interrupt();
            logger.error("Error", ex);
        } catch (IOException ex) {
            // On failure the output read so far is still returned; if none was read, the list
            // holds one empty string.
            logger.error("Error", ex);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        // Splits only on newline, so Windows lines keep a trailing carriage return.
        return Arrays.asList(result.toString().split("\n"));
    }
}
