/*
 * Exercises tail frames of the shared main window: opening files through the menu, the desktop and
 * drag and drop, following appended lines, pause and scroll, delay, the line limit, rotation,
 * thread shutdown and keyword colouring. Several tests lower the static
 * TailInternalFrame.MAX_LINES_TO_DISPLAY, and the @After method sets it back to 100 so no limit
 * carries into the next test. Tests that change mdi.keySetValues or the suggestions file restore
 * them in finally blocks. Logs are written with \n line ends, while document text is compared with
 * \r\n.
 */
package com.lordaRa;

import static com.lordaRa.TestApp.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.After;
import org.junit.Test;

import com.lordaRa.utils.FileMenu;
import com.lordaRa.utils.KeywordsPanel;

public class TailFrameTest extends AppTest {

    @After
    public void resetLineLimit() {
        // The limit is static and shared by every frame, so a value set by one test would
        // otherwise hold for the next.
        TailInternalFrame.MAX_LINES_TO_DISPLAY = 100;
    }

    /**
     * Each line is the prefix plus a four-digit number, so lines("line-", 0, 499) gives 500 lines
     * of 10 bytes each, 5000 bytes in all.
     */
    static String lines(String prefix, int from, int to) {
        StringBuilder text = new StringBuilder();
        for (int i = from; i <= to; i++)
            text.append(String.format("%s%04d\n", prefix, i));
        return text.toString();
    }

    /**
     * Returns the foreground colour at the first occurrence of word; indexOf is case-sensitive, so
     * words are looked up exactly as the log wrote them.
     */
    static Color colourAt(TailInternalFrame frame, String word) {
        int position = frame.getDocumentString().indexOf(word);
        StyledDocument doc = frame.getTextPane().getStyledDocument();
        return StyleConstants.getForeground(doc.getCharacterElement(position).getAttributes());
    }

    static void waitPaused(TailInternalFrame frame, int lines) throws Exception {
        // The paused count is shown in an HTML label; the spaces around the number stop 4 from
        // matching 14.
        waitFor(lines + " lines paused", () -> label(frame, "<html>") != null
                && label(frame, "<html>").getText().contains(" " + lines + " Lines Paused "));
    }

    /**
     * Returns the first label whose text starts with the prefix, or null, which callers treat as
     * not yet shown.
     */
    static JLabel label(TailInternalFrame frame, String start) {
        for (JLabel label : find(frame, JLabel.class))
            if (label.getText() != null && label.getText().startsWith(start))
                return label;
        return null;
    }

    /** File > Open File shows the last 3072 bytes, then each appended line, with a status bar. */
    @Test
    public void openFileTailsItsEnd() throws Exception {
        TailInternalFrame.MAX_LINES_TO_DISPLAY = 1000;
        File log = file("open.log", lines("line-", 0, 499));
        // File menu item 1 opens the chooser; it runs later because the chooser is modal.
        later(() -> mdi.getJMenuBar().getMenu(0).getItem(1).doClick());
        choose(log);
        TailInternalFrame frame = frame(log);
        assertEquals("Tail - " + log.getPath(), frame.getTitle());
        // 5000 bytes: 1928 are skipped, so reading starts inside line 192
        waitFor("whole tail", () -> frame.getDocumentString().contains("line-0499"));
        assertTrue(frame.getDocumentString().startsWith("2\r\nline-0193\r\n"));

        append(log, "appended line\n");
        waitFor("appended line", () -> frame.getDocumentString().endsWith("line-0499\r\nappended line\r\n"));
        // After the 14-byte append the file is 5014 bytes, or 4.896 KB, which the status bar shows
        // as 4.89.
        waitFor("status bar", () -> label(frame, " Size: 4.89 KB") != null && label(frame, " Last Modified: ") != null
                && label(frame, " Ln ") != null);
        assertTrue(FileMenu.getRecentFileEntriesVector().contains(log.getPath()));

        // Adding a path that is already open returns its frame instead of opening a second one.
        assertSame(frame, mdi.addFrame(log.getPath()));
        assertEquals(1, mdi.getDesktop().getAllFrames().length);

        String missing = new File(tempDir, "missing.log").getPath();
        later(() -> mdi.addFrame(missing));
        // A path that does not exist gets an error pane whose message starts with the path;
        // answering it closes the pane.
        assertTrue(answer(JOptionPane.OK_OPTION).startsWith("Could not open \n" + missing));
    }

