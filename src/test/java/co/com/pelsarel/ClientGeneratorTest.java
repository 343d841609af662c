/*
 * Runs the whole client generation flow against a bundled calculator WSDL inside a temporary
 * folder and checks each stage. Both commands must exit with 0, and the jar loader must define
 * exactly the classes the generator wrote. The port interface and its two web methods must be
 * found, and resources must resolve through the loader. Deletion must remove the work folder with
 * everything in it.
 */
package co.com.pelsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import co.com.pelsarel.constants.ClientGeneratorConstants;
import co.com.pelsarel.file.FileUtil;
import co.com.pelsarel.loader.DynamicClassLoaderDelegate;
import co.com.pelsarel.reflection.ReflectionDelegate;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClientGeneratorTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void generatesLoadsInspectsAndDeletesTheClient() throws Exception {
        File work = temp.newFolder("work");
        File clientFolder = new File(work, ClientGeneratorConstants.DIRECTORY);
        assertTrue(clientFolder.mkdir());

        List<String> wsimport = new ArrayList<String>(Arrays.asList(ClientGeneratorConstants.WSIMPORT));
        wsimport.add(new File("src/test/resources/calculator.wsdl").getAbsolutePath());
        // Both commands run with the work folder as their directory, so the relative client folder
        // and jar name land inside it rather than in the project.
        run(work, wsimport);
        List<String> jar = new ArrayList<String>(Arrays.asList(ClientGeneratorConstants.JAR));
        jar.set(jar.indexOf(ClientGeneratorConstants.JAR_FILENAME), String.format(ClientGeneratorConstants.JAR_FILENAME, "calculator"));
        run(work, jar);

        DynamicClassLoaderDelegate loader = new DynamicClassLoaderDelegate(new File(work, "calculator.jar").getPath());
        loader.loadAllClasses();
        Set<String> loaded = new TreeSet<String>();
        for (Class clazz : loader.getLoadedClasses()) {
            loaded.add(clazz.getName());
        }
        Set<String> generated = new TreeSet<String>();
        Path root = clientFolder.toPath();
        try (Stream<Path> files = Files.walk(root)) {
            // Each generated class file becomes a binary name, so
            // org/example/calculator/CalculatorPort.class turns into
            // org.example.calculator.CalculatorPort, which matches what Class.getName gives.
            files.filter(p -> p.toString().endsWith(".class"))
                    .forEach(p -> generated.add(root.relativize(p).toString().replace(".class", "").replace(File.separatorChar, '.')));
        }
        // Set equality shows that no generated class was skipped and no extra class was loaded.
        assertEquals(generated, loaded);
        assertTrue(loaded.contains("org.example.calculator.CalculatorService"));

        ReflectionDelegate reflection = new ReflectionDelegate();
        Class port = reflection.getWebserviceClientClass(loader.getLoadedClasses());
        // The pick is the annotated port interface, not CalculatorService, even though both
        // classes were loaded.
        assertEquals("org.example.calculator.CalculatorPort", port.getName());
        Set<String> methods = new TreeSet<String>();
        for (Method method : reflection.getWebMethods(port)) {
            methods.add(method.getName());
        }
        assertEquals(new TreeSet<String>(Arrays.asList("add", "echo")), methods);

        assertNotNull(loader.getResource("org/example/calculator/CalculatorPort.class"));
        assertNull(loader.getResource("org/example/calculator/Missing.class"));

        // The folder still holds the client folder and the jar, so this assertion passing shows
        // that deletion descends into non-empty folders.
        FileUtil.deleteFile(work);
        assertFalse(work.exists());
    }

    private static void run(File directory, List<String> command) throws Exception {
        assertEquals(0, new ProcessBuilder(command).directory(directory).inheritIO().start().waitFor());
    }
}
