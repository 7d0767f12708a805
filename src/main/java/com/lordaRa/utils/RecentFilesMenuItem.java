/*
 * A "Recent Files" submenu whose action handler treats the event's action command as a file path
 * and asks the TailMDI container to open it in a frame.
 */
package com.lordaRa.utils;

import com.lordaRa.TailMDI;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenu;

public class RecentFilesMenuItem extends JMenu implements ActionListener{
    Container container;
    Hashtable tempOpenHash;
    Vector tempVector;
    Hashtable internalFramesOpenFileNames;
    Vector recentFileEntries;


    RecentFilesMenuItem(Container container) {
	super("Recent Files");
	Trace.enter("RecentFilesMenuItem.RecentFilesMenuItem");
	// The mnemonic 'F' is the default, and setKeyStrokeForRecentFilesMenuItem can replace it with
	// another character.
	setMnemonic('F');
	addActionListener(this);
	this.container = container;
	Trace.exit("RecentFilesMenuItem.RecentFilesMenuItem");
    }//end of RecentFilesMenuItem()

    public void setKeyStrokeForRecentFilesMenuItem(char ch){
	Trace.enter("RecentFilesMenuItem.setKeyStrokeForRecentFilesMenuItem " + ch);
	setMnemonic(ch);
	Trace.exit("RecentFilesMenuItem.setKeyStrokeForRecentFilesMenuItem " + ch);
    }//end of setKeyStrokeForRecentFilesMenuItem

    public void actionPerformed(ActionEvent ae){
	Trace.enter("RecentFilesMenuItem.actionPerformed");
	// The action command is taken as the path of the file to reopen; the container must be a
	// TailMDI for the cast on the next line to work.
	String tempFileName = ae.getActionCommand();
	((TailMDI)container).addFrame(tempFileName);
	Trace.exit("RecentFilesMenuItem.actionPerformed");
    }//end of actionPerformed()
}//End of RecentFilesMenuItem
