/*
 * A label that shows the given icon and traces entry and exit when it is built.
 */
package com.lordaRa.utils;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class LordaRaLogo extends JLabel {
    ImageIcon logo;

    public LordaRaLogo(ImageIcon ii) {
	super(ii);
	Trace.enter("LordaRaLogo.LordaRaLogo");
	Trace.exit("LordaRaLogo.LordaRaLogo");
    }
}
