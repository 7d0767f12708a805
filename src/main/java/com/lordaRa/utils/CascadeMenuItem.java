/*
 * A "Cascade" menu item with mnemonic C that, when chosen, passes its stored offsets and window
 * size together with its container to WindowingTools.cascade.
 */
package com.lordaRa.utils;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

/***
* Cascades the open Windows
 ****/

public class CascadeMenuItem extends JMenuItem
														implements
														ActionListener {
													
	int xOffSet;
	int yOffSet;
	int xSize;
	int ySize;
	Container container;

	public	CascadeMenuItem(Container container) {
		// Defaults: each step moves 30 pixels right and 30 down, with windows sized 700 by 300.
		this(container,30,30,700,300);
		Trace.enter("CascadeMenuItem.CascadeMenuItem");
		ClassLoader cl=this.getClass().getClassLoader();

		try{ 
			// Any exception while loading the icon resource is traced, and the item is left
			// without an icon.
			this.setIcon(new ImageIcon(cl.getResource ("Cascade.gif")));
		} catch (Exception e) {Trace.exception(e);}
		Trace.exit("CascadeMenuItem.CascadeMenuItem");
	}

	public	CascadeMenuItem (Container cont,
													 int x, int y, int xS, int yS) {
															
		super("Cascade",KeyEvent.VK_C);
		Trace.enter("CascadeMenuItem.CascadeMenuItem "+x+" "+y+" "+xS+" "+yS);
		xOffSet	=	x;
		yOffSet	=	y;
		xSize		=	xS;
		ySize		=	yS;
		container	=		cont;
		// The item is its own listener, so each instance handles only its own clicks.
		this.addActionListener(this);
		Trace.exit("CascadeMenuItem.CascadeMenuItem "+x+" "+y+" "+xS+" "+yS);
	}

	public	void actionPerformed(ActionEvent ae) {
		Trace.enter("CascadeMenuItem.actionPerformed");
		WindowingTools.cascade(container,xOffSet,yOffSet,xSize,ySize);
		Trace.exit("CascadeMenuItem.actionPerformed");
	}
}
