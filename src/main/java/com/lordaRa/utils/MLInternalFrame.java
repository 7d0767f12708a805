package com.lordaRa.utils;

import java.awt.Container;
import java.beans.PropertyVetoException;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;

/**
*
* LordaRa Internal Frame is used as Main View Port for Tail
*/

public class MLInternalFrame extends JInternalFrame {
    JScrollPane scrollPane;

    /**
    * Instance of JEditorPane,Which provide facility to edit the Opened Log Files
    */

    JEditorPane editorPane;

    /**
    * Instance of the content Pane of the Application
    */

    Container container;

    /**
    * Flag,which check the status of this Frame whether Edited or Not
    */

    boolean changed;

    /**
    * Constructs a MLInternalFrame which acts main view port and have facility to edit opened file
    * @param container is the content pane of TailMDI
    * @param file file name which is to be sent to the viewport
    * @param fileContents is the contents of the file which is to be passed to the editor pane
    */

    MLInternalFrame(Container container, File file, StringBuffer fileContents) {
	// The title is the file's absolute path, and MLEditorListener appends "*" to it. The four
	// flags make the frame resizable, closable, maximizable and iconifiable.
	super(file.getAbsolutePath(), true , true, true, true);
	Trace.enter("MLInternalFrame.MLInternalFrame");
	// Clicking close does nothing on its own; any close handling must come from a listener.
	setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
	this.container = container;
	changed = false;

	//InternalFrame Components
	JComponent contentPane = (JComponent) getContentPane();

	//Editor Pane
	editorPane = new JEditorPane();
	editorPane.setEditable(true);

	// fileContents must not be null. The text is set before the document listener is added, so
	// loading does not mark the frame changed.
	editorPane.setText(new String(fileContents));

	//Add Document Listener to Editor Pane

	editorPane.getDocument().addDocumentListener(new MLEditorListener(this));

	//Scroll Pane
	scrollPane = new JScrollPane(editorPane);
	contentPane.add(scrollPane);
	//add this internal frame to the main container (content pane)

	reshape(0, 0, container.getWidth(), container.getHeight());
	// Placed at 0,0 and sized to the container's current width and height before it is shown and
	// added.
	show();

	container.add(this);
	container.validate();

	// A listener may veto selection. A veto is only logged, and the frame then stays unselected.
	try {
	    setSelected(true);
	} catch (PropertyVetoException propertyVetoException) {
		Trace.exception(propertyVetoException);
	}//end of catch

	Trace.exit("MLInternalFrame.MLInternalFrame");
    }//end of MLInternalFrame()

    /**
    *
    * This method returns the status of the internal frame
    * whether Changed or Not
    * @return boolean: true if edited otherwise false
    */

    public boolean getChanged() {
	Trace.enter("MLInternalFrame.getChanged");
	Trace.exit("MLInternalFrame.getChanged");
	return changed;
    }//end of getChanged()

    /**
    *
    * This method sets the flag , which states the status of the document
    * whether changed or not
    * @param f flag which holds whether the document changed or not
    */

    public void setChanged(boolean f) {
	Trace.enter("MLInternalFrame.setChanged " + f);
	changed = f;
	Trace.exit("MLInternalFrame.setChanged " + f);
    }
}
