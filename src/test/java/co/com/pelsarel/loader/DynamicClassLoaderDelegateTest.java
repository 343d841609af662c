/*
 * Checks the jar class loader on a jar built here at runtime. The loader must cope with an entry
 * order where a subclass comes before its superclass. It must find slash-separated entries when
 * the OS name reads as Windows. It must fail at construction when the jar is missing.
 */
package co.com.pelsarel.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DynamicClassLoaderDelegateTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Compiles two package-private classes with the system Java compiler, which needs a JDK, and
     * zips them with Sub written before Base, so the loader meets the subclass first.
     */
    private File sampleJar() throws Exception {
        File source = temp.newFile("Sub.java");
        Files.write(source.toPath(), "package sample; class Base {} class Sub extends Base {}".getBytes("UTF-8"));
        File classes = temp.newFolder("classes");
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), source.getPath()));
        File jar = temp.newFile("sample.jar");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
            for (String entry : new String[] {"sample/Sub.class", "sample/Base.class"}) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(Files.readAllBytes(new File(classes, entry).toPath()));
            }
        }
        return jar;
    }

    @Test
    public void loadsASubclassWhoseEntryStandsBeforeItsSuperclass() throws Exception {
        DynamicClassLoaderDelegate loader = new DynamicClassLoaderDelegate(sampleJar().getPath());
        loader.loadAllClasses();
        Map<String, Class> loaded = new HashMap<String, Class>();
        for (Class clazz : loader.getLoadedClasses()) {
            loaded.put(clazz.getName(), clazz);
        }
        assertEquals(2, loaded.size());
        // assertSame shows that Base was defined once and that Sub's superclass links to that very
        // definition.
        assertSame(loaded.get("sample.Base"), loaded.get("sample.Sub").getSuperclass());
    }

    @Test
    public void loadsTheJarsSlashSeparatedEntriesOnWindows() throws Exception {
        String jar = sampleJar().getPath();
        URL classes = DynamicClassLoaderDelegate.class.getProtectionDomain().getCodeSource().getLocation();
        String os = System.getProperty("os.name");
        System.setProperty("os.name", "Windows 10");
        // A loader of its own reads the constants again, now with the Windows name.
        try (URLClassLoader windows = new URLClassLoader(new URL[] {classes}, null)) {
            Class<?> delegate = windows.loadClass(DynamicClassLoaderDelegate.class.getName());
            Object loader = delegate.getConstructor(String.class).newInstance(jar);
            delegate.getMethod("loadAllClasses").invoke(loader);
            assertEquals(2, ((List<?>) delegate.getMethod("getLoadedClasses").invoke(loader)).size());
        } finally {
            // os.name is restored even when the test fails, so later tests see the real OS.
            System.setProperty("os.name", os);
        }
    }

    @Test(expected = IOException.class)
    public void aMissingJarFailsConstruction() throws IOException {
        new DynamicClassLoaderDelegate(new File(temp.getRoot(), "missing.jar").getPath());
    }
}
