package com.lordaRa.utils;

import com.lordaRa.TailMDI;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

/**
 * Modal Settings dialog with the application constants and the two keyword sets as tabs. The
 * Settings tab's Ok and Cancel dispose it.
 */
public class SettingsDialog extends JDialog
{
    public SettingsDialog(TailMDI tailMDI)
    {
	super(tailMDI, "Settings", true);
	Trace.enter("SettingsDialog.SettingsDialog");
	JTabbedPane tabbedPane = new JTabbedPane();
	tabbedPane.addTab("Settings", new ApplicationConstants(this));
	tabbedPane.addTab("Keyword Set 1", new KeywordsPanel(tailMDI, "kwset1="));
	tabbedPane.addTab("Keyword Set 2", new KeywordsPanel(tailMDI, "kwset2="));
	getContentPane().add(tabbedPane);
	pack();
	setLocationRelativeTo(tailMDI);
	Trace.exit("SettingsDialog.SettingsDialog");
    }
}
