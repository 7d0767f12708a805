/*
 * Menu item whose action passes the container it was built with to WindowingTools.tile in vertical
 * mode.
 */
package com.lordaRa.utils;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

/***
* Tiles the open Windows one above the other
 ****/

public class TileVerticallyMenuItem extends JMenuItem implements ActionListener {

	Container container;

	public TileVerticallyMenuItem(Container container) {
		// V is the mnemonic.
		super("Tile Vertically", KeyEvent.VK_V);
		Trace.enter("TileVerticallyMenuItem.TileVerticallyMenuItem");
		this.container = container;
		ClassLoader cl = this.getClass().getClassLoader();
		// The icon is looked up at the class path root. If the image is absent the ImageIcon
		// constructor throws, the failure is only traced, and the item stays without an icon.
		try {
			this.setIcon(new ImageIcon(cl.getResource("TileVertically.gif")));
		} catch (Exception e) {Trace.exception(e);}
		this.addActionListener(this);
		Trace.exit("TileVerticallyMenuItem.TileVerticallyMenuItem");
	}

	public void actionPerformed(ActionEvent ae) {
		Trace.enter("TileVerticallyMenuItem.actionPerformed");
		// Uses the general tile method with the TILE_VERTICALLY mode, where the horizontal item
		// calls a method of its own.
		WindowingTools.tile(container, WindowingTools.TILE_VERTICALLY);
		Trace.exit("TileVerticallyMenuItem.actionPerformed");
	}
}
