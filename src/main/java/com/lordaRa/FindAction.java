/*
 * Opens the find dialog only when no find dialog is flagged open, the desktop has at least one
 * frame, and the selected frame is a tail frame. Each failed check shows a message and returns.
 */
package com.lordaRa;

import com.lordaRa.utils.FindDialog;
import com.lordaRa.utils.Trace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class FindAction extends AbstractAction {
	TailMDI tailMDI;
	FindDialog findDialog;
	public FindAction(TailMDI tailMDI) {
		Trace.enter("FindAction.FindAction");
		this.tailMDI = tailMDI;		
		Trace.exit("FindAction.FindAction");
	}

	public void actionPerformed(ActionEvent e) {
		Trace.enter("FindAction.actionPerformed");
		if (TailMDI.findDialogOpened) {
			Trace.exit("FindAction.actionPerformed");
			return;
		}

		if ( tailMDI.getDesktop().getAllFrames().length == 0) {
			JOptionPane.showMessageDialog(Tail.tailMDI, "Could not find any open file to search", "LordaRa - Tail", JOptionPane.INFORMATION_MESSAGE);
			Trace.exit("FindAction.actionPerformed");
			return;
		}

		try {
			TailInternalFrame tailInternalFrame = null;
			// Selecting the file details frame makes this cast fail, because that frame is not a
			// tail frame; a null selection gets its own message.
			tailInternalFrame = (TailInternalFrame)getMDI().getDesktop().getSelectedFrame();
			if (tailInternalFrame == null) {
				Trace.message("No internal frame is selected");
				JOptionPane.showMessageDialog (Tail.tailMDI, "Cannot perform search.\nNo Tail window is active.", "LordaRa - Tail", JOptionPane.INFORMATION_MESSAGE);
				Trace.exit ("FindAction.actionPerformed");
				return;
			}
		} catch (ClassCastException cce) {
			JOptionPane.showMessageDialog(Tail.tailMDI, "Cannot search inside \"File Details\" table.\nSelect a \"Tail\" window and then click on search.", "LordaRa - Tail", JOptionPane.INFORMATION_MESSAGE);
			return;
		}   

		TailInternalFrame tailInternalFrame = null;
		try {
			tailInternalFrame = (TailInternalFrame)getMDI().getDesktop().getSelectedFrame();
		} catch (ClassCastException cce) {
			JOptionPane.showMessageDialog(Tail.tailMDI, "Cannot search inside \"File Details\" table.\nSelect a \"Tail\" window and then click on search.", "LordaRa - Tail", JOptionPane.INFORMATION_MESSAGE);  
			return;
		}

		// The dialog is given the MDI, not the selected frame.
		findDialog = new FindDialog (tailMDI);
		findDialog.show();
		try	{
			// Focus goes to the text pane of the first frame in the desktop's list. Any failure,
			// such as that frame not being a tail frame, is only traced.
			TailInternalFrame firstTailInternalFrame = ( TailInternalFrame) tailMDI.getDesktop().getAllFrames()[0];
			firstTailInternalFrame.getTextPane().grabFocus();
		}	catch (Exception exception) {Trace.exception(exception);}
		Trace.exit("FindAction.actionPerformed");
	}

	public TailMDI getMDI() {
		Trace.enter ("FindAction.getMDI");
		Trace.exit ("FindAction.getMDI");
		return tailMDI;
	}

}
