/*
 * Builds a two-list chooser for one keyword set from the entries of the suggested-keyset
 * properties file. Untagged entries go to a left list of suggestions, and entries tagged with the
 * given identifier go to a right list of selected keywords. Entries tagged kwset1= or kwset2= but
 * not with the identifier are held in otherKeywordSet and shown in neither list. The constructor
 * loads and sorts the entries, then lays out the left list, a column of four move buttons and the
 * right list side by side. The panel listens to its own buttons, and actionPerformed moves items
 * between the two list models.
 */
package com.lordaRa.utils;

import com.lordaRa.TailMDI;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * This class is for the creation of the panel which contains two JListBoxes for the help of transferring
 * items from one to another.
 */
public class KeywordListPanel extends JPanel implements ActionListener {

    JList suggestedList;
    JList selectedList;
    DefaultListModel suggestedListModel;
    DefaultListModel selectedListModel;
    Properties keySetValues;
    /**
     * Holds the full text, prefix included, of entries tagged kwset1= or kwset2= whose prefix is
     * not this panel's identifier.
     */
    Vector otherKeywordSet;
    /** add button */
    JButton addButton;
    /** add all button */
    JButton addAllButton;
    /** remove button */
    JButton removeButton;
    /** remove all button */
    JButton removeAllButton;

    /**
     * This is the constructor and creates a <tt>KeywordListPanel</tt> with a two list boxes with 
     * size passed as <tt>Dimension</tt>, and the <tt>KeyWordIdentifier</tt> (kwset1=/kwset2=, etc.)
     * @param d the dimension
     * @param keywordIdentifier the keyword identifier
     */
    public KeywordListPanel(Dimension d, String keywordIdentifier) {
        setBorder(new CompoundBorder(new EmptyBorder(5, 5, 5, 5),
                new TitledBorder("Keywords")));

        suggestedListModel = new DefaultListModel();

        // Create Suggested panel for suggestedList which aligns on left
        // And on right selected items
        JPanel suggestedPanel = new JPanel();
        suggestedPanel.setBorder(new CompoundBorder(new EmptyBorder(0, 5, 0,
                5), new TitledBorder("Suggested Keywords")));

        otherKeywordSet = new Vector();
        selectedListModel = new DefaultListModel();
        keySetValues = new Properties();
        // If the file is missing it is created empty and keySetValues stays an empty Properties,
        // so both lists start empty; other read errors are only traced.
        try (FileInputStream suggestedIn = new FileInputStream(TailMDI.SUGGESTED_KEYSET_FILE)) {
            keySetValues = new Properties();
            keySetValues.load(suggestedIn);
        } catch (FileNotFoundException fe) {
            try {
                File file = new File(TailMDI.SUGGESTED_KEYSET_FILE);
                file.createNewFile();
            } catch (IOException ie) {
                Trace.exception(ie);
            }
        } catch (IOException ie) {
            Trace.exception(ie);
        }

        String entry;
        // Keys are the numbers 1, 2, 3 and so on, and each missing number raises the bound j by
        // one, so the scan stops once it has found as many numbered entries as the file holds. For
        // keys 1, 2 and 4 the size is 3, so j starts at 4; the miss at 3 raises it to 5, and the
        // loop ends after reading key 4.
        for (int i = 1, j = keySetValues.size() + 1; i < j; i++) {
            try {
                entry = keySetValues.getProperty("" + i);
                if (entry == null)
                    j += 1;
                else {
                    // Untagged entries become suggestions in full, while an entry carrying this
                    // panel's identifier goes to the selected list with the prefix cut off, so
                    // 'kwset1=ERROR' shows as 'ERROR' when the identifier is 'kwset1='.
                    if (!entry.startsWith("kwset1=") && !entry.startsWith("kwset2=")) {
                        suggestedListModel.addElement(entry);
                    }
                    else if (entry.startsWith(keywordIdentifier)) {
                        selectedListModel.addElement(entry.substring(keywordIdentifier.length()));
                    }
                    else {
                        otherKeywordSet.addElement(entry);
                    }
                }
            } catch (Exception e) {
                // An exception while reading one number is treated like a gap and also widens the
                // scan.
                j += 1;
            }
        }

        suggestedList = new JList(suggestedListModel);
        JScrollPane listScrollPane = new JScrollPane(suggestedList);
        listScrollPane.setPreferredSize(new Dimension(160, 250));
        suggestedPanel.add(listScrollPane);

        JPanel moveButtonsPanel = new JPanel();
        moveButtonsPanel.setLayout(new GridLayout(4, 1));
        addButton = new JButton(">");
        addAllButton = new JButton(">>");
        removeButton = new JButton("<");
        removeAllButton = new JButton("<<");
        moveButtonsPanel.add(addButton);
        moveButtonsPanel.add(addAllButton);
        moveButtonsPanel.add(removeButton);
        moveButtonsPanel.add(removeAllButton);
        addButton.addActionListener(this);
        addAllButton.addActionListener(this);
        removeButton.addActionListener(this);
        removeAllButton.addActionListener(this);

        JPanel selectedPanel = new JPanel();
        selectedPanel.setBorder(new CompoundBorder(new EmptyBorder(0, 5, 0,
                5), new TitledBorder("Selected Keywords")));

        selectedList = new JList(selectedListModel);
        JScrollPane selectedScrollPane = new JScrollPane(selectedList);
        selectedScrollPane.setPreferredSize(new Dimension(160, 250));
        selectedPanel.add(selectedScrollPane);

        // Create Layout of the panel and the components
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(gridbag);

        // The suggested panel spans grid columns 0 to 4, the buttons columns 5 to 7 and the
        // selected panel columns 8 to 12. The same constraints object is reused, so every field is
        // set again for each component.
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(2, 2, 2, 2);    
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 5;
        c.gridheight = 5;
        c.ipadx = 140;
        c.ipady = 70;
        gridbag.setConstraints(suggestedPanel, c);
        add(suggestedPanel);

        c.fill = GridBagConstraints.BOTH;
        // The 100-pixel top and bottom insets squeeze the button column toward the vertical middle
        // beside the two lists.
        c.insets = new Insets(100, 2, 100, 2);    
        c.gridx = 5;
        c.gridy = 0;
        c.gridwidth = 3;
        c.gridheight = 5;
        c.ipadx = 0;
        c.ipady = 0;
        gridbag.setConstraints(moveButtonsPanel, c);
        add(moveButtonsPanel);

        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(2, 2, 2, 2);    
        c.gridx = 8;
        c.gridy = 0;
        c.gridwidth = 5;
        c.gridheight = 5;
        c.ipadx = 140;
        c.ipady = 70;
        gridbag.setConstraints(selectedPanel, c);
        add(selectedPanel);
    }

