/*
 * Links each tail frame to the main window's state: activating a frame selects its tree node in
 * the project panel, and closing it removes its file name from the currently open files, disposes
 * it and takes it off the desktop. Each instance holds the one frame it was built for.
 */
package com.lordaRa;

import javax.swing.JTree;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.tree.TreePath;

class TailInternalFrameListener implements InternalFrameListener {

    TailInternalFrame frame;

    public TailInternalFrameListener(TailInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Selects the frame's node when it has one; with a tree but no node the selection is cleared,
     * so the tree never shows an unrelated file.
     */
    public void internalFrameActivated(InternalFrameEvent e) {

        // Get the JTree from the ProjectPanel
        JTree tree = Tail.tailMDI.getProjPanel().getTree();

        if ((tree != null) && (frame.getNode() != null)) {

            // Select the tree node belonging to this frame
            tree.setSelectionPath(new TreePath(frame.getNode().getPath()));
        } else if (tree != null) {

            // Remove the current selection.
            tree.setSelectionPath(null);
        }
    }

    public void internalFrameClosed(InternalFrameEvent e) {
        System.gc();
    }

    /**
     * Removes the file name first, then disposes, then takes the frame off the desktop and
     * repaints so the space is redrawn.
     */
    public void internalFrameClosing(InternalFrameEvent e) {

        // Remove this file name from the collection of currently open files.
        Tail.tailMDI.getCurrentlyOpenFiles().remove(frame.getFileName());

        frame.dispose();

        Tail.tailMDI.getDesktop().remove(frame);
        Tail.tailMDI.getDesktop().repaint();
        frame = null;
    }

    public void internalFrameDeactivated(InternalFrameEvent e) {
    }

    public void internalFrameDeiconified(InternalFrameEvent e) {
    }

    public void internalFrameIconified(InternalFrameEvent e) {
    }

    public void internalFrameOpened(InternalFrameEvent e) {
    }
}
