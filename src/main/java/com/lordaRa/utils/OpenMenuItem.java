package com.lordaRa.utils;

import com.lordaRa.TailMDI;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
*
* A class used for opening Files
*
*/

public class OpenMenuItem extends JMenuItem implements ActionListener {
    /**
     * "Open File" item (Ctrl+O). It opens each chosen file in its own frame and records it among
     * recent files.
     */
    Container container;
    Hashtable internalFramesOpenFileNames;
    Vector recentFileEntries;
     JFileChooser fileChooser;
    File[] file;
    String tempFileName;
    TailMDI tailMDI;

    OpenMenuItem(Container container) {
	super("Open File");
	Trace.enter("OpenMenuItem.OpenMenuItem");
	// The container must be a TailMDI, or a ClassCastException is thrown.
	tailMDI=(TailMDI)container;
	//Initialize The File Chooser
	fileChooser = new JFileChooser();
	fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	// Several files may be chosen at once; each one is opened.
	fileChooser.setMultiSelectionEnabled(true);
	fileChooser.setFileFilter(new LogFilter());

	ClassLoader cl = this.getClass().getClassLoader();
	try {
	    setIcon(new ImageIcon ( cl.getResource("FileOpen.gif")));
	} catch (Exception e) {
		Trace.exception(e);
	}
	setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK, false));
	addActionListener(this);
	Trace.exit("OpenMenuItem.OpenMenuItem");
    }//end of OpenMenuItem()

    	
	/**
	*
	* This method sets the specified KeyStroke as an Accelerator to the Open Menu Item
	* @param ks Specified KeyStroke to enable as an Accelerator to this menu item
	*/

    public void setKeyStrokeForOpenMenuItem(KeyStroke ks) {
		Trace.enter("OpenMenuItem.setKeyStrokeForOpenMenuItem");
		setAccelerator(ks);
		Trace.exit("OpenMenuItem.setKeyStrokeForOpenMenuItem");
    }//End of setKeyStrokeForOpenMenuItem()
    
    public void actionPerformed(ActionEvent ae){
	 Trace.enter("OpenMenuItem.actionPerformed");
	//Executes when the Key Stroke (Ctrl + O) was pressed

	//Set the Dialog Title
		fileChooser.setDialogTitle("Open File");
	// Only CANCEL returns early. An approve or error result goes on to read the selection; with
	// nothing selected the array is empty and nothing opens.
	if(fileChooser.showOpenDialog(tailMDI) == JFileChooser.CANCEL_OPTION){
	    Trace.exit("OpenMenuItem.actionPerformed");
		return;	
	  }
	  else{
		file = fileChooser.getSelectedFiles();
		recentFileEntries = FileMenu.getRecentFileEntriesVector();
		if( file!= null && file.length>0){
		for(int i=0; i<file.length;i++){
			tempFileName = file[i].getAbsolutePath();
			tailMDI.addFrame(tempFileName);
			// Appended without a duplicate check, so opening a file twice lists it twice.
			recentFileEntries.add(tempFileName);
			}
	  }
    }
    Trace.exit("OpenMenuItem.actionPerformed");
    }//end of actionPerformed()

}//End of OpenMenuItem
