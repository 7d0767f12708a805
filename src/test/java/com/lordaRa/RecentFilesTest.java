/*
 * Drives the recent-files feature of one main window, started for the whole class on five logs
 * that conf.ml lists oldest first, with maxrecentfiles set to 3. The tests share that window and
 * FileMenu's static recent list. The second and third tests copy the list first and put it back in
 * a finally block, so later tests see it unchanged. Each check goes through one of the desktop's
 * link boxes, the File menu's recent submenu or conf.ml, and conf.ml is polled rather than read
 * once.
 */
package com.lordaRa;

import static com.lordaRa.TestApp.*;
import static org.junit.Assert.*;

import com.lordaRa.utils.FileMenu;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.Predicate;

import javax.swing.JMenu;

import org.junit.BeforeClass;
import org.junit.Test;

public class RecentFilesTest {
    static TailMDI mdi;
    /**
     * The logs are written in order, so conf.ml lists logs[0] first and logs[4] last, which makes
     * logs[4] the newest.
     */
    static File[] logs = new File[5];

    @BeforeClass
    public static void startProgram() throws Exception {
        // clean deletes any conf.ml and appconst.ml left by an earlier run, so the two files
        // written below are the ones the program reads at start.
        clean();
        StringBuilder conf = new StringBuilder();
        for (int i = 0; i < logs.length; i++) {
            logs[i] = file("recent" + i + ".log", "recent " + i + "\n");
            conf.append(logs[i].getPath()).append('\n');
        }
        write(new File(TailMDI.CONF_FILE), conf.toString());
        // maxrecentfiles=3 is below the five listed paths, so the menu and conf.ml are both
        // trimmed to three entries.
        write(new File(TailMDI.APP_CONSTANTS_FILE), "maxlines=100\nnoofproj=4\nmaxrecentfiles=3\nsendbuginfo=1\nut=0\n");
        mdi = start();
    }

    /**
     * Returns the recent submenu's action commands, top item first, with the File menu selected
     * while they are read and deselected afterwards so the menu bar is left as found.
     */
    static List<String> recentMenu() throws Exception {
        JMenu fileMenu = mdi.getJMenuBar().getMenu(0);
        edt(() -> fileMenu.setSelected(true));
        List<String> items = new ArrayList<>();
        for (int i = 0; i < FileMenu.recentFilesMenuItem.getItemCount(); i++)
            items.add(FileMenu.recentFilesMenuItem.getItem(i).getActionCommand());
        edt(() -> fileMenu.setSelected(false));
        return items;
    }

    /** Waits for conf.ml to pass the test: the tail threads of closed frames also rewrite it as they end. */
    static void conf(Predicate<String> test) throws Exception {
        waitFor("conf.ml", () -> test.test(read(new File(TailMDI.CONF_FILE))));
    }

    static List<String> paths(File... files) {
        List<String> paths = new ArrayList<>();
        for (File file : files)
            paths.add(file.getPath());
        return paths;
    }

