/*
 * Tests the Settings dialog. Its constants panel applies numbers to static fields and
 * TailMDI.APP_CONSTANTS_FILE. The keyword set tabs edit mdi.keySetValues and TailMDI.KEYSET_FILE.
 * The Suggested Keywords dialog writes TailMDI.SUGGESTED_KEYSET_FILE. load reads a file fresh on
 * each call, so assertions see what reached disk. Tests that put entries into mdi.keySetValues
 * clear them in finally, and those that change suggestions call restoreSuggestions, so later tests
 * start from the same data.
 */
package com.lordaRa.utils;

import static com.lordaRa.TestApp.*;

import com.lordaRa.AppTest;
import static org.junit.Assert.*;

import com.lordaRa.TailInternalFrame;
import com.lordaRa.TailMDI;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;

import org.junit.Test;

public class SettingsTest extends AppTest {

    static Properties load(String file) throws Exception {
        Properties properties = new Properties();
        // Throws if the file does not exist.
        try (FileInputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        return properties;
    }

    static JDialog openSettings() throws Exception {
        // Options item 0 opens Settings.
        later(() -> mdi.getJMenuBar().getMenu(2).getItem(0).doClick());
        return dialog("Settings");
    }

    /** Settings' Apply and Ok store appconst.ml and take effect; the keyword tabs store keyset.ml. */
    @Test
    public void settingsAndKeywordSets() throws Exception {
        JDialog dialog = openSettings();
        ApplicationConstants constants = find(dialog, ApplicationConstants.class).get(0);
        edt(() -> {
            constants.maxLinesTextField.setText("50");
            constants.noOfProjToShowTextField.setText("3");
            constants.maxRecentFilesField.setText("5");
            // Apply sets TailInternalFrame.MAX_LINES_TO_DISPLAY, TailMDI.noOfProjects and
            // FileMenu.maxEntriesInRecentFilesMenu, and writes them under keys such as maxlines
            // and maxrecentfiles.
            button(constants, "Apply").doClick();
        });
        assertEquals(50, TailInternalFrame.MAX_LINES_TO_DISPLAY);
        assertEquals(3, TailMDI.noOfProjects);
        assertEquals(5, FileMenu.maxEntriesInRecentFilesMenu);
        assertEquals("50", load(TailMDI.APP_CONSTANTS_FILE).getProperty("maxlines"));
        assertEquals("5", load(TailMDI.APP_CONSTANTS_FILE).getProperty("maxrecentfiles"));
        edt(() -> {
            constants.maxLinesTextField.setText("70");
            // Ok stores the new value, as Apply does, and also closes the dialog.
            button(constants, "Ok").doClick();
        });
        assertFalse(dialog.isShowing());
        assertEquals("70", load(TailMDI.APP_CONSTANTS_FILE).getProperty("maxlines"));

        JDialog settings = openSettings();
        KeywordsPanel set1 = find(settings, KeywordsPanel.class).get(0);
        // The first keyword tab previews its keywords in red, checked on the preview's first
        // character.
        assertEquals(Color.red, edt(() -> {
            JTextPane preview = find(set1, JTextPane.class).get(0);
            return StyleConstants.getForeground(preview.getStyledDocument().getCharacterElement(0).getAttributes());
        }));
        edt(() -> {
            // Add stores the keyword with its set prefix inside the value, as "kwset1=TIMEOUT".
            set1.textBox.setText("TIMEOUT");
            button(set1, "Add").doClick();
        });
        assertTrue(load(TailMDI.KEYSET_FILE).containsValue("kwset1=TIMEOUT"));
        edt(() -> {
            set1.listBox.setSelectedIndex(0);
            button(set1, "Edit").doClick();
            set1.textBox.setText("TIMEDOUT");
            // Edit loads the selected keyword into the text box, and Update replaces that entry
            // instead of adding another.
            button(set1, "Update").doClick();
        });
        assertTrue(load(TailMDI.KEYSET_FILE).containsValue("kwset1=TIMEDOUT"));
        assertFalse(load(TailMDI.KEYSET_FILE).containsValue("kwset1=TIMEOUT"));
        edt(() -> {
            set1.listBox.setSelectedIndex(0);
            button(set1, "Delete").doClick();
        });
        // Deleting the only keyword leaves the file with no entries.
        assertTrue(load(TailMDI.KEYSET_FILE).isEmpty());

        later(() -> button(set1, "Suggested Keywords").doClick());
        JDialog suggestions = dialog("Suggested Keywords");
        KeywordListPanel lists = find(suggestions, KeywordListPanel.class).get(0);
        edt(() -> {
            // ">" moves ERROR into set 1. The stored values show entries in a set carrying its
            // prefix, while the others have none.
            lists.suggestedList.setSelectedValue("ERROR", false);
            button(lists, ">").doClick();
            button(suggestions, "Ok").doClick();
        });
        assertFalse(suggestions.isShowing());
        Set<Object> suggested = new HashSet<>(load(TailMDI.SUGGESTED_KEYSET_FILE).values());
        assertEquals(Set.of("kwset1=ERROR", "WARN", "EXCEPTION", "FATAL"), suggested);

        edt(() -> button(settings, "Cancel").doClick());
        assertFalse(settings.isShowing());
        restoreSuggestions();
    }

    /** Adding ignores a keyword already listed in any case; a new one takes the key after the highest, gaps skipped. */
    @Test
    public void addSkipsCaseBlindDuplicatesAndNumbersPastGaps() throws Exception {
        // Keys 1 and 3 leave a gap at 2.
        mdi.keySetValues.setProperty("1", "kwset1=ERROR");
        mdi.keySetValues.setProperty("3", "kwset2=INFO");
        try {
            KeywordsPanel set1 = new KeywordsPanel(mdi, "kwset1=");
            assertEquals(1, set1.listModel.size());
            // "error" equals "ERROR" apart from case, so nothing is added, the existing entry is
            // selected, and the map keeps two entries.
            set1.textBox.setText("error");
            set1.addAction();
            assertEquals(1, set1.listModel.size());
            assertEquals(0, set1.listBox.getSelectedIndex());
            assertEquals(2, mdi.keySetValues.size());
            set1.textBox.setText("FAIL");
            // The new key is 4, one past the highest key 3, instead of the free 2.
            set1.addAction();
            assertEquals("kwset1=FAIL", mdi.keySetValues.getProperty("4"));
            assertEquals("kwset1=FAIL", load(TailMDI.KEYSET_FILE).getProperty("4"));
        } finally {
            mdi.keySetValues.clear();
        }
    }

    /** A bad number is reported: nothing is applied or stored, the dialog stays; Send Bug Info shows and is stored. */
    @Test
    public void badNumberAppliesNothingAndSendBugInfoIsStored() throws Exception {
        // Values captured before the edit, to show that the failed Ok changes neither of them.
        String stored = load(TailMDI.APP_CONSTANTS_FILE).getProperty("maxlines");
        int lines = TailInternalFrame.MAX_LINES_TO_DISPLAY;
        JDialog dialog = openSettings();
        ApplicationConstants constants = find(dialog, ApplicationConstants.class).get(0);
        edt(() -> {
            constants.maxLinesTextField.setText("60");
            // "many" is not a number. The message is Integer parsing's "For input string" text,
            // and even the valid 60 is not applied.
            constants.noOfProjToShowTextField.setText("many");
        });
        later(() -> button(constants, "Ok").doClick());
        assertTrue(answer(JOptionPane.OK_OPTION).startsWith("For input string: \"many\""));
        assertEquals(lines, TailInternalFrame.MAX_LINES_TO_DISPLAY);
        assertEquals(stored, load(TailMDI.APP_CONSTANTS_FILE).getProperty("maxlines"));
        assertTrue(dialog.isShowing());

        edt(() -> {
            constants.noOfProjToShowTextField.setText("4");
            assertTrue(constants.sendBugInfoCheckBox.isShowing());
            // From the state these tests start in, this click turns send bug info to 0, in both
            // the file and mdi.sendBugInfo.
            constants.sendBugInfoCheckBox.doClick();
            button(constants, "Ok").doClick();
        });
        assertEquals("0", load(TailMDI.APP_CONSTANTS_FILE).getProperty("sendbuginfo"));
        assertEquals(0, mdi.sendBugInfo);
        assertFalse(dialog.isShowing());
    }

    /** Update and Delete change this set's entry only, where the other set holds the same keyword. */
    @Test
    public void updateAndDeleteKeepTheOtherSet() throws Exception {
        mdi.keySetValues.setProperty("1", "kwset1=ERROR");
        // Both sets hold ERROR, under keys 1 and 2.
        mdi.keySetValues.setProperty("2", "kwset2=ERROR");
        try {
            edt(() -> {
                KeywordsPanel set2 = new KeywordsPanel(mdi, "kwset2=");
                set2.listBox.setSelectedIndex(0);
                button(set2, "Edit").doClick();
                set2.textBox.setText("FAULT");
                button(set2, "Update").doClick();
            });
            assertEquals("kwset1=ERROR", load(TailMDI.KEYSET_FILE).getProperty("1"));
            assertEquals("kwset2=FAULT", load(TailMDI.KEYSET_FILE).getProperty("2"));

            // Key 3 gives set 2 a second ERROR. Deleting set 1's ERROR must remove key 1 only,
            // leaving keys 2 and 3.
            mdi.keySetValues.setProperty("3", "kwset2=ERROR");
            edt(() -> {
                KeywordsPanel set1 = new KeywordsPanel(mdi, "kwset1=");
                set1.listBox.setSelectedIndex(0);
                set1.deleteAction();
            });
            assertEquals(Set.of("2", "3"), load(TailMDI.KEYSET_FILE).stringPropertyNames());
        } finally {
            mdi.keySetValues.clear();
        }
    }

    /** Ok keeps the other set's entries and numbers all from 1; Cancel writes nothing. */
    @Test
    public void suggestionsOkKeepsOtherSetAndCancelWritesNothing() throws Exception {
        File suggestions = new File(TailMDI.SUGGESTED_KEYSET_FILE);
        // Keys 1, 4 and 7 hold an unprefixed WARN, set 2's FATAL and set 1's ERROR.
        write(suggestions, "1=WARN\n4=kwset2=FATAL\n7=kwset1=ERROR\n");
        try {
            SelectKeywordsDialog cancelled = edt(() -> new SelectKeywordsDialog("kwset1="));
            edt(() -> {
                button(cancelled.keywordListPanel, ">>").doClick();
                // ">>" moves every suggestion into set 1, but Cancel must leave the file
                // unchanged.
                cancelled.cancelButton.doClick();
            });
            assertEquals("1=WARN\n4=kwset2=FATAL\n7=kwset1=ERROR\n", read(suggestions));

            SelectKeywordsDialog dialog = edt(() -> new SelectKeywordsDialog("kwset1="));
            // The panel keeps other sets' entries apart, so set 1 never lists FATAL.
            assertEquals(List.of("kwset2=FATAL"), dialog.keywordListPanel.otherKeywordSet);
            edt(() -> {
                button(dialog.keywordListPanel, ">>").doClick();
                // Ok renumbers the keys from 1 to 3 with no gaps. The moved WARN gains the
                // "kwset1=" prefix, and set 2's FATAL is kept.
                dialog.okButton.doClick();
            });
            Properties stored = load(TailMDI.SUGGESTED_KEYSET_FILE);
            assertEquals(Set.of("1", "2", "3"), stored.stringPropertyNames());
            assertEquals(Set.of("kwset1=ERROR", "kwset1=WARN", "kwset2=FATAL"), new HashSet<>(stored.values()));
        } finally {
            restoreSuggestions();
        }
    }
}
