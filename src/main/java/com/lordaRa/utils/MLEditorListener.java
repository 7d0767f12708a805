package com.lordaRa.utils;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
*
* This class is used to track the changes made in the editor pane
* The changes can be Normal character related changes
* also the changes like save, saveAs, cut, paste
*/

public class MLEditorListener implements DocumentListener {

    /**
     * Refetched from FileMenu on the first change of each marking, then enabled.
     */
    SaveMenuItem saveMenuItem;

    MLInternalFrame internalFrame;

    /**
    * Constructs a MLEditorListener , which listen to changes to given internalFrame
    * @param internalFrame the frame to which this class has to listen
    */

    MLEditorListener(MLInternalFrame internalFrame) {
	Trace.enter("MLEditorListener.MLEditorListener");
	// Starts the frame as unchanged. The frame sets its text before adding this listener, so
	// loading the file does not count as an edit.
	internalFrame.setChanged(false);
	this.internalFrame = internalFrame;
	Trace.exit("MLEditorListener.MLEditorListener");
    }

    /**
    * This method identifies the change in the document when style attribute is changed
    * It enables the save action
    */

    public void changedUpdate(DocumentEvent e) {
	Trace.enter("MLEditorListener.changedUpdate");
	// The endsWith check keeps a single trailing asterisk however many edits arrive. Only that
	// first change enables the save item.
	if(!internalFrame.getTitle().endsWith("*")) {
	    internalFrame.setTitle(internalFrame.getTitle() + "*");
	    //Enable the save menu Item
	    saveMenuItem = (SaveMenuItem) FileMenu.getSaveMenuItem();
	    saveMenuItem.setEnabled(true);
	}//End of if
	// Set on every event, even when the title already carries the asterisk.
	internalFrame.setChanged(true);
	Trace.exit("MLEditorListener.changedUpdate");
    }//end of changedUpdate()

    /**
    * This method identifies the change in the document when the contents in the editor pane
    * are changed
    * It enables the save action
    *
    */

    public void insertUpdate(DocumentEvent e) {
	Trace.enter("MLEditorListener.insertUpdate");
	// Same marking as changedUpdate, for inserted text.
	if(!internalFrame.getTitle().endsWith("*")) {
	    internalFrame.setTitle(internalFrame.getTitle() + "*");
	    //Enable the save Menu item
	    saveMenuItem = (SaveMenuItem) FileMenu.getSaveMenuItem();
	    saveMenuItem.setEnabled(true);
	}//end of if
	internalFrame.setChanged(true);
	Trace.exit("MLEditorListener.insertUpdate");
    }//end of insertUpdate()

    /**
    * This method identifies the change in the editor pane when some text is deleted from the
    * editor pane
    * It enables the save action
    *
    */

    public void removeUpdate(DocumentEvent e) {
	Trace.enter("MLEditorListener.removeUpdate");
	// Same marking as changedUpdate, for removed text.
	if(!internalFrame.getTitle().endsWith("*")) {
	    internalFrame.setTitle(internalFrame.getTitle() + "*");
	    //Enable the save menu item
	    saveMenuItem = (SaveMenuItem) FileMenu.getSaveMenuItem();
	    saveMenuItem.setEnabled(true);
	}//End of if
	internalFrame.setChanged(true);
	Trace.exit("MLEditorListener.removeUpdate");
    }

}
