/*
 * Reacts to an internal frame starting to close: FileMenu rewrites its configuration file and
 * rebuilds the recent-files menu from FileMenu.recentFilesMenuItem, then the shared
 * TailInternalFrame.openFrameCount is lowered. The constructor with arguments only stores the
 * container, table and frame it is given. The no-argument constructor leaves all three fields
 * null, and the closing callback reads none of them.
 */
package com.lordaRa.utils;

import com.lordaRa.TailInternalFrame;

import java.awt.Container;
import java.util.Hashtable;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * This class handles the scenarios on TailInternalFrame Closing
 * 
 */
public class InternalFrameClosingHandler extends InternalFrameAdapter {
    Container container;

    Hashtable internalFramesOpenFileNames;

    MLInternalFrame internalFrame;

    public InternalFrameClosingHandler() {
        Trace.enter("InternalFrameClosingHandler.InternalFrameClosingHandler");
        Trace
                .exit("InternalFrameClosingHandler.InternalFrameClosingHandler");
    }

    public InternalFrameClosingHandler(Container container,
            Hashtable internalFramesOpenFileNames,
            MLInternalFrame internalFrame) {
        Trace.enter("InternalFrameClosingHandler.InternalFrameClosingHandler");
        this.container = container;
        this.internalFramesOpenFileNames = internalFramesOpenFileNames;
        this.internalFrame = internalFrame;
        Trace
                .exit("InternalFrameClosingHandler.InternalFrameClosingHandler");
    }

    public void internalFrameClosing(InternalFrameEvent e) {

        Trace.enter("InternalFrameClosingHandler.internalFrameClosing");
        FileMenu.updateConfFile();
        FileMenu.updateRecentFilesMenu(FileMenu.recentFilesMenuItem);
        // The static count is shared by every frame, so it drops by one each time any handler sees
        // a closing event.
        TailInternalFrame.openFrameCount--;

        Trace.exit("InternalFrameClosingHandler.internalFrameClosing");
    }
}
