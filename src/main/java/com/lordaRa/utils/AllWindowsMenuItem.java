package com.lordaRa.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Hashtable;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/***
 * AllWindowsMenuItem provides the JMenu contaning the titles of all
 * the windows which are open.
 * When the user selects an item from this menu the corresponding window
 * comes in focus.
 ***/

public class  AllWindowsMenuItem  extends JMenu implements ActionListener {
	/**
	 * The menu is filled once, in the constructor; frames opened afterwards get no item, and
	 * closed frames keep theirs.
	 */
	Container		container;
	Hashtable		contentsOfMenu;
	JMenuItem		tempItem;

	/***
	 * The parameter cont to the constructor is the container which
	 * contains all the windows (Internal Frames).
	 ***/
	public AllWindowsMenuItem(Container cont) {
		super("All Windows");
		Trace.enter("AllWindowsMenuItem.AllWindowsMenuItem");
		container		=		cont;
		contentsOfMenu	=		new Hashtable();
		Component [] comps = cont.getComponents();
		String substr;
		if (comps != null && comps.length > 0) {
			for(int i = 0; i < comps.length; i++) {
				if(comps[i] instanceof JInternalFrame) {
					// Drops the first seven characters of each title, so every frame title must be
					// at least seven characters long. The trimmed text is both the item label and
					// the map key.
					substr = ((JInternalFrame)comps[i]).getTitle().substring(7);
					tempItem = new JMenuItem(substr);
					tempItem.addActionListener(this);
					// Frames whose trimmed titles match share one key, so the later frame replaces
					// the earlier and both items select it.
					contentsOfMenu.put(substr,
									   comps[i]
									   );
					this.add(tempItem);
				}
			}
		}
		Trace.exit("AllWindowsMenuItem.AllWindowsMenuItem");
	}

	public void actionPerformed(ActionEvent e) {
		Trace.enter("AllWindowsMenuItem.actionPerformed");
		// No action command is set on the items, so this is the item text, which matches the key
		// stored above.
		String title = e.getActionCommand();
		try {
			((JInternalFrame)contentsOfMenu.get(title)).setSelected(true);
		} catch (PropertyVetoException pve) {
			Trace.exception(pve);
		}

		Trace.exit("AllWindowsMenuItem.actionPerformed");
	}
}
