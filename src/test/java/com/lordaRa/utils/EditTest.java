/*
 * Checks Cut, Copy and Paste from the Edit menu, the Paste toolbar button, and SaveAs from the
 * File menu, using frames of the running program, the system clipboard and files in tempDir.
 * focusedFrame opens a frame with the given text and waits until its text pane owns focus, because
 * the edit actions work on the focused text. clipboard reads the system clipboard back as a string
 * so the tests can compare it.
 */
package com.lordaRa.utils;

import static com.lordaRa.TestApp.*;

import com.lordaRa.AppTest;
import static org.junit.Assert.*;

import com.lordaRa.TailInternalFrame;
import com.lordaRa.TailMDI;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

import org.junit.Test;

public class EditTest extends AppTest {

    static String clipboard() throws Exception {
        // Throws UnsupportedFlavorException when the clipboard holds no text.
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    static TailInternalFrame focusedFrame(String name, String text) throws Exception {
        TailInternalFrame frame = open(name, text);
        edt(() -> frame.getTextPane().requestFocusInWindow());
        // Focus arrives after the request returns, so it is polled.
        waitFor("focus", () -> frame.getTextPane().isFocusOwner());
        return frame;
    }

    /** Edit's Copy, Paste and Cut and the toolbar's act on the focused text and the clipboard. */
    @Test
    public void cutCopyAndPasteUseTheClipboard() throws Exception {
        TailInternalFrame frame = focusedFrame("edit.log", "copy me here\n");
        edt(() -> {
            // Offsets 0 to 4 select "copy". Edit's item 1 is Copy.
            frame.setSelectedText(0, 4);
            mdi.getJMenuBar().getMenu(1).getItem(1).doClick();
        });
        assertEquals("copy", clipboard());

        edt(() -> {
            // The caret goes to the end of the document, and item 2 pastes there. The loaded
            // line's ending shows as "\r\n" in the document string, so the paste lands after it.
            frame.getTextPane().setCaretPosition(frame.getDocumentString().length());
            mdi.getJMenuBar().getMenu(1).getItem(2).doClick();
        });
        assertTrue(frame.getDocumentString().endsWith("\r\ncopy"));

        edt(() -> {
            // Offsets 5 to 8 select "me ", and item 0 cuts it, leaving "copy here".
            frame.setSelectedText(5, 8);
            mdi.getJMenuBar().getMenu(1).getItem(0).doClick();
        });
        assertEquals("me ", clipboard());
        assertTrue(frame.getDocumentString().startsWith("copy here"));

        edt(() -> {
            // With the caret at 0, the toolbar's Paste inserts "me " at the start, giving "me copy
            // here".
            frame.getTextPane().setCaretPosition(0);
            for (AbstractButton button : find(mdi.getContentPane(), AbstractButton.class))
                if ("Paste".equals(button.getToolTipText()))
                    button.doClick();
        });
        assertTrue(frame.getDocumentString().startsWith("me copy here"));
    }

    /** SaveAs writes the selected frame's text to a new file, and replaces an existing one after Yes. */
    @Test
    public void saveAsWritesTheSelectedFrame() throws Exception {
        TailInternalFrame frame = focusedFrame("save.log", "saved text\n");
        File target = new File(tempDir, "copy.txt");
        // File's item 5 is SaveAs. The click goes through later because it opens a chooser that
        // choose then fills.
        later(() -> mdi.getJMenuBar().getMenu(0).getItem(5).doClick());
        choose(target);
        // Polled until the file has content, because the write finishes after the chooser closes.
        waitFor("saved", () -> target.exists() && target.length() > 0);
        assertEquals(frame.getDocumentString(), read(target));

        // Making the target already exist forces the replace question, which Yes answers.
        write(target, "old");
        later(() -> mdi.getJMenuBar().getMenu(0).getItem(5).doClick());
        choose(target);
        assertTrue(answer(JOptionPane.YES_OPTION).startsWith("This File Already Exists"));
        waitFor("replaced", () -> !"old".equals(read(target)));
        assertEquals(frame.getDocumentString(), read(target));

        // Text beyond code point 255 is written in the charset the frames read files with.
        edt(() -> frame.getTextPane().getDocument().insertString(0, "\u20ac ", null));
        File euro = new File(tempDir, "euro.txt");
        later(() -> mdi.getJMenuBar().getMenu(0).getItem(5).doClick());
        choose(euro);
        waitFor("saved", () -> euro.exists() && euro.length() > 0);
        // The expected bytes come from getBytes(), which uses the platform's default charset.
        assertArrayEquals(frame.getDocumentString().getBytes(), java.nio.file.Files.readAllBytes(euro.toPath()));

        // A file that cannot be written is reported, and not listed as recent.
        File unwritable = new File(target, "copy.txt");
        later(() -> mdi.getJMenuBar().getMenu(0).getItem(5).doClick());
        choose(unwritable);
        assertTrue(answer(JOptionPane.OK_OPTION).endsWith("Check if you have write permissions for this folder."));
        assertFalse(FileMenu.getRecentFileEntriesVector().contains(unwritable.getAbsolutePath()));
    }
}
