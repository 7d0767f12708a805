package com.lordaRa.utils;

import com.lordaRa.TailMDI;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * "Save" item (Ctrl+S). Disabled until MLEditorListener sees an edit. It writes the selected
 * editor frame's text to the file its title names.
 */
public class SaveMenuItem extends JMenuItem implements ActionListener {
    Container container;

    SaveMenuItem(Container container) {
	super("Save");
	Trace.enter("SaveMenuItem.SaveMenuItem");
	setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK, false));
	setEnabled(false);
	addActionListener(this);
	this.container = container;
	Trace.exit("SaveMenuItem.SaveMenuItem");
    }

    public void actionPerformed(ActionEvent ae) {
	Trace.enter("SaveMenuItem.actionPerformed");
	JInternalFrame selectedFrame = ((TailMDI) container).getDesktop().getSelectedFrame();
	if (!(selectedFrame instanceof MLInternalFrame)) {
	    Trace.exit("SaveMenuItem.actionPerformed");
	    return;
	}
	MLInternalFrame internalFrame = (MLInternalFrame) selectedFrame;
	// The title is the file's path, with "*" at its end once edited.
	String fileName = internalFrame.getTitle();
	if (fileName.endsWith("*"))
	    fileName = fileName.substring(0, fileName.length() - 1);
	try (FileWriter writer = new FileWriter(fileName)) {
	    writer.write(internalFrame.editorPane.getText());
	} catch (IOException e) {
	    Trace.exception(e);
	    Trace.exit("SaveMenuItem.actionPerformed");
	    return;
	}
	internalFrame.setTitle(fileName);
	internalFrame.setChanged(false);
	setEnabled(false);
	Trace.exit("SaveMenuItem.actionPerformed");
    }
}
