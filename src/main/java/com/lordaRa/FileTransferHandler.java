/*
 * Handles files dropped onto a component. It accepts any transfer that offers the Java file-list
 * flavor. Files ending in .mlproj, in any letter case, open as projects, and every other file
 * opens as a tail frame.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

class FileTransferHandler extends TransferHandler {
	private DataFlavor fileFlavor;
	private TailMDI tailMDI;

	FileTransferHandler(TailMDI tailMDI) {
		Trace.enter("FileTransferHandler.FileTransferHandler");
		this.tailMDI = tailMDI;
		fileFlavor = DataFlavor.javaFileListFlavor;
		Trace.exit("FileTransferHandler.FileTransferHandler");
	}

	public boolean importData(JComponent comp, Transferable t) {
		Trace.enter("FileTransferHandler.importData");
		// The flavors are checked again here, so a drop without a file list returns false.
		if(!canImport(comp, t.getTransferDataFlavors())) {
			Trace.exit("FileTransferHandler.importData");
			return false;
		}
		try {
			if (verifyFileFlavor(t.getTransferDataFlavors())) {
				File file = null;
				// A failure reading the data or handling a file is traced and gives false; files
				// handled before the failure are kept.
				List list = (List) t.getTransferData(fileFlavor);
				for (int i = 0; i < list.size(); i++) {
					file = (File) list.get(i);
					if (file.getAbsolutePath().toLowerCase().endsWith(".mlproj")) {
						tailMDI.addProject ( file.getAbsolutePath() );
						// A project is both registered with the MDI and added to the project tree.
						tailMDI.addProjectToTree ( file.getAbsolutePath() );
					}
					else {
						// File.toString gives the path as the list holds it, which is not
						// necessarily absolute.
						tailMDI.addFrame(list.get(i).toString());
					}
				}
				Trace.exit("FileTransferHandler.importData");
				return true;
			}
		} catch (Exception e) {Trace.exception(e);}

		Trace.exit("FileTransferHandler.importData");
		return false;
	}

	public boolean canImport(JComponent comp, DataFlavor[] flavors) {
		Trace.enter("FileTransferHandler.canImport");
		if (verifyFileFlavor(flavors)) {
			Trace.exit("FileTransferHandler.canImport");
			return true;
		}

		Trace.exit("FileTransferHandler.canImport");
		return false;
	}

	private boolean verifyFileFlavor(DataFlavor[] flavors) {
		Trace.enter("FileTransferHandler.verifyFileFlavor");
		for (int i = 0; i < flavors.length; i++) {
			if (fileFlavor.equals(flavors[i])) {
				Trace.exit("FileTransferHandler.verifyFileFlavor");
				return true;
			}
		}

		Trace.exit("FileTransferHandler.verifyFileFlavor");
		return false;
	}

}
