/*
 * Builds the middle panel of the find dialog: a labelled text field for the search string, a Match
 * Case box, and a titled group with two mutually exclusive document choices. The constructor lays
 * these out on a two-row grid bag and keeps the controls in fields. The getters read the controls'
 * live state each time a search runs, so callers see whatever the user typed or ticked at that
 * moment.
 */
package com.lordaRa.utils;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class FindDialogCenterComp extends JPanel
{
	JTextField findField;
	JCheckBox matchCase;
	/**
	 * Groups the two AWT checkboxes so only one of them can be on at a time; currentDoc starts
	 * selected, so a new panel searches the current document by default.
	 */
	CheckboxGroup checkBoxGroup;
	Checkbox allDoc;
	Checkbox currentDoc;

	public FindDialogCenterComp(String findText)
	{
	    super();
	    Trace.enter("FindDialogCenterComp.FindDialogCenterComp");
	    GridBagLayout gridBag = new GridBagLayout();
	    // One constraints object is reused for every child: each block resets gridx, gridy,
	    // gridwidth and ipady, while fill stays HORIZONTAL for all of them because it is set only
	    // once.
	    GridBagConstraints constraints = new GridBagConstraints();

	    setLayout(gridBag);

	    JLabel findWhat = new JLabel(  "   Find what: ");
	    constraints.fill = GridBagConstraints.HORIZONTAL;
	    // Row 0 puts the label in columns 0-1 and the field in columns 2-4; row 1 repeats that
	    // split for the Match Case box and the document group.
	    constraints.gridx = 0; constraints.gridy = 0; constraints.gridwidth = 2; constraints.ipady=5;
	    gridBag.setConstraints(findWhat, constraints);
	    add(findWhat);

	    findField = new JTextField(findText);
	    constraints.gridx = 2; constraints.gridy = 0; constraints.gridwidth = 3;constraints.ipady=5;
	    gridBag.setConstraints(findField, constraints);
	    add(findField);

	    matchCase = new JCheckBox("Match Case");
	    constraints.gridx = 0; constraints.gridy = 1; constraints.gridwidth=2;constraints.ipady=5;
	    gridBag.setConstraints(matchCase,constraints);
	    add(matchCase);
	    
	    JPanel docGroup = new JPanel();

	    // The document group gets its own grid bag so its two boxes sit side by side in one row
	    // inside the titled border.
	    GridBagLayout gridBag1 = new GridBagLayout();
	    docGroup.setLayout(gridBag1);
	    GridBagConstraints constraints1 = new GridBagConstraints();

	    docGroup.setBorder(new TitledBorder("Documents"));
	    checkBoxGroup = new CheckboxGroup();
	    currentDoc = new Checkbox("Current Doc",checkBoxGroup,true);
	    constraints1.gridx = 0; constraints1.gridy = 0; constraints1.gridwidth=1;
	    gridBag1.setConstraints(currentDoc, constraints1);
	    docGroup.add(currentDoc);
	    allDoc = new Checkbox("All Open Docs",checkBoxGroup,false);
	    constraints1.gridx = 1; constraints1.gridy = 0; constraints1.gridwidth=1;
	    gridBag1.setConstraints(allDoc,constraints1);
	    docGroup.add(allDoc);

	    constraints.gridx = 2; constraints.gridy = 1; constraints.ipady=5; constraints.gridwidth=3;
	    gridBag.setConstraints(docGroup,constraints);
	    add(docGroup);
	    Trace.exit("FindDialogCenterComp.FindDialogCenterComp");
	}
	
	public String getSearchText()
	{
	    Trace.enter("FindDialogCenterComp.getSearchText");
	    Trace.exit("FindDialogCenterComp.getSearchText");
	    return findField.getText();
	}
	
	public void setSearchText(String text)
	{
		Trace.enter("FindDialogCenterComp.setSearchText " + text);
	    findField.setText(text);
		Trace.exit("FindDialogCenterComp.setSearchText " + text);
	}
	
	public boolean isMatchCaseSelected()
	{
	    Trace.enter("FindDialogCenterComp.isMatchCaseSelected");
	    Trace.exit("FindDialogCenterComp.isMatchCaseSelected");
	    return matchCase.isSelected();
	}
	
	public boolean isCurrentSelected()
	{
	    Trace.enter("FindDialogCenterComp.isCurrentSelected");
	    // Compares the label of the group's selected box with currentDoc's label; true limits the
	    // search to the selected window, false means all open windows.
	    if(checkBoxGroup.getSelectedCheckbox().getLabel()==currentDoc.getLabel())
	    {
	        Trace.exit("FindDialogCenterComp.isCurrentSelected");
	        return true;
	    }
	    else
	    {
	        Trace.exit("FindDialogCenterComp.isCurrentSelected");
	        return false;
	    }
	}
}