    /** The desktop links the four newest files, the menu lists the newest first, choosing one opens it, closing keeps the list. */
    @Test
    public void recentFilesAreLinkedListedAndKept() throws Exception {
        LordaRaDesktopPane desktop = (LordaRaDesktopPane) mdi.getDesktop();
        List<File> links = new ArrayList<>();
        for (Object box : desktop.linkBoxVector)
            links.add(((LinkBox) box).file);
        // These are the four newest paths, newest first; logs[0], the oldest, gets no link.
        assertEquals(List.of(logs[4], logs[3], logs[2], logs[1]), links);
        // The y offset startY + heightOfLink + 5 lands in the second link row, so the click opens
        // logs[3], which the next line waits for.
        later(() -> desktop.dispatchEvent(new MouseEvent(desktop, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                desktop.startX + 20, desktop.startY + desktop.heightOfLink + 5, 1, false)));
        frame(logs[3]);

        // After logs[3] is opened from a link, the list still shows the order conf.ml gave,
        // trimmed to three: 4, 3, 2.
        assertEquals(paths(logs[4], logs[3], logs[2]), recentMenu());
        // Item 2 is the third and oldest entry, logs[2].
        edt(() -> FileMenu.recentFilesMenuItem.getItem(2).doClick());
        frame(logs[2]);

        // File menu item 1 opens the file chooser; it runs later because the chooser is modal and
        // would block invokeAndWait.
        later(() -> mdi.getJMenuBar().getMenu(0).getItem(1).doClick());
        choose(logs[0]);
        frame(logs[0]);
        // A file opened through the chooser moves to the top and pushes logs[2] out of the three
        // slots.
        assertEquals(paths(logs[0], logs[4], logs[3]), recentMenu());

        closeFrames();
        // conf.ml keeps the menu's order reversed, oldest first: the menu's 0, 4, 3 is written as
        // 3, 4, 0, each path on its own line ending in a newline.
        conf(String.join("\n", paths(logs[3], logs[4], logs[0])).concat("\n")::equals);

        // A tile image that did not load has no size; painting the desktop still ends.
        LordaRaDesktopPane untiled = edt(() -> new LordaRaDesktopPane(mdi));
        untiled.setSize(200, 200);
        // Both sizes are set to -1, and the paint runs on a daemon thread joined for five seconds,
        // so a paint loop that never ends fails the assertion instead of hanging the run.
        untiled.blankImgWidth = untiled.blankImgHeight = -1;
        Thread paint = new Thread(() -> untiled.paint(new java.awt.image.BufferedImage(200, 200, 1).getGraphics()));
        paint.setDaemon(true);
        paint.start();
        paint.join(5000);
        assertFalse(paint.isAlive());
    }

    /** The list keeps each path once, at its newest place, and at most maxEntriesInRecentFilesMenu. */
    @Test
    public void recentListTrimsAndKeepsEachPathOnce() throws Exception {
        // This is the shared static list; its contents are copied so the finally block can restore
        // them for the other tests.
        Vector recent = FileMenu.getRecentFileEntriesVector();
        List saved = new ArrayList(recent);
        try {
            recent.clear();
            // Worked case with the limit of 3: b appears three times and only its last place
            // counts, so dropping its earlier copies leaves a, c, d, b, and trimming to three
            // keeps c, d, b.
            recent.addAll(List.of("/a.log", "/b.log", "/c.log", "/b.log", "/d.log", "/b.log"));
            FileMenu.updateConfFile();
            conf("/c.log\n/d.log\n/b.log\n"::equals);
            // The menu shows the same three entries, newest first.
            assertEquals(List.of("/b.log", "/d.log", "/c.log"), recentMenu());
        } finally {
            recent.clear();
            recent.addAll(saved);
        }
    }

    /** File > Exit and closing the main window write conf.ml, then exit. */
    @Test
    public void exitWritesTheConfFile() throws Exception {
        List<Integer> exits = new ArrayList<>();
        // checkPermission allows everything, so only exits are intercepted; checkExit records the
        // status and throws, which stops the exit and keeps the test JVM running.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit");
            }
        });
        Vector recent = FileMenu.getRecentFileEntriesVector();
        List saved = new ArrayList(recent);
        try {
            recent.add(logs[1].getPath());
            try {
                // Item 9 of the File menu is Exit; the SecurityException from checkExit comes back
                // through edt and is expected.
                edt(() -> mdi.getJMenuBar().getMenu(0).getItem(9).doClick());
            } catch (SecurityException expected) {
            }
            // The path added just before is the newest, so it is the last line of conf.ml.
            conf(text -> text.endsWith(logs[1].getPath() + "\n"));

            recent.add(logs[2].getPath());
            // Each registered window listener gets a WINDOW_CLOSING event, called on this thread;
            // a SecurityException from the exit is expected.
            for (WindowListener listener : mdi.getWindowListeners())
                try {
                    listener.windowClosing(new WindowEvent(mdi, WindowEvent.WINDOW_CLOSING));
                } catch (SecurityException expected) {
                }
            conf(text -> text.endsWith(logs[2].getPath() + "\n"));
            // The menu exit and the window close each exit once, both with status 0.
            assertEquals(List.of(0, 0), exits);
        } finally {
            // Removing the security manager lets later tests and the runner exit normally.
            System.setSecurityManager(null);
            recent.clear();
            recent.addAll(saved);
        }
    }
}
