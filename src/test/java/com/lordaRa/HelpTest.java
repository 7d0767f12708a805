/*
 * Tests Help > Contents and Help > About by checking the address the program asks the browser to
 * open, which each test reads from xdg-open.log in the install folder. The online page is reached
 * through a local HTTP server set as the proxy. Without that server, the page shipped in the jar
 * is copied out and opened.
 */
package com.lordaRa;

import static com.lordaRa.TestApp.*;
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

import org.junit.Before;
import org.junit.Test;

public class HelpTest extends AppTest {
    static final File OPENED = new File(INSTALL_DIR, "xdg-open.log");
    static final File LOCAL_HELP = new File(INSTALL_DIR, "TailHelp.htm");

    @Before
    public void forgetOpened() {
        OPENED.delete();
        LOCAL_HELP.delete();
    }

    static String opened() throws Exception {
        // Waits until the file has content, then returns that content without its trailing
        // whitespace.
        waitFor("browser opened", () -> OPENED.exists() && OPENED.length() > 0);
        return read(OPENED).trim();
    }

    /** Offline, Help > Contents copies the page shipped in the jar to the install folder and opens it. */
    @Test
    public void helpOpensTheShippedPageOffline() throws Exception {
        edt(() -> mdi.getJMenuBar().getMenu(5).getItem(0).doClick());
        assertEquals(LOCAL_HELP.getPath(), opened());
        assertTrue(read(LOCAL_HELP).contains("<h1>LordaRa Tail</h1>"));
        assertTrue("words at line ends keep a space", read(LOCAL_HELP).contains("showing the last part"));

        // With a copy already in the install folder, the second click opens that copy without
        // overwriting it.
        OPENED.delete();
        write(LOCAL_HELP, "kept copy");
        edt(() -> mdi.getJMenuBar().getMenu(5).getItem(0).doClick());
        assertEquals(LOCAL_HELP.getPath(), opened());
        assertEquals("kept copy", read(LOCAL_HELP));
    }

    /** When the online page answers it is opened and a local copy is kept. */
    @Test
    public void helpOpensTheOnlinePageAndKeepsACopy() throws Exception {
        // Port 0 picks a free port on the loopback address, and the server answers only the help
        // page's path.
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/tail/TailHelp.htm", exchange -> {
            byte[] page = "<html>online help</html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        proxy.start();
        // Pointing http.proxyPort at the server sends the program's request for the online page to
        // it.
        System.setProperty("http.proxyPort", "" + proxy.getAddress().getPort());
        try {
            edt(() -> mdi.getJMenuBar().getMenu(5).getItem(0).doClick());
            assertEquals("http://www.help.example/tail/TailHelp.htm?uid=0", opened());
            assertEquals("<html>online help</html>", read(LOCAL_HELP));
        } finally {
            System.setProperty("http.proxyPort", "1");
            proxy.stop(0);
        }
    }

    /** Help About shows the About dialog, whose link opens in the browser. */
    @Test
    public void helpAboutLinkOpensInTheBrowser() throws Exception {
        // Uses later rather than edt, so the click does not have to return before the test looks
        // for the dialog.
        later(() -> mdi.getJMenuBar().getMenu(5).getItem(1).doClick());
        JDialog about = dialog("Help - About");
        JEditorPane page = find(about, JEditorPane.class).get(0);
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page.getText());
        assertTrue(link.find());
        String address = link.group(1).replace("&amp;", "&");
        // The description carries the address, which HyperActive passes to openURL on an ACTIVATED
        // event.
        edt(() -> page.fireHyperlinkUpdate(new HyperlinkEvent(page, HyperlinkEvent.EventType.ACTIVATED, new URL(address), address)));
        assertEquals("http://www.acme.example/tail/TailHome.htm?modName=AcmeTail_2.1.0&uid=0", opened());
        edt(() -> about.dispose());
    }
}
