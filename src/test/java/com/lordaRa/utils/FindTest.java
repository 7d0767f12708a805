/*
 * Drives the program's Find dialog over open frames. It covers Find Next in the current document
 * and across all open ones, Match Case, and the no-match, wrap and end messages. It also covers
 * closing by Cancel or by the title bar. openFind opens the dialog from the Edit menu; findNext
 * clicks Find Next and waits on an empty edt task; selected reports a frame's selection as
 * "start:text". Each test also checks TailMDI.findDialogOpened as the dialog opens and closes.
 */
package com.lordaRa.utils;

import static com.lordaRa.TestApp.*;

import com.lordaRa.AppTest;
import static org.junit.Assert.*;

import com.lordaRa.TailInternalFrame;
import com.lordaRa.TailMDI;

import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

public class FindTest extends AppTest {

    @After
    public void closeFind() throws Exception {
        // Cancels any Find dialog still open after a test, including one left by a failed
        // assertion, so the next test does not meet it.
        for (java.awt.Window window : java.awt.Window.getWindows())
            if (window instanceof FindDialog)
                edt(() -> button(window, "Cancel").doClick());
    }

    static JDialog openFind() throws Exception {
        // Edit's item 4 is Find. The click goes through later, and dialog then picks up the window
        // titled Find.
        later(() -> mdi.getJMenuBar().getMenu(1).getItem(4).doClick());
        return dialog("Find");
    }

    /** Clicks Find Next and returns once it has run, unless it shows a message. */
    static void findNext(JDialog find) throws Exception {
        later(() -> button(find, "Find Next").doClick());
        // The empty task runs only after the click's event has finished, so the selection is
        // settled when findNext returns.
        edt(() -> null);
    }

    static String selected(TailInternalFrame frame) throws Exception {
        // For example "12:ALPHA" for a selection starting at offset 12.
        return edt(() -> frame.getTextPane().getSelectionStart() + ":" + frame.getHighlightedText());
    }

    /** Find Next selects each match ignoring case, then reports the starting point; Cancel closes. */
    @Test
    public void findNextWrapsInTheCurrentDocument() throws Exception {
        TailInternalFrame frame = open("find.log", "alpha beta\nALPHA gamma\n");
        // Selecting "alpha" before opening makes the dialog start with it as the search text.
        edt(() -> frame.setSelectedText(0, 5));
        JDialog find = openFind();
        FindDialogCenterComp centre = find(find, FindDialogCenterComp.class).get(0);
        assertEquals("alpha", centre.getSearchText());
        assertTrue(TailMDI.findDialogOpened);

        findNext(find);
        assertEquals("0:alpha", selected(frame));
        findNext(find);
        // "alpha beta" is 10 characters, and with its "\r\n" ending, "ALPHA" starts at offset 12.
        assertEquals("12:ALPHA", selected(frame));
        // This click gives no message. The next one reports the starting point and leaves the
        // selection back on the first hit.
        findNext(find);
        later(() -> button(find, "Find Next").doClick());
        assertEquals("Find reached the starting point of the search.", answer(JOptionPane.OK_OPTION));
        assertEquals("0:alpha", selected(frame));

        edt(() -> centre.setSearchText("delta"));
        later(() -> button(find, "Find Next").doClick());
        assertEquals("Cannot find \"delta\"", answer(JOptionPane.OK_OPTION));
        edt(() -> centre.setSearchText("alpha"));
        findNext(find);
        // A search for a missing word must still say so after an earlier search succeeded.
        edt(() -> centre.setSearchText("delta"));
        later(() -> button(find, "Find Next").doClick());
        assertEquals("Cannot find \"delta\" after a hit", "Cannot find \"delta\"", answer(JOptionPane.OK_OPTION));

        edt(() -> button(find, "Cancel").doClick());
        assertFalse(find.isShowing());
        assertFalse(TailMDI.findDialogOpened);
    }

