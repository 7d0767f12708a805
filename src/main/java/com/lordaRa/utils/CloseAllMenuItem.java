package com.lordaRa.utils;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;

/***
 * CloseAllMenuItem closes all the windows in the container
 ***/
public class CloseAllMenuItem extends JMenuItem
													  implements ActionListener{
												
	Container		container;

	/**
	 * cont is the container of all the windows
	 */
	public			CloseAllMenuItem(Container cont) {
		// A is the mnemonic.
		super("Close All",KeyEvent.VK_A);
		Trace.enter("CloseAllMenuItem.CloseAllMenuItem");
		container		=		cont;
		this.addActionListener(this);
		Trace.exit("CloseAllMenuItem.CloseAllMenuItem");
	}

	public void actionPerformed(ActionEvent e) {
		Trace.enter("CloseAllMenuItem.actionPerformed");
		// Acts on the container passed in, not on the menu holding this item.
		WindowingTools.closeAll(container);
		Trace.exit("CloseAllMenuItem.actionPerformed");
	}
}
