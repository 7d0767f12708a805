package com.lordaRa.utils;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.border.EtchedBorder;

class MyLabel extends JLabel {
    public MyLabel() {
	// Goes through the message constructor, so an empty label still gets black text and an etched
	// border.
	this("");
	Trace.enter("MyLabel.MyLabel");
	Trace.exit("MyLabel.MyLabel");
    }

    /**
     * Constructs MyLabel Object with the passed message
     *
     * @param message String to displayed in the label
     */

    public MyLabel(String message) {
	super(message);
	Trace.enter("MyLabel.MyLabel " + message);
	setForeground(Color.black);
	setBorder(new EtchedBorder());
	Trace.exit("MyLabel.MyLabel " + message);
    }
}