    /**
     * This is a method to process the events raised on call to fire actionPerformed in the parent class.
     * @param ae the ActionEvent
     */
    public void actionPerformed(ActionEvent ae) {
        // In each branch an item is appended to the target only if indexOf finds no equal element
        // there, but it is always removed from the source, so a duplicate simply disappears from
        // the source list.
        if (ae.getSource() == addButton) {
            try {
                int[] iToBeRemoved = suggestedList.getSelectedIndices();
                // getSelectedIndices returns indices in increasing order, so walking it from the
                // end removes higher rows first and leaves the lower indices still pointing at
                // their items. Items therefore land in the target in reverse: with rows 1 and 3
                // selected, row 3 is appended before row 1.
                for (int i = iToBeRemoved.length; i > 0; i--) {
                    if (selectedListModel.indexOf(suggestedListModel.getElementAt(iToBeRemoved[i - 1])) == -1) {
                        selectedListModel.addElement(suggestedListModel.getElementAt(iToBeRemoved[i - 1]).toString());
                    }
                    suggestedListModel.removeElementAt(iToBeRemoved[i - 1]);
                }
            } catch (Exception e) {
                // The exception is only traced; items moved before the failure stay moved.
                Trace.exception(e);
            }
        }
        else if (ae.getSource() == addAllButton) {
            try {
                // Counting down from the last row keeps each i - 1 valid while rows are removed
                // behind it; on an empty model the loop does not run.
                for (int i = suggestedListModel.size(); i > 0; i--) {
                    if (selectedListModel.indexOf(suggestedListModel.getElementAt(i - 1)) == -1) {
                        selectedListModel.addElement(suggestedListModel.getElementAt(i - 1).toString());
                    }
                    suggestedListModel.removeElementAt(i - 1);
                }
            } catch (Exception e) {
                Trace.exception(e);
            }
        }
        else if (ae.getSource() == removeButton) {
            try {
                // This mirrors the add branch: selected rows go back to the suggested list as
                // shown, without any identifier prefix.
                int[] iToBeRemoved = selectedList.getSelectedIndices();
                for (int i = iToBeRemoved.length; i > 0; i--) {
                    if (suggestedListModel.indexOf(selectedListModel.getElementAt(iToBeRemoved[i - 1])) == -1) {
                        suggestedListModel.addElement(selectedListModel.getElementAt(iToBeRemoved[i - 1]).toString());
                    }
                    selectedListModel.removeElementAt(iToBeRemoved[i - 1]);
                }
            } catch (Exception e) {
                Trace.exception(e);
            }
        }
        else if (ae.getSource() == removeAllButton) {
            try {
                for (int i = selectedListModel.size(); i > 0; i--) {
                    if (suggestedListModel.indexOf(selectedListModel.getElementAt(i - 1)) == -1) {
                        suggestedListModel.addElement(selectedListModel.getElementAt(i - 1).toString());
                    }
                    selectedListModel.removeElementAt(i - 1);
                }
            } catch (Exception e) {
                Trace.exception(e);
            }
        }
    }
}
