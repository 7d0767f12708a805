package com.lordaRa;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Ties the refresh thread to the frame's life: started when opened, woken to end when closing,
 * after which the MDI drops its reference.
 */
class FileDetailsInternalFrameListener implements InternalFrameListener {
	FileDetailsInternalFrame mlInternalFrame;
	Thread detailsThread = null;

	public FileDetailsInternalFrameListener(FileDetailsInternalFrame mlInternalFrame) {
		this.mlInternalFrame = mlInternalFrame;
	}

	public void internalFrameActivated(InternalFrameEvent e) {}
	public void internalFrameClosed(InternalFrameEvent e) {}

	public void internalFrameClosing(InternalFrameEvent e) {
		// detailsThread is set only in internalFrameOpened. Woken from its sleep, it sees the frame
		// closed and ends.
		detailsThread.interrupt();
		Tail.tailMDI.setFileDetailsInternalFrameVisible(false);
		Tail.tailMDI.setFileDetailsInternalFrame(null);
	}

	public void internalFrameDeactivated(InternalFrameEvent e) {}
	public void internalFrameDeiconified(InternalFrameEvent e) {}
	public void internalFrameIconified(InternalFrameEvent e) {}

	public void internalFrameOpened(InternalFrameEvent e) {
		detailsThread = new Thread(mlInternalFrame);
		detailsThread.start();
	}


}
