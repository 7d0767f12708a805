/*
 * A button whose every constructor first runs the matching JButton constructor and then one shared
 * setup step. That step loads a blank background image from the class path and gives the button a
 * thin, rounded blue line border.
 */
package com.lordaRa.utils;

import java.awt.Color;
import java.awt.Image;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.LineBorder;

public class MLButton extends JButton {
    Image blankBackgroundImage;
    ImageIcon imgBlank;

    int blankImgWidth;
    int blankImgHeight;

    public MLButton() {
	Trace.enter("MLButton.MLButton");
	initialize();
	Trace.exit("MLButton.MLButton");
    }

    public MLButton(String text) {
	super(text);
	Trace.enter("MLButton.MLButton");
	initialize();
	Trace.exit("MLButton.MLButton");
    }

    public MLButton(Action a) {
	super(a);
	Trace.enter("MLButton.MLButton");
	initialize();
	Trace.exit("MLButton.MLButton");
    }

    public MLButton(Icon icon) {
	super(icon);
	Trace.enter("MLButton.MLButton");
	initialize();
	Trace.exit("MLButton.MLButton");
    }

    private void initialize() {
	ClassLoader cl = this.getClass().getClassLoader();
	try {
	    imgBlank = new ImageIcon(cl.getResource("blankbg.gif"));
	}//End of try
	catch(Exception e) {
	    // If the resource is missing or fails to load, an empty icon takes its place, so the reads
	    // below still have an icon to work on.
	    imgBlank = new ImageIcon();
	    Trace.exception(e);
	}//End of catch
	blankBackgroundImage = imgBlank.getImage();
	blankImgWidth = imgBlank.getIconWidth();
	blankImgHeight = imgBlank.getIconHeight();

	LineBorder lb = new LineBorder(new Color(65,137,221), 1, true);
	setBorder(lb);
    }
}
