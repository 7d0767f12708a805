/*
 * Tests the update check against an HTTP server run as a separate Java process on a free port.
 * startServer launches it and reads its first output line to know it is listening. A thread then
 * copies each later line into requests, which the tests poll to see what the check sent and what
 * the server replied. The updateURL system property aims the check at that port, and
 * CheckForNewUpdates.uid is reset so each test begins as a fresh run would. stopServer destroys
 * the process after every test.
 */
package com.lordaRa;

import static com.lordaRa.TestApp.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

public class UpdateCheckTest {
    Process server;
    /**
     * A copy-on-write list, because the reader thread appends while the test thread calls size and
     * get.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();

    /** Starts the stand-in update server on a free loopback port. */
    int startServer(String latest) throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port. The socket is closed at once so the
        // server process can bind that port itself.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Runs UpdateServer.java in the current JVM's java launcher as a single source file,
        // passing the port and the module name it reports as latest. Merging stderr puts the
        // server's errors into the same stream the tests read.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/UpdateServer.java", "" + port, latest)
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // Blocks until the server prints its first line, so the program's check cannot start
        // before the server listens. If the process dies first, readLine returns null and the test
        // fails here.
        assertTrue(out.readLine().startsWith("UpdateServer on"));
        // Drains the rest of the output so the server never stalls on a full pipe. Each line logs
        // one request with the server's reply, for example ending in "-> ok".
        new Thread(() -> out.lines().forEach(requests::add)).start();
        System.setProperty("updateURL", "http://localhost:" + port + "/cgi-bin/update.cgi");
        // each test starts the program as a new run would, before any uid is read
        CheckForNewUpdates.uid = null;
        // Returned so a test can check that the server's message links back to this port.
        return port;
    }

    @After
    public void stopServer() {
        // A test that fails before startServer leaves server null.
        if (server != null)
            server.destroy();
    }

    /**
     * Returns the first keyset value that starts with "uid=", for example "uid=5" from the line
     * "1=uid=5", or null when none does. Property names come in no fixed order, which matters only
     * if several uid entries exist.
     */
    static String keysetUid() throws Exception {
        Properties keyset = new Properties();
        try (FileInputStream in = new FileInputStream(TailMDI.KEYSET_FILE)) {
            keyset.load(in);
        }
        for (String value : keyset.stringPropertyNames())
            if (keyset.getProperty(value).startsWith("uid="))
                return keyset.getProperty(value);
        return null;
    }

    /**
     * True when any showing JDialog contains a JOptionPane. The tests call it through edt to prove
     * the check raised no message.
     */
    static boolean optionPaneShowing() {
        for (Window window : Window.getWindows())
            if (window instanceof JDialog && window.isShowing() && !find(window, JOptionPane.class).isEmpty())
                return true;
        return false;
    }

    /** A newer module shows the server's message with its link and stores the uid handed out; the next check sends it. */
    @Test
    public void updateCheckShowsMessageAndKeepsUid() throws Exception {
        clean();
        // The server advertises 2.2.0, newer than the LordaRaTail_2.1.0 that the requests carry,
        // so the check must show a message.
        int port = startServer("LordaRaTail_2.2.0");
        TailMDI mdi = start();
        // Closes the message with OK and takes its text for the checks below.
        String message = answer(JOptionPane.OK_OPTION);
        assertTrue(message.contains("LordaRaTail_2.2.0 is out."));
        assertTrue(message.contains("http://localhost:" + port + "/"));
        // Polled, because the uid of 1 that the server hands out is written to the keyset file
        // after the message appears.
        waitFor("uid stored", () -> "uid=1".equals(keysetUid()));

        // A second check on the same program must send the stored uid instead of asking for a new
        // one.
        new CheckForNewUpdates(mdi);
        answer(JOptionPane.OK_OPTION);
        // Index 1 of requests is this second check's line.
        waitFor("second request", () -> requests.size() == 2);
        assertTrue(requests.get(1).contains("UID=1&ModuleName=LordaRaTail_2.1.0"));
        assertFalse(requests.get(1).contains("newuid"));
        assertEquals("1", CheckForNewUpdates.uid);
        assertEquals("uid=1", keysetUid());
    }

    /** Up to date, the check shows nothing; with no server answering it is silent too. */
    @Test
    public void updateCheckIsSilentWhenCurrentOrUnanswered() throws Exception {
        clean();
        // A uid of 5 is stored in advance under key 1, so the first request must carry UID=5.
        write(new File(TailMDI.KEYSET_FILE), "1=uid=5\n");
        // The server names the program's own MODULE_NAME as latest, so it replies ok and no
        // message should appear.
        startServer(CheckForNewUpdates.MODULE_NAME);
        TailMDI mdi = start();
        waitFor("answer", () -> requests.size() == 1);
        assertTrue(requests.get(0).endsWith("-> ok"));
        assertTrue(requests.get(0).contains("UID=5&"));
        // Gives a late message half a second to show before the test asserts that none did.
        Thread.sleep(500);
        assertFalse(edt(() -> optionPaneShowing()));

        server.destroy();
        // Waits until the process has ended, so the next check finds nothing listening on the
        // port.
        server.waitFor();
        new CheckForNewUpdates(mdi);
        // Leaves time for the failed connection and any message it might raise.
        Thread.sleep(1000);
        assertFalse(edt(() -> optionPaneShowing()));
        // An unanswered check keeps the stored uid.
        assertEquals("uid=5", keysetUid());
    }
}
