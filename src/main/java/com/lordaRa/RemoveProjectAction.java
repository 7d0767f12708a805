/*
 * Removes the selected project nodes after one confirmation, which names the path when one node is
 * selected and is generic otherwise. Each node is checked in selection order, and the first whose
 * path does not end in .mlproj stops the loop. Projects handled before that stay removed. For each
 * accepted node, tailMDI.removeProject gets its path, and then the node leaves the tree model.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class RemoveProjectAction extends AbstractAction
{

  TailMDI tailMDI;

  public RemoveProjectAction(TailMDI tailMDI)
  {
    super("Remove Project");
    Trace.enter("RemoveProjectAction.RemoveProjectAction");
    this.tailMDI = tailMDI;
    Trace.exit("RemoveProjectAction.RemoveProjectAction");
  }

  public void actionPerformed(ActionEvent ev)
  {
    Trace.enter("RemoveProjectAction.actionPerformed");

    TreePath[] paths = tailMDI.projPanel.mainTree.getSelectionPaths();
    MLTreeNode node = null;
    int i = 0;

    if(paths==null) {
      Trace.exit("RemoveProjectAction.actionPerformed");
      return;
    }
    // Closing or cancelling the dialog counts as no.
    if(paths.length == 1) {
      if (JOptionPane.showConfirmDialog(Tail.tailMDI, ((MLTreeNode) paths[0].
                                         getLastPathComponent()).absolutePath +
                                        "\n project will be removed ",
                                        "LordaRa Tail",
                                        JOptionPane.YES_NO_OPTION)
          != JOptionPane.YES_OPTION) {
        Trace.exit("RemoveProjectAction.actionPerformed");
        return;
      }
    }
    else if (JOptionPane.showConfirmDialog(Tail.tailMDI,
                                        "Selected projects will be removed",
                                        "LordaRa Tail",
                                        JOptionPane.YES_NO_OPTION)
          != JOptionPane.YES_OPTION) {
      Trace.exit("RemoveProjectAction.actionPerformed");
      return;
    }

    for(i=0; i<paths.length; i++) {
      node = ((MLTreeNode) paths[i].getLastPathComponent());
      if (!node.absolutePath.endsWith(".mlproj")) {
        Trace.exit("RemoveProjectAction.actionPerformed");
        return;
      }
      // removeNodeFromParent also fires the model event that makes the tree redraw without the
      // node.
      tailMDI.removeProject(node.absolutePath);
      (( (DefaultTreeModel) tailMDI.projPanel.mainTree.getModel())).
        removeNodeFromParent(node);
    }

    Trace.exit("RemoveProjectAction.actionPerformed");
  }
}
