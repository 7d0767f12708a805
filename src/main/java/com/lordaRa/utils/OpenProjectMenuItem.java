package com.lordaRa.utils;

import com.lordaRa.TailMDI;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * "Add Existing Project" item (Ctrl+Shift+O). It registers each chosen project file and adds it to
 * the project tree.
 */
public class OpenProjectMenuItem extends JMenuItem implements ActionListener {
    Container		container;
    JFileChooser	fileChooser;
    File[]			file;
    TailMDI tailMDI;
    
    public OpenProjectMenuItem(Container container){
	super("Add Existing Project");
	Trace.enter("OpenProjectMenuItem.OpenProjectMenuItem");
	ClassLoader cl = this.getClass().getClassLoader();
   	
	try {
	    setIcon(new ImageIcon ( cl.getResource("addProject_icon.png")));
	} catch (Exception e) {
		Trace.exception(e);
	}//end of catch

	tailMDI = (TailMDI)container;
	// Shift separates this accelerator from Open File's Ctrl+O.
	setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK, false));
	addActionListener(this);
	this.container = container;
	Trace.exit("OpenProjectMenuItem.OpenProjectMenuItem");
    }//end of OpenProjectMenuItem()

/**
*
* This method sets the specified KeyStroke as an Accelerator to this menu item
* @param ks  Specified KeyStroke to enable as an Accelerator to this menu item
*/

    public void setKeyStrokeForNewMenuItem(KeyStroke ks) {
	Trace.enter("OpenProjectMenuItem.setKeyStrokeForNewMenuItem");
	setAccelerator(ks);
	Trace.exit("OpenProjectMenuItem.setKeyStrokeForNewMenuItem");
    }//End of setKeyStrokeForNewMenuItem()

    public void actionPerformed(ActionEvent ae){
	Trace.enter("OpenProjectMenuItem.actionPerformed");
	
	
	// Built on first use and reused, so the chooser keeps its directory between calls.
	if (fileChooser == null) {
	    fileChooser = new JFileChooser();
	    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	    fileChooser.setMultiSelectionEnabled(true);
	    fileChooser.setFileFilter(new CreateProjectFileFilter());
	}//end of if
		
		fileChooser.setDialogTitle("Add Existing Project");
		int choice = fileChooser.showDialog(tailMDI, "Add Project");
		// Only CANCEL returns early; other results read the selection, which may be empty.
		if(choice == JFileChooser.CANCEL_OPTION){
			Trace.exit("OpenProjectMenuItem.actionPerformed");
		return;	
	  }
	  else{
		file = fileChooser.getSelectedFiles();
		if( file!= null && file.length>0){
			String projName;
			for(int i=0; i<file.length;i++){
				projName	= file[i].getAbsolutePath();
				// Unlike NewMenuItem, this does not first search the tree for an existing node
				// with the same path.
				tailMDI.addProject(projName);
				tailMDI.addProjectToTree(projName);
			}//end of for	
		}//end of if
	}//end of else
    Trace.exit("OpenProjectMenuItem.actionPerformed");
    }//end of actionPerformed()
}
