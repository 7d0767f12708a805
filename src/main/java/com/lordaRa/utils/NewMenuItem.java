/*
 * Offers a "New Project" menu item, bound to Ctrl+N, that asks for a project file name, creates an
 * empty .mlproj file there, registers its path with the TailMDI window and lists it in the project
 * tree. The click handler runs in two stages: a dialog stage that sets a flag from the user's
 * choices, then a creation stage that acts only when the flag is set.
 */
package com.lordaRa.utils;

import com.lordaRa.MLTreeNode;
import com.lordaRa.TailMDI;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

public class NewMenuItem extends JMenuItem implements ActionListener {
    Container		container;
    Hashtable		internalFramesNewFileNames;
    JEditorPane		editorPane;
    JFileChooser	fileChooser;
    File[]		file;
    String		tempFileName;
    TailMDI 		tailMDI;
    static int 		index 	= 0;
    
    NewMenuItem(Container container){
	super("New Project");
	Trace.enter("NewMenuItem.NewMenuItem");
	ClassLoader cl = this.getClass().getClassLoader();
   
	
	try {
	    setIcon(new ImageIcon ( cl.getResource("createProject_icon.png"))); 
	} catch (Exception e) {
		Trace.exception(e);
	}//end of catch

		// The container must be a TailMDI, because any other container makes this cast throw; the
		// click handler relies on this reference for its dialogs and for project registration.
		tailMDI = (TailMDI)container;
	setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK, false));
	addActionListener(this);
	this.container = container;
	Trace.exit("NewMenuItem.NewMenuItem");
    }//end of NewMenuItem()

/**
*
* This method sets the specified KeyStroke as an Accelerator to the New Menu Item
* @param ks  Specified KeyStroke to enable as an Accelerator to this menu item
*/

    public void setKeyStrokeForNewMenuItem(KeyStroke ks) {
	Trace.enter("NewMenuItem.setKeyStrokeForNewMenuItem");
	setAccelerator(ks);
	Trace.exit("NewMenuItem.setKeyStrokeForNewMenuItem");
    }//End of setKeyStrokeForNewMenuItem()

    public void actionPerformed(ActionEvent ae){
	Trace.enter("NewMenuItem.actionPerformed");
	boolean flag = false;
	
	//Executes when the Key Stroke (Ctrl + N) was pressed
		
	
	if (fileChooser == null) {
	    // The chooser is built on the first click only, so later clicks reuse the same chooser
	    // with its filter and its last directory.
	    fileChooser = new JFileChooser();
	    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	    fileChooser.setMultiSelectionEnabled(false);
	    fileChooser.setFileFilter(new CreateProjectFileFilter());
	}//end of if
	
		fileChooser.setDialogTitle("Create New Project");
		int returnValue = fileChooser.showDialog(tailMDI, "Create Project");
		if(returnValue == JFileChooser.APPROVE_OPTION){
			File newFile= fileChooser.getSelectedFile();
			// The check ignores case, so "Logs.MLPROJ" is kept as it is, while "logs" becomes
			// "logs.mlproj" in the same folder.
			if(!newFile.getName().toLowerCase().endsWith(".mlproj"))
			{
				String temp = newFile.getAbsolutePath() + ".mlproj";
				newFile = new File(temp);
			}
			if(newFile.exists())
			{
				int choice;
				choice = JOptionPane.showConfirmDialog(tailMDI,"Project "+fileChooser.getSelectedFile().getName()+ " already exists.\n\nDo you want to overwrite?" ,"LordaRa Tail", JOptionPane.YES_NO_OPTION);
				// Only a yes keeps the flag set; any other answer, including closing the dialog,
				// means nothing is created.
				if(choice	== JOptionPane.YES_OPTION){
				flag = true;
				}
				else
				{
					flag	= false;
				}
			}
			else{
				flag	= true;
			}
		}
		else if(returnValue == JFileChooser.CANCEL_OPTION){
			flag	= false;
		}
		else if(returnValue 	== JFileChooser.ERROR_OPTION){
			flag = false;
		}
		
		try{
			if(flag){
				// The path is derived again from the chooser's selection with the same extension
				// rule, because the first stage's variable is out of scope here.
				File newFile = fileChooser.getSelectedFile();
				if(!newFile.getName().toLowerCase().endsWith(".mlproj"))
				{
					String temp = newFile.getAbsolutePath() + ".mlproj";
					newFile = new File(temp);
				}
				
				if(newFile.exists()){
					// Deleting and then recreating the file leaves an existing project file empty,
					// at zero bytes.
					newFile.delete();
					newFile.createNewFile();
				}
				else{
					newFile.createNewFile();
				}
				tailMDI.addProject(newFile.getAbsolutePath());
				MLTreeNode projNode	= new MLTreeNode(newFile.getAbsolutePath());
				projNode.setIsProject(true);
				
				DefaultTreeModel treeModel	= (DefaultTreeModel) tailMDI.projPanel.mainTree.getModel();
				// The new node goes in at index 0 under the root only when no node with this path
				// is found, so overwriting a project that is already listed does not add a second
				// entry.
				MLTreeNode node	= tailMDI.searchNode((MLTreeNode)treeModel.getRoot(),newFile.getAbsolutePath());				
				if(node == null){
					treeModel.insertNodeInto(projNode,(MutableTreeNode) treeModel.getRoot(),0);
				}
				tailMDI.projPanel.expandAll(tailMDI.projPanel.mainTree, true);
			}
			else
			{
				Trace.message("Not Creating Project");
			}
		}
		catch(IOException io){
			// On an I/O failure the user is told, and addProject is never reached.
			Trace.showMessage(io, "Check if you have write permissions for this folder.");
		}	
    Trace.exit("NewMenuItem.actionPerformed");
    }//end of actionPerformed()

}//End of NewMenuItem
