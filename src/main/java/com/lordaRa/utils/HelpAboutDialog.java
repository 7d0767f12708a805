/*
 * Shows a modal, fixed-size About dialog stacked in three parts: an HTML pane at the top with an
 * update link, an image in the centre, and a HelpAboutSouthPane with version and configuration
 * details at the bottom. The dialog is centred on the screen from its fixed 400 by 400 size.
 */
package com.lordaRa.utils;

import com.lordaRa.CheckForNewUpdates;
import com.lordaRa.HyperActive;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.border.EtchedBorder;
import javax.swing.text.html.HTMLEditorKit;

public class HelpAboutDialog extends JDialog
{
    HelpAboutSouthPane helpAboutSouthPane;
    int height,width;
    
    public HelpAboutDialog(JFrame frame)
    {
		super(frame);
		Trace.enter("HelpAboutDialog.HelpAboutDialog");
		setTitle("Help - About");
		getContentPane().setLayout(new BorderLayout());
		setModal(true);
		
		MyLabel label = new MyLabel("    www.acme.example  ");
		
		JEditorPane editorPane = new JEditorPane();
		editorPane.setEditorKit(new HTMLEditorKit());
		String str = "\t<body bgcolor=\"#CBD9FA\" leftmargin=\"15\"  >"
					+ "<b> <p align=\"center\">"
					+ "<font face=\"Verdana\" size=\"3\" >Please check the following link for latest updates : </font>"
					+ "</p>";
		
		// The link carries the module name and CheckForNewUpdates.uid as query parameters; clicks
		// on it go to the HyperActive listener added below.
		str = str + "<p align=\"center\"><font face=\"Verdana\" size=\"3\" ><a href=\"" + "http://www.acme.example/tail/TailHome.htm" + "?modName="
					+ "AcmeTail_2.1.0" + "&uid=" + CheckForNewUpdates.uid + "\">"
					+ "http://www.acme.example/tail/TailHome.htm" + "</a></font></p>";
		
		str = str + "<p align=\"center\">&nbsp;</p></b></body>";
		
		editorPane.setText(str);
		editorPane.setEditable(false);
		editorPane.addHyperlinkListener(new HyperActive());
		editorPane.setBorder(new EtchedBorder());
		getContentPane().add(editorPane,"North");
		
		LordaRaLogo logoLabel = null;
		// The logo image is looked up on the classpath; if loading it throws, an empty icon takes
		// its place so the dialog still opens.
		ClassLoader cl= getClass().getClassLoader();
		try 
		{
			logoLabel = new LordaRaLogo(new ImageIcon(cl.getResource("TailHelpAbout.jpg")));
			
		}
		catch (Exception e)
		{
			logoLabel = new LordaRaLogo(new ImageIcon());
			Trace.exception(e);
		}
		logoLabel.setBorder(new EtchedBorder());
		getContentPane().add(logoLabel,"Center");
	        
        helpAboutSouthPane=new HelpAboutSouthPane();
        helpAboutSouthPane.setBorder(new EtchedBorder());
        getContentPane().add(helpAboutSouthPane,"South");
        
        height=400;width=400;
		Dimension sSize=Toolkit.getDefaultToolkit().getScreenSize();
	    // Centres the window from the fixed size: on a 1920 by 1080 screen it lands at (760, 340).
	    setLocation((sSize.width-width)/2,(sSize.height-height)/2);
	    setSize(width,height);
	    setResizable(false);
	    Trace.exit("HelpAboutDialog.HelpAboutDialog");
    }
}
