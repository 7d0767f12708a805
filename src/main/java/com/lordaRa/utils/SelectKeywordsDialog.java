/*
 * Shows a KeywordListPanel for one keyword identifier in a modal dialog over Tail.tailMDI, with Ok
 * and Cancel below it. Both buttons go to actionPerformed, which always disposes the dialog. Only
 * Ok first numbers the suggested, selected and other-set entries from 1 and stores them as
 * properties in TailMDI.SUGGESTED_KEYSET_FILE, replacing what the file held.
 */
package com.lordaRa.utils;

import com.lordaRa.Tail;
import com.lordaRa.TailMDI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Modal dialog for moving suggested keywords into one keyword set. Ok rewrites
 * TailMDI.SUGGESTED_KEYSET_FILE; Cancel closes without writing.
 */
public class SelectKeywordsDialog extends JDialog implements ActionListener
{
    KeywordListPanel keywordListPanel;
    String keywordIdentifier;
    JButton okButton;
    JButton cancelButton;

    public SelectKeywordsDialog(String keywordIdentifier)
    {
	super(Tail.tailMDI, "Suggested Keywords", true);
	Trace.enter("SelectKeywordsDialog.SelectKeywordsDialog " + keywordIdentifier);
	this.keywordIdentifier = keywordIdentifier;
	// The panel gets the same identifier that later prefixes each selected keyword when Ok writes
	// the file; its list models are read back in actionPerformed.
	keywordListPanel = new KeywordListPanel(new Dimension(500, 350), keywordIdentifier);
	getContentPane().add(keywordListPanel, BorderLayout.CENTER);

	okButton = new JButton("Ok");
	cancelButton = new JButton("Cancel");
	okButton.addActionListener(this);
	cancelButton.addActionListener(this);
	JPanel buttonPanel = new JPanel();
	buttonPanel.add(okButton);
	buttonPanel.add(cancelButton);
	getContentPane().add(buttonPanel, BorderLayout.SOUTH);

	pack();
	setLocationRelativeTo(Tail.tailMDI);
	Trace.exit("SelectKeywordsDialog.SelectKeywordsDialog " + keywordIdentifier);
    }

    public void actionPerformed(ActionEvent ae)
    {
	Trace.enter("SelectKeywordsDialog.actionPerformed");
	if (ae.getSource() == okButton)
	{
	    // Numbered entries "1", "2", ...: the suggestions left, this set's keywords with their
	    // identifier, then the other set's entries as they were.
	    Properties suggestedKeySetValues = new Properties();
	    // With suggestions [x, y], selected [z] and one other-set entry w, the keys become 1=x,
	    // 2=y, 3=identifier followed by z, and 4=w.
	    int key = 1;
	    for (int i = 0; i < keywordListPanel.suggestedListModel.size(); i++)
		suggestedKeySetValues.setProperty("" + key++, keywordListPanel.suggestedListModel.elementAt(i).toString());
	    for (int i = 0; i < keywordListPanel.selectedListModel.size(); i++)
		suggestedKeySetValues.setProperty("" + key++, keywordIdentifier + keywordListPanel.selectedListModel.elementAt(i));
	    for (int i = 0; i < keywordListPanel.otherKeywordSet.size(); i++)
		suggestedKeySetValues.setProperty("" + key++, keywordListPanel.otherKeywordSet.elementAt(i).toString());
	    try (FileOutputStream out = new FileOutputStream(TailMDI.SUGGESTED_KEYSET_FILE))
	    {
		// Properties.store may write the keys in any order rather than 1, 2, 3. A failed write is
		// only traced, and the dialog still closes.
		suggestedKeySetValues.store(out, null);
	    }
	    catch (Exception e)
	    {
		Trace.exception(e);
	    }
	}
	dispose();
	Trace.exit("SelectKeywordsDialog.actionPerformed");
    }
}
