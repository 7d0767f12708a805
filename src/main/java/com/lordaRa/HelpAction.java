/*
 * Action labelled Help that shows the about dialog, owned by Tail.tailMDI; the tailMDI field is
 * only stored.
 */
package com.lordaRa;

import com.lordaRa.utils.HelpAboutDialog;
import com.lordaRa.utils.Trace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class HelpAction extends AbstractAction {
	TailMDI tailMDI;
	public HelpAction(TailMDI tailMDI) {
		super ("Help");
		Trace.enter("HelpAction.HelpAction");
		this.tailMDI = tailMDI;
		Trace.exit("HelpAction.HelpAction");		
	}

	public void actionPerformed(ActionEvent e) {
		Trace.enter ("HelpAction.actionPerformed");
		(new HelpAboutDialog(Tail.tailMDI)).show();
		Trace.exit ("HelpAction.actionPerformed");
	}

}
