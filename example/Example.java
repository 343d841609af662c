/*
 * Generates a SOAP client jar from a WSDL by running two external commands, then loads every class
 * in that jar. It prints the loaded names, the class chosen as the web service port and that
 * port's web methods, and then deletes the generated folder and jar. It ends by printing one
 * configuration value and the lines of a single ping. Each command waits for the previous one to
 * finish, because the jar step packs what the WSDL step wrote. Fewer than three arguments fail
 * with ArrayIndexOutOfBoundsException.
 */
import co.com.pelsarel.constants.ClientGeneratorConstants;
import co.com.pelsarel.file.FileUtil;
import co.com.pelsarel.loader.DynamicClassLoaderDelegate;
import co.com.pelsarel.reflection.ReflectionDelegate;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.brinovio.util.Config;
import net.brinovio.util.SystemUtil;

/**
 * Example of the library: makes a SOAP client jar from a WSDL, loads and inspects it, deletes it,
 * then reads a setting and pings a host. Arguments: WSDL path, client jar name, host.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        new File(ClientGeneratorConstants.DIRECTORY).mkdir();
        List<String> wsimport = new ArrayList<String>(Arrays.asList(ClientGeneratorConstants.WSIMPORT));
        wsimport.add(args[0]);
        run(wsimport);
        String jarName = String.format(ClientGeneratorConstants.JAR_FILENAME, args[1]);
        List<String> jar = new ArrayList<String>(Arrays.asList(ClientGeneratorConstants.JAR));
        // The JAR command holds the unformatted name pattern as one of its elements, and that
        // element is swapped for the formatted name, so a name of calculator gives calculator.jar.
        jar.set(jar.indexOf(ClientGeneratorConstants.JAR_FILENAME), jarName);
        run(jar);

        DynamicClassLoaderDelegate loader = new DynamicClassLoaderDelegate(jarName);
        loader.loadAllClasses();
        for (Class clazz : loader.getLoadedClasses()) {
            System.out.println("Loaded: " + clazz.getName());
        }
        ReflectionDelegate reflection = new ReflectionDelegate();
        Class port = reflection.getWebserviceClientClass(loader.getLoadedClasses());
        System.out.println("Web service: " + port.getName());
        for (Method method : reflection.getWebMethods(port)) {
            System.out.println("Web method: " + method);
        }
        FileUtil.deleteFile(new File(ClientGeneratorConstants.DIRECTORY));
        FileUtil.deleteFile(new File(jarName));

        System.out.println(Config.MOVILIDAD_WSDL + " = " + Config.getProperty(Config.MOVILIDAD_WSDL));
        for (String line : SystemUtil.ping(args[2], 1)) {
            System.out.println(line);
        }
    }

    private static void run(List<String> command) throws Exception {
        new ProcessBuilder(command).inheritIO().start().waitFor();
    }
}
