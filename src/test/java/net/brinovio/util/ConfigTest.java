/*
 * Tests the properties configuration against a copy of the shipped file, placed where the
 * brinovio.util.config_path system property points. That property must be set, or building the
 * File fails. The copy is refreshed before every test, since tests save over it or delete it.
 */
package net.brinovio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

public class ConfigTest {

    private static final File SHIPPED = new File("brinovio/default.properties");
    private static final File COPY = new File(System.getProperty("brinovio.util.config_path"));

    @Before
    public void copyShippedFile() throws Exception {
        Files.copy(SHIPPED.toPath(), COPY.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    @AfterClass
    public static void deleteCopy() {
        COPY.delete();
    }

    @Test
    public void getPropertyAnswersFromTheFile() throws Exception {
        Properties shipped = new Properties();
        try (InputStream in = new FileInputStream(SHIPPED)) {
            shipped.load(in);
        }
        // The expected value comes from a direct Properties read of the shipped file, not from a
        // fixed value.
        assertEquals(shipped.getProperty(Config.MOVILIDAD_WSDL), Config.getProperty(Config.MOVILIDAD_WSDL));
    }

    @Test
    public void reloadReadsWhatSaveWrote() {
        Properties saved = new Properties();
        saved.setProperty(Config.NGN_LD_HOST, "saved-host");
        Config.save(saved);
        Config.reload();
        assertEquals("saved-host", Config.getProperty(Config.NGN_LD_HOST));
    }

    @Test
    public void aFailedReloadIsRetriedOnTheNextRead() throws Exception {
        // After the failed reload, the file is put back and read without an explicit reload.
        // Getting the shipped localhost value shows that the next read tries loading again.
        assertTrue(COPY.delete());
        try {
            Config.reload();
            fail("reload without the file");
        } catch (RuntimeException expected) {
        }
        copyShippedFile();
        assertEquals("localhost", Config.getProperty(Config.NGN_LD_HOST));
    }
}