    /** A double-click on the bare desktop opens the file chooser; a dropped file opens. */
    @Test
    public void desktopDoubleClickAndDropOpenFiles() throws Exception {
        File clicked = file("clicked.log", "clicked\n");
        // A click count of 2 at 600, 600 on the desktop itself is what opens the chooser.
        later(() -> mdi.getDesktop().dispatchEvent(new MouseEvent(mdi.getDesktop(), MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 600, 600, 2, false)));
        choose(clicked);
        frame(clicked);

        File dropped = file("dropped.log", "dropped\n");
        // importData is called directly with a Transferable offering the file list flavor, as a
        // drop hands the files over.
        assertTrue(edt(() -> mdi.getDesktop().getTransferHandler().importData(mdi.getDesktop(), dropped(dropped))));
        frame(dropped);
    }

    /** Pause holds and counts new lines, Scroll shows them, Delay slows appending, old lines go. */
    @Test
    public void pauseScrollDelayAndLineLimit() throws Exception {
        // With a limit of 5, appending ten new lines must push out old-line and new-0001.
        TailInternalFrame.MAX_LINES_TO_DISPLAY = 5;
        File log = file("pause.log", "old-line\n");
        TailInternalFrame frame = open(log);

        edt(() -> button(frame, "Pause").doClick());
        append(log, lines("held-", 1, 4));
        // The four appended lines are counted while paused but not yet shown.
        waitPaused(frame, 4);
        assertFalse(frame.getDocumentString().contains("held-"));
        edt(() -> button(frame, "Scroll").doClick());
        waitFor("held lines", () -> frame.getDocumentString().contains("held-0004"));

        append(log, lines("new-", 1, 10));
        waitFor("newest line", () -> frame.getDocumentString().contains("new-0010"));
        assertFalse(frame.getDocumentString().contains("old-line"));
        assertFalse(frame.getDocumentString().contains("new-0001"));

        // The first combo box sets the delay; choosing 1 slows appending, so the three lines take
        // at least 600 ms in all.
        edt(() -> find(frame, JComboBox.class).get(0).setSelectedItem("1"));
        long appended = System.currentTimeMillis();
        append(log, lines("slow-", 1, 3));
        waitFor("slow lines", () -> frame.getDocumentString().contains("slow-0003"));
        assertTrue(System.currentTimeMillis() - appended >= 600);
    }

    /** Closing a paused frame with lines held ends its reader and its status thread. */
    @Test
    public void closingAPausedFrameEndsItsThreads() throws Exception {
        // Counts the threads now inside Tail.run and TailInternalFrame.run, taken before opening
        // so that threads of other frames don't count against this one.
        long readers = running(Tail.class), pollers = running(TailInternalFrame.class);
        File log = file("closed.log", "first\n");
        TailInternalFrame frame = open(log);
        edt(() -> button(frame, "Pause").doClick());
        append(log, lines("held-", 1, 2));
        waitPaused(frame, 2);
        // The case checked is closing while lines are held: both threads must end, which brings
        // the counts back to where they were.
        edt(() -> frame.doDefaultCloseAction());
        waitFor("threads ended", () -> running(Tail.class) <= readers && running(TailInternalFrame.class) <= pollers);
    }

    /** A log truncated or rotated to a shorter length is read again from its start. */
    @Test
    public void shortenedFileIsReadFromItsStart() throws Exception {
        File log = file("rotated.log", lines("old-", 1, 5));
        TailInternalFrame frame = open(log);
        waitFor("old lines", () -> frame.getDocumentString().contains("old-0005"));
        // write replaces the content, so the file becomes shorter than the part already read.
        write(log, "rotated\n");
        waitFor("the new file's line", () -> frame.getDocumentString().contains("rotated"));
    }

    /** Tail's paused buffer keeps at most MAX_LINES_TO_DISPLAY + 1 lines, dropping the oldest. */
    @Test
    public void pausedBufferDropsOldestLines() throws Exception {
        // With a limit of 3, the paused buffer holds at most 4 lines.
        TailInternalFrame.MAX_LINES_TO_DISPLAY = 3;
        File log = file("buffer.log", "first\n");
        TailInternalFrame frame = open(log);
        // The paused buffer is read from mdi.tempTail, taken right after this frame opened.
        Tail tail = mdi.tempTail;
        edt(() -> button(frame, "Pause").doClick());
        append(log, lines("p-", 1, 6));
        waitPaused(frame, 6);
        // Six lines are held with room for four, so p-0001 and p-0002 are dropped and the last
        // four stay in order.
        assertEquals("p-0003\r\np-0004\r\np-0005\r\np-0006\r\n", tail.logString);
    }

