/*
 * Pings localhost once and expects the joined output lines to report one packet sent and one
 * received.
 */
package net.brinovio.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SystemUtilTest {

    @Test
    public void pingsThisMachineOnce() {
        assertTrue(String.join("\n", SystemUtil.ping("localhost", 1)).contains("1 packets transmitted, 1 received"));
    }
}