    /** Match Case finds only the exact spelling; All Open Docs, after a Current Doc search, walks every frame, then reports the end; the title bar closes. */
    @Test
    public void matchCaseAndAllOpenDocs() throws Exception {
        // Without Match Case, "target" would match at 0 and 11 in the first frame and at 4 in the
        // second.
        TailInternalFrame first = open("first.log", "TARGET one target\n");
        TailInternalFrame second = open("second.log", "two target\n");
        JDialog find = openFind();
        FindDialogCenterComp centre = find(find, FindDialogCenterComp.class).get(0);
        // A Current Doc search first, which selects "TARGET": All Open Docs still starts afresh at frame 0.
        edt(() -> {
            first.setSelected(true);
            centre.setSearchText("target");
        });
        findNext(find);
        edt(() -> {
            // Match Case, with All Open Docs chosen through the checkbox group, switches the
            // search to all frames and exact spelling.
            centre.matchCase.setSelected(true);
            centre.checkBoxGroup.setSelectedCheckbox(centre.allDoc);
        });

        findNext(find);
        findNext(find);
        findNext(find);
        findNext(find);
        findNext(find);
        later(() -> button(find, "Find Next").doClick());
        // Only the lower-case matches end up selected, at 11 in the first frame and 4 in the
        // second; "TARGET" at 0 is never kept.
        assertEquals("Find reached end of all documents.", answer(JOptionPane.OK_OPTION));
        assertEquals("4:target", selected(second));
        assertEquals("11:target", selected(first));

        // A WINDOW_CLOSING event acts like the title bar's close button and must hide the dialog
        // and clear the flag.
        edt(() -> find.dispatchEvent(new WindowEvent(find, WindowEvent.WINDOW_CLOSING)));
        assertFalse(find.isShowing());
        assertFalse(TailMDI.findDialogOpened);
    }

    /** Find needs a tail window: none open, or File Details selected, each gets a message. */
    @Test
    public void findNeedsATailWindow() throws Exception {
        later(() -> mdi.getJMenuBar().getMenu(1).getItem(4).doClick());
        assertEquals("Could not find any open file to search", answer(JOptionPane.OK_OPTION));

        // Options item 3 opens File Details, which becomes the selected frame.
        edt(() -> mdi.getJMenuBar().getMenu(2).getItem(3).doClick());
        waitFor("File Details selected", () -> mdi.getDesktop().getSelectedFrame() != null);
        later(() -> mdi.getJMenuBar().getMenu(1).getItem(4).doClick());
        assertTrue(answer(JOptionPane.OK_OPTION).startsWith("Cannot search inside \"File Details\" table."));
        // The dialog never opened in either case, so the flag stays false.
        assertFalse(TailMDI.findDialogOpened);

        // All Open Docs after the last window closed says so, and searches a window opened later.
        open("only.log", "text\n");
        JDialog find = openFind();
        FindDialogCenterComp centre = find(find, FindDialogCenterComp.class).get(0);
        // All frames are closed while the dialog stays open.
        closeFrames();
        edt(() -> {
            centre.setSearchText("text");
            centre.checkBoxGroup.setSelectedCheckbox(centre.allDoc);
        });
        later(() -> button(find, "Find Next").doClick());
        assertEquals("No Tail window open", answer(JOptionPane.OK_OPTION));
        TailInternalFrame reopened = open("later.log", "more text\n");
        findNext(find);
        // "more text" has "text" at offset 5.
        assertEquals("5:text", selected(reopened));
    }

    /** A Current Doc search in another window starts at that window's beginning. */
    @Test
    public void anotherWindowIsSearchedFromItsStart() throws Exception {
        // "x alpha alpha" has hits at offsets 2 and 8, so two clicks end on 8.
        TailInternalFrame first = open("one.log", "x alpha alpha\n");
        TailInternalFrame second = open("two.log", "alpha\n");
        JDialog find = openFind();
        FindDialogCenterComp centre = find(find, FindDialogCenterComp.class).get(0);
        edt(() -> {
            first.setSelected(true);
            centre.setSearchText("alpha");
        });
        findNext(find);
        findNext(find);
        assertEquals("8:alpha", selected(first));
        edt(() -> second.setSelected(true));
        // After the switch, the search starts at offset 0 of the second frame instead of carrying
        // on from offset 8 of the first.
        findNext(find);
        assertEquals("0:alpha", selected(second));
    }
}
