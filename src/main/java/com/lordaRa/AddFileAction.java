/*
 * Swing action that adds one or more chosen log files to a project node in the project tree.
 * actionPerformed finds the target project from the tree selection, shows a reusable multi-select
 * file chooser and registers each file through tailMDI.addFileToProject. For each file not already
 * under the project it inserts a tree node at an alphabetical position from
 * getSortedInsertionPoint, then expands the tree and selects the paths of the chosen files.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class AddFileAction extends AbstractAction
{
      TailMDI          tailMDI;
      /**
       * Built on first use and kept, so later invocations reopen it in the directory last browsed,
       * with the same filter.
       */
      JFileChooser     addFileChooser;
      
      public AddFileAction(TailMDI tailMDI)
      {
            super("Add File");
            Trace.enter("AddFileAction.AddFileAction");
            this.tailMDI = tailMDI;
            Trace.exit("AddFileAction.AddFileAction");
      }
      public void actionPerformed(ActionEvent ae) 
      {
            Trace.enter("AddFileAction.actionPerformed");
            // The last selected tree node decides the target; with nothing selected the action
            // ends before any chooser opens.
            MLTreeNode    selectedNode   = (MLTreeNode)tailMDI.projPanel.mainTree.getLastSelectedPathComponent();
            if(selectedNode == null)
            {//Selected Item is not even a project
                  Trace.message("No Project Selected");
                  Trace.exit("AddFileAction.actionPerformed");
                  return;
            }
            // A non-root leaf whose path does not end in .mlproj is a file entry, so the target
            // moves up to its parent, e.g. selecting app.log under server.mlproj adds to
            // server.mlproj. A non-leaf must itself be a .mlproj node or the action stops, so
            // folders are refused.
            if(selectedNode.isLeaf())
            {
                  if(!selectedNode.isRoot() && !selectedNode.absolutePath.endsWith(".mlproj"))
                  {//selected item is not a project but a file, whether or not it still exists
                        selectedNode = (MLTreeNode)selectedNode.getParent();
                  }
            }
            else if(!selectedNode.absolutePath.endsWith(".mlproj"))
            {//neither leaf nor project
                  Trace.message("Selected node is not a project");
                  Trace.exit("AddFileAction.actionPerformed");
                  return;//Make sure that we have a project selected NOT a folder
            }
            if(addFileChooser == null)
            {
                  addFileChooser          = new JFileChooser();
                  addFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                  addFileChooser.setMultiSelectionEnabled(true);
                  addFileChooser.setFileFilter(new LogFileFilter());
            }
            addFileChooser.setDialogTitle("Add File To Project: "+selectedNode.getUserObject());
            if(addFileChooser.showDialog(tailMDI,"Add") == JFileChooser.CANCEL_OPTION)
            {
                  Trace.exit("AddFileAction.actionPerformed");
                  return;
            }
            File[]   selectedFiles        = addFileChooser.getSelectedFiles();
            // Slot i receives the path for selectedFiles[i], so the whole batch can be selected at
            // the end.
            TreePath[]     treePaths       = new TreePath[selectedFiles.length];
            if(selectedFiles != null && selectedFiles.length > 0)
            {
                  for(int i = 0; i < selectedFiles.length; i++)
                  {
                        String         newFileName    = selectedFiles[i].getAbsolutePath();
                        // The file is registered with the project before the tree is touched, even
                        // when a matching node already exists.
                        tailMDI.addFileToProject(selectedNode.absolutePath, newFileName);
                        MLTreeNode     childNode      = new MLTreeNode(newFileName);
                        DefaultTreeModel treeModel    = (DefaultTreeModel)tailMDI.projPanel.mainTree.getModel();
                        
                        //Insert the node if it is not already in the tree
                        if(tailMDI.searchNode(selectedNode, childNode.absolutePath) == null)
                        {
                              // Inserting through the model fires the events the JTree needs to
                              // redraw. An existing node with the same absolute path is not added
                              // again, though its slot in treePaths is still filled.
                              treeModel.insertNodeInto(
                                    childNode,
                                    selectedNode,
                                    getSortedInsertionPoint(newFileName, selectedNode)
                              );
                              treePaths[i]   = new TreePath(selectedNode.getPath()).pathByAddingChild(childNode);
                        }
                        else
                        {
                              treePaths[i]   = new TreePath(selectedNode.getPath()).pathByAddingChild(childNode);
                        }
                  }
                  
            }
            // Expanding every row first lets the selection below show nodes inside collapsed
            // folders.
            tailMDI.projPanel.expandAll(tailMDI.projPanel.mainTree, true); // expand the tree showing the currently added node(s) too.
            tailMDI.projPanel.mainTree.setSelectionPaths(treePaths);
            
            Trace.exit("AddFileAction.actionPerformed");
      }
      private int   getSortedInsertionPoint(String newFilePath, MLTreeNode parentNode)
      {
            Trace.enter("AddFileAction.getSortedInsertionPoint");
            // Only the part after the last File.separator is compared, so /logs/App.log is ranked
            // as App.log against each child's user object.
            String         newFileName    = newFilePath.substring(newFilePath.lastIndexOf(File.separator)+1);
            int            childCount     = parentNode.getChildCount();
            
            if(childCount == 0)
            {
                  Trace.exit("AddFileAction.getSortedInsertionPoint");
                  return 0;
            }
            
            for(int i = 0; i < childCount; i++)
            {
                  String         childName   = (String)((MLTreeNode)parentNode.getChildAt(i)).getUserObject();
                  
                  // Case-insensitive scan that assumes the children are already sorted; the first
                  // child not below the new name gives the index. With children a.log and c.log,
                  // B.log stops at index 1, while z.log reaches the last child and gets index 2,
                  // the end.
                  if(newFileName.compareToIgnoreCase(childName) <= 0)
                  {//Insertion Point Found
                        Trace.exit("AddFileAction.getSortedInsertionPoint");
                        return i;
                  }
                  else if(i+1 == childCount)
                  {//Last item, Insert at end
                        Trace.exit("AddFileAction.getSortedInsertionPoint");
                        return i+1;
                  }
            }
            Trace.exit("AddFileAction.getSortedInsertionPoint");
            return 0;
      }
}
