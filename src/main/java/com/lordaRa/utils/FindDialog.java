package com.lordaRa.utils;

import com.lordaRa.TailInternalFrame;
import com.lordaRa.TailMDI;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;

/**
 * Non-modal Find dialog: the search fields in the centre and the buttons east. It starts with the
 * selected tail window's highlighted text, and TailMDI.findDialogOpened is set while it is open.
 */
public class FindDialog extends JDialog
{
    TailMDI tailMDI;

    public FindDialog(TailMDI tailMDI)
    {
	super(tailMDI, "Find", false);
	Trace.enter("FindDialog.FindDialog");
	// Kept before the east panel is built, since its constructor calls getMDI.
	this.tailMDI = tailMDI;
	TailMDI.findDialogOpened = true;

	String findText = null;
	JInternalFrame selectedFrame = tailMDI.getDesktop().getSelectedFrame();
	if (selectedFrame instanceof TailInternalFrame)
	    findText = ((TailInternalFrame) selectedFrame).getHighlightedText();
	FindDialogCenterComp findDialogCenterComp = new FindDialogCenterComp(findText == null ? "" : findText);
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(findDialogCenterComp, BorderLayout.CENTER);
	getContentPane().add(new FindDialogEastComp(this, findDialogCenterComp), BorderLayout.EAST);

	// Closing by the title bar clears the flag as Cancel does.
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	addWindowListener(new WindowAdapter()
	{
	    public void windowClosing(WindowEvent event)
	    {
		TailMDI.findDialogOpened = false;
	    }
	});
	pack();
	setLocationRelativeTo(tailMDI);
	Trace.exit("FindDialog.FindDialog");
    }

    public TailMDI getMDI()
    {
	Trace.enter("FindDialog.getMDI");
	Trace.exit("FindDialog.getMDI");
	return tailMDI;
    }
}
