/*
 * Removes the selected file nodes from their projects and from the project tree. One confirmation
 * is asked first: it names the path when one node is selected and is generic otherwise. The
 * selection is then walked in order, asking tailMDI to drop each file from its parent's project
 * file before removing the node from the tree model. The walk stops at the first node that is not
 * a leaf, is itself an .mlproj file, or whose removal tailMDI reports as failed. Nodes handled
 * before that point stay removed.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class RemoveFileAction extends AbstractAction {

  TailMDI tailMDI;

  public RemoveFileAction(TailMDI tailMDI) {
    super("Remove File");
    Trace.enter("RemoveFileAction.RemoveFileAction");
    this.tailMDI = tailMDI;
    Trace.exit("RemoveFileAction.RemoveFileAction");
  }

  public void actionPerformed(ActionEvent ev) {
    Trace.enter("RemoveFileAction.actionPerformed");

    // Null when nothing is selected.
    TreePath[] paths = tailMDI.projPanel.mainTree.getSelectionPaths();
    MLTreeNode node = null;
    int i = 0;

    if(paths==null) {
      Trace.exit("RemoveFileAction.actionPerformed");
      return;
    }
    // Closing or cancelling the dialog is not YES_OPTION, so it also aborts.
    if(paths.length == 1) {
      if (JOptionPane.showConfirmDialog(Tail.tailMDI, ((MLTreeNode) paths[0].
                                         getLastPathComponent()).absolutePath +
                                        "\nwill be excluded from the project",
                                        "LordaRa Tail",
                                        JOptionPane.YES_NO_OPTION)
          != JOptionPane.YES_OPTION) {
        Trace.exit("RemoveFileAction.actionPerformed");
        return;
      }
    }
    else if (JOptionPane.showConfirmDialog(Tail.tailMDI,
                                        "Selected files will be excluded from the project",
                                        "LordaRa Tail",
                                        JOptionPane.YES_NO_OPTION)
          != JOptionPane.YES_OPTION) {
      Trace.exit("RemoveFileAction.actionPerformed");
      return;
    }
    for(i=0; i<paths.length; i++) {

      node = ((MLTreeNode) paths[i].getLastPathComponent());
      if(!node.isLeaf()) {
        Trace.exit("RemoveFileAction.actionPerformed");
        return;
      }
      else if (node.absolutePath.endsWith(".mlproj")) {
        Trace.exit("RemoveFileAction.actionPerformed");
        return;
      }

      // The parent node's path names the project file that lists this file.
      MLTreeNode pnode = (MLTreeNode)node.getParent();
      File file = new File(pnode.absolutePath);
      // The tree node is removed only after the project file reports success, so the tree never
      // drops a file the project still lists.
      if(tailMDI.removeFileFromProject(file,
                                        node.absolutePath) ==
          false) {
        Trace.exit("RemoveFileAction.actionPerformed");
        return;
      }
      (( (DefaultTreeModel) tailMDI.projPanel.mainTree.getModel())).
        removeNodeFromParent(node);
    }
    Trace.exit("RemoveFileAction.actionPerformed");
  }
}
