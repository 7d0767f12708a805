/*
 * Menu item whose action passes the container it was built with to
 * WindowingTools.tileHorizontally.
 */
package com.lordaRa.utils;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

/***
* Tiles the open Windows side by side
 ****/

public class TileHorizontallyMenuItem extends JMenuItem implements ActionListener {

	Container container;

	public TileHorizontallyMenuItem(Container container) {
		// H is the mnemonic.
		super("Tile Horizontally", KeyEvent.VK_H);
		Trace.enter("TileHorizontallyMenuItem.TileHorizontallyMenuItem");
		this.container = container;
		ClassLoader cl = this.getClass().getClassLoader();
		// The icon is looked up at the class path root. If the image is absent the ImageIcon
		// constructor throws, the failure is only traced, and the item stays without an icon.
		try {
			this.setIcon(new ImageIcon(cl.getResource("TileHorizontally.gif")));
		} catch (Exception e) {Trace.exception(e);}
		this.addActionListener(this);
		Trace.exit("TileHorizontallyMenuItem.TileHorizontallyMenuItem");
	}

	public void actionPerformed(ActionEvent ae) {
		Trace.enter("TileHorizontallyMenuItem.actionPerformed");
		// The same container is passed on unchanged at each click.
		WindowingTools.tileHorizontally(container);
		Trace.exit("TileHorizontallyMenuItem.actionPerformed");
	}
}
