/*
 * Starts the program once from a clean install folder, passing the debug flag, a project file and
 * a log as arguments. It then checks what a user sees first: the traced startup output, the main
 * window's title, menus and toolbar, the project in the tree, the log's tail frame and the splash
 * window going away. Last, it checks that a first start writes appconst.ml with its default values
 * and creates the keyset file.
 */
package com.lordaRa;

import static com.lordaRa.TestApp.*;
import static org.junit.Assert.*;

import com.lordaRa.utils.Trace;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JWindow;

import org.junit.Test;

public class StartTest {

    /** The main window with its menus, tree and desktop; a first start writes its files. */
    @Test
    public void startShowsMainWindowAndOpensArguments() throws Exception {
        clean();
        File log = file("app.log", "started\n");
        // The project file lists the log's path, one path per line.
        File project = file("web.mlproj", log.getPath() + "\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Console output is captured during start so the debug trace can be checked; the finally
        // block stops tracing and restores System.out even if start fails.
        System.setOut(new PrintStream(out, true));
        TailMDI mdi;
        try {
            mdi = start("debug", project.getPath(), log.getPath());
        } finally {
            Trace.stop();
            System.setOut(console);
        }
        assertTrue(out.toString().contains("Tail.main"));

        assertEquals("LordaRa - Tail", mdi.getTitle());
        List<String> menus = new ArrayList<>();
        for (int i = 0; i < mdi.getJMenuBar().getMenuCount(); i++)
            menus.add(mdi.getJMenuBar().getMenu(i).getText());
        assertEquals(List.of("File", "Edit", "Options", "Project", "Window", "Help"), menus);
        // The test only sets a lower bound here, so adding toolbar buttons keeps it passing.
        assertTrue(mdi.tailToolBar.getComponentCount() > 15);

        MLTreeNode root = (MLTreeNode) mdi.projPanel.getTree().getModel().getRoot();
        assertEquals(project.getPath(), ((MLTreeNode) root.getChildAt(0)).getAbsolutePath());
        assertEquals("Tail - " + log.getPath(), frame(log).getTitle());
        // The splash is the only JWindow this test expects, so the wait ends once no JWindow is
        // showing.
        waitFor("splash gone", () -> {
            for (Window window : Window.getWindows())
                if (window instanceof JWindow && window.isShowing())
                    return false;
            return true;
        });

        Properties appConst = new Properties();
        appConst.load(new FileInputStream(TailMDI.APP_CONSTANTS_FILE));
        assertEquals("100", appConst.getProperty("maxlines"));
        assertEquals("4", appConst.getProperty("noofproj"));
        // With appconst.ml removed by clean, the program writes 8 for maxrecentfiles.
        assertEquals("8", appConst.getProperty("maxrecentfiles"));
        assertTrue(new File(TailMDI.KEYSET_FILE).exists());
    }
}
