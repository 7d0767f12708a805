/*
 * A menu item that saves the configuration through FileMenu.updateConfFile and then ends the
 * program.
 */
package com.lordaRa.utils;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Handles the call to exit from the application.
 */
public	class ExitMenuItem	extends	JMenuItem
									implements ActionListener {

	Container container;
		
	/**
	 * Package-private, so only classes in this package can create the item.
	 */
	ExitMenuItem(Container container) {
		super("Exit");
		Trace.enter("ExitMenuItem.ExitMenuItem");
		this.addActionListener(this);
		this.container	=	container;
		Trace.exit("ExitMenuItem.ExitMenuItem");
	}
		
	public	void	setKeyStrokeForExitMenuItem(KeyStroke ks) {
		Trace.enter("ExitMenuItem.setKeyStrokeForExitMenuItem");
		this.setAccelerator(ks);
		Trace.exit("ExitMenuItem.setKeyStrokeForExitMenuItem");
	}

	//Save the configuration file before exiting
	public	void	actionPerformed(ActionEvent ae) {
		
		Trace.enter("ExitMenuItem.actionPerformed");

		// Must run before System.exit, which ends the JVM. Any exit trace has to be written first
		// as well, because nothing after that call runs.
		FileMenu.updateConfFile();
		
		Trace.exit("ExitMenuItem.actionPerformed");
		System.exit(0);
	}
}
