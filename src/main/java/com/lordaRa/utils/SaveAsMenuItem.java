/*
 * Writes the editor text of the selected tail frame to a file the user picks, and asks before
 * replacing an existing file. The handler walks the desktop's frames and takes the first selected
 * TailInternalFrame. It reads that frame's editor from its scroll pane and stops after that one
 * frame. A newly created file is added to the shared recent-files list from FileMenu, and when no
 * frame is selected nothing happens.
 */
package com.lordaRa.utils;

import com.lordaRa.TailInternalFrame;
import com.lordaRa.TailMDI;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

public class SaveAsMenuItem extends JMenuItem implements ActionListener {
	Container container;
	TailInternalFrame internalFrame;
	SaveAsMenuItem(Container container) {
		super("SaveAs");
		Trace.enter("SaveAsMenuItem.SaveAsMenuItem");
		// Ctrl+A is bound by default, and setKeyStrokeForSaveAsMenuItem can replace it.
		setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK, false));
		addActionListener(this);
		this.container = container;
		Trace.exit("SaveAsMenuItem.SaveAsMenuItem");
	}
	public void setKeyStrokeForSaveAsMenuItem(KeyStroke ks){
		Trace.enter("SaveAsMenuItem.setKeyStrokeForSaveAsMenuItem");
		setAccelerator(ks);
		Trace.exit("SaveAsMenuItem.setKeyStrokeForSaveAsMenuItem");
	} 
	
	public void actionPerformed(ActionEvent ae) {
		Trace.enter("SaveAsMenuItem.actionPerformed");
		// The list is fetched up front, but it is only added to after a new file is written.
		Vector recentFileEntries = FileMenu.getRecentFileEntriesVector();
		Component[] tempComponents  = ((TailMDI)container).getDesktop().getAllFrames();
		JRootPane normalrootPane	= (JRootPane)container.getComponents()[0];
		JPanel normalContentPane	= (JPanel) normalrootPane.getComponents()[0];
		// One slot per desktop frame. Frames that are not TailInternalFrame stay null and are
		// skipped.
		TailInternalFrame[] myInternalFrames = new TailInternalFrame[tempComponents.length];
		for(int i=0; i<myInternalFrames.length;i++){
			try{
				// A failed cast is traced rather than thrown, and it leaves the slot null for the
				// check below.
				myInternalFrames[i] = (TailInternalFrame)(tempComponents[i]);
			}
			catch(ClassCastException cca){
				Trace.exception(cca);
			}
			// components that are not internal frames are skipped
			if(myInternalFrames[i] != null && myInternalFrames[i].isSelected()){
				// The selected frame is kept in the field and later serves as the parent of the
				// overwrite prompt.
				internalFrame = myInternalFrames[i];
				// This assumes the content pane's first child is a JScrollPane whose view is a
				// JEditorPane; any other layout throws a ClassCastException here.
				JScrollPane scrollPane = (JScrollPane)internalFrame.getContentPane().getComponent(0);
				
				JEditorPane editorPane = (JEditorPane)scrollPane.getViewport().getView();
				
				//Initialize the File Chooser
					JFileChooser	fileChooser	= new JFileChooser();
					// Listeners of the "FileChooserOpened" property receive the new chooser as the
					// old value and null as the new value; because the two values differ, the
					// event is delivered.
					firePropertyChange("FileChooserOpened",fileChooser,null);
					int option	= 	fileChooser.showSaveDialog(container);
					if(option == JFileChooser.APPROVE_OPTION){
						File file	= fileChooser.getSelectedFile();
						if(file.exists()){
							int choice	=	JOptionPane.showConfirmDialog(internalFrame,"This File Already Exists, Do You want to Replace the Existing File ?","Confirm Dialog",JOptionPane.YES_NO_OPTION);
							if(choice	==	JOptionPane.YES_OPTION){
									// Try-with-resources closes the stream on both success and
									// failure, and a failed write shows a message and then ends at
									// the return below.
									try (DataOutputStream dos	=	new DataOutputStream(new FileOutputStream((file.getAbsolutePath())))) {
										String data =  editorPane.getText();
										// Written in the platform's charset, the one the tail frames
										// read files with.
										dos.write(data.getBytes());
									} catch (FileNotFoundException e) {
										Trace.showMessage(e, "Check if you have write permissions for this file.");
									} catch (IOException e) {
										Trace.showMessage(e, "Check if you have write permissions for this file.");
									}
							}
							else if(choice	==	JOptionPane.NO_OPTION){
								Trace.exit("SaveAsMenuItem.actionPerformed");
								return ;
							}	
						}
						else{
							try (DataOutputStream dos	= new DataOutputStream(new FileOutputStream((file.getAbsolutePath())))) {
								String data = editorPane.getText();
								dos.write(data.getBytes());
							} catch (FileNotFoundException e) {
								Trace.showMessage(e, "Check if you have write permissions for this folder.");
								Trace.exit("SaveAsMenuItem.actionPerformed");
								return ;
							} catch (IOException e) {
								Trace.showMessage(e, "Check if you have write permissions for this folder.");
								Trace.exit("SaveAsMenuItem.actionPerformed");
								return ;
							}
							// Only new files that were written are added to the recent list;
							// replacing an existing file does not add it.
							recentFileEntries.add(file.getAbsolutePath());
						}
						
					}
					// Returning here means at most one frame, the first selected one, is saved per
					// click.
					Trace.exit("SaveAsMenuItem.actionPerformed");
					return ;
			} //End of if
		}	//End of for
		Trace.exit("SaveAsMenuItem.actionPerformed");
	}//end of actionPerformed()
} //End of SaveAs
