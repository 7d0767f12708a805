/*
 * Shows a modal 800 by 600 help window that renders description.html from the classpath in a
 * read-only HTML pane, with link clicks handed to HyperActive. getHTML reads the resource line by
 * line into a single string.
 */
package com.lordaRa.utils;

import com.lordaRa.HyperActive;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.border.EtchedBorder;
import javax.swing.text.html.HTMLEditorKit;

public class HelpDialog extends JDialog
{
    int height,width;

    public HelpDialog(JFrame frame)
    {
		super(frame);
		Trace.enter("HelpDialog.HelpDialog");
		setTitle("Help - Usage");
		getContentPane().setLayout(new BorderLayout());
		setModal(true);
		
		JEditorPane editorPane = new JEditorPane();
		
		editorPane.setEditorKit(new HTMLEditorKit());
		ClassLoader cl= getClass().getClassLoader();
		editorPane.setText(getHTML(cl.getResourceAsStream("description.html")));
		editorPane.setEditable(false);
		editorPane.addHyperlinkListener(new HyperActive());
		editorPane.setBorder(new EtchedBorder());
		getContentPane().add(editorPane,"Center");
        
        height=600;width=800;
		Dimension sSize=Toolkit.getDefaultToolkit().getScreenSize();
	    setLocation((sSize.width-width)/2,(sSize.height-height)/2);
	    setSize(width,height);
	    setResizable(false);
	    Trace.exit("HelpDialog.HelpDialog");
    }
    /**
     * Joins lines with no separator, so line breaks in the source are dropped; any exception,
     * including a null stream when the resource is absent, yields an empty string and discards any
     * text already read.
     */
    public String getHTML(InputStream filePath)
    {
		String strLine = "";
		String data = "";	
		try
		{
			DataInputStream input = new DataInputStream(filePath);
			while ((strLine = input.readLine()) != null){

				data = data + strLine;
			}	
			input.close();
		}
		catch (Exception e)
		{
			data = "";	
		}
		return data;
	}
}