    /** Keywords of set 1 show red, of set 2 green, and a chosen suggestion too. */
    @Test
    public void keywordsAreColoured() throws Exception {
        // A clone is kept so the finally block can put the keyword sets back as they were.
        Properties saved = (Properties) mdi.keySetValues.clone();
        try {
            for (String[] keyword : new String[][] {{"kwset1=", "ERROR"}, {"kwset2=", "INFO"}}) {
                // Each panel stores its text field's keyword under the given set prefix when
                // addAction runs.
                KeywordsPanel panel = new KeywordsPanel(mdi, keyword[0]);
                find(panel, JTextField.class).get(0).setText(keyword[1]);
                panel.addAction();
            }
            // Two suggestions: WARN with no set prefix, and FATAL in kwset2.
            write(new File(TailMDI.SUGGESTED_KEYSET_FILE), "1=WARN\n2=kwset2=FATAL\n");
            File log = file("colours.log", "an error here\nsome info there\nfatal stop\nwarn plain\n");
            TailInternalFrame frame = open(log);
            waitFor("all lines", () -> frame.getDocumentString().contains("warn plain"));
            // The log is lowercase and the keywords are uppercase, so this passes only if matching
            // ignores case.
            assertEquals(Color.red, colourAt(frame, "error"));
            assertEquals(Color.green, colourAt(frame, "info"));
            assertEquals(Color.green, colourAt(frame, "fatal"));
            // The suggestion without a set prefix leaves warn in light gray, the same colour as
            // unmatched text.
            assertEquals(Color.lightGray, colourAt(frame, "warn"));
            assertEquals(Color.lightGray, colourAt(frame, "here"));
        } finally {
            mdi.keySetValues.clear();
            mdi.keySetValues.putAll(saved);
            restoreSuggestions();
        }
    }

    /** append trims the oldest lines past the limit and still colours the new text's keywords. */
    @Test
    public void appendTrimsPastTheLimit() throws Exception {
        TailInternalFrame.MAX_LINES_TO_DISPLAY = 3;
        mdi.keySetValues.setProperty("1", "kwset1=ERROR");
        try {
            // The frame is built directly on a path that does not exist and is filled only through
            // append.
            TailInternalFrame frame = new TailInternalFrame("Tail - x", new File(tempDir, "x.log").getPath());
            for (String line : new String[] {"a", "b", "c", "d", "e"})
                frame.append(line + "\r\n", 1, 0);
            // With a limit of 3, five single lines leave three: an empty first line, then d and e.
            assertEquals("\r\nd\r\ne\r\n", frame.getDocumentString());
            frame.append("f\r\ng error\r\n", 2, 0);
            // Two more lines push out d and e the same way, and the keyword in the new text is
            // still coloured.
            assertEquals("\r\nf\r\ng error\r\n", frame.getDocumentString());
            assertEquals(Color.red, colourAt(frame, "error"));
        } finally {
            mdi.keySetValues.clear();
        }
    }

    /** getKeywordPositions reads numbered keys across gaps, ignores case, sorts by set; an empty keyword matches nothing. */
    @Test(timeout = 20000)
    public void keywordPositionsSkipGapsInKeys() throws Exception {
        mdi.keySetValues.setProperty("1", "kwset1=ERROR");
        // Key 3 holds an entry with no set, and keys 2 and 4 are missing; keys 5 and 6 must still
        // be read.
        mdi.keySetValues.setProperty("3", "uid=7");
        mdi.keySetValues.setProperty("5", "kwset2=INFO");
        // This kwset2 entry has an empty keyword, which must add no positions.
        mdi.keySetValues.setProperty("6", "kwset2=");
        try {
            TailInternalFrame frame = new TailInternalFrame("Tail - y", new File(tempDir, "y.log").getPath());
            // In "info error 7 Error", info starts at 0, error at 5, and Error at 13 with its end
            // at 18, one past its last character; 7 gets no position, since uid=7 is not a keyword
            // set.
            java.util.Hashtable positions = frame.getKeywordPositions("info error 7 Error");
            Vector set1 = (Vector) positions.get("kwset1");
            Vector set2 = (Vector) positions.get("kwset2");
            assertEquals(2, set1.size());
            assertEquals(5, ((KeywordPosition) set1.get(0)).begin);
            assertEquals(13, ((KeywordPosition) set1.get(1)).begin);
            assertEquals(18, ((KeywordPosition) set1.get(1)).end);
            // kwset2 holds only INFO's position; the empty keyword added none.
            assertEquals(1, set2.size());
            assertEquals(0, ((KeywordPosition) set2.get(0)).begin);
        } finally {
            mdi.keySetValues.clear();
        }
    }
}
