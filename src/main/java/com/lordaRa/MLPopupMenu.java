package com.lordaRa;

import com.lordaRa.utils.Trace;

import javax.swing.JPopupMenu;

public class MLPopupMenu extends JPopupMenu {
	/**
	 * The name is passed to JPopupMenu as the menu's label.
	 */
	public MLPopupMenu(String name) {
		super(name);
		Trace.enter("MLPopupMenu.MLPopupMenu " + name);
		Trace.exit("MLPopupMenu.MLPopupMenu " + name);
	}// End of constructor
}// End of class MLPopupMenu
