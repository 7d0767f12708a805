/*
 * Opens the help page online first and saves a copy of it on disk. When the page cannot be
 * reached, it opens the local copy instead, or, if there is none, a copy written out from a
 * resource in the jar.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.awt.event.ActionEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.AbstractAction;

public class HelpDocumentAction extends AbstractAction {
	TailMDI tailMDI;

	final String helpURL = "http://www.help.example/tail/TailHelp.htm";
	final String localHelpFileName = Tail.INSTALL_DIR	+ "TailHelp.htm";
	final String helpFileInJar = "TailHelpInJar.htm";

	public HelpDocumentAction(TailMDI tailMDI) {
		super ("Help");
		Trace.enter("HelpDocumentAction.HelpDocumentAction");
		this.tailMDI = tailMDI;		
		Trace.exit("HelpDocumentAction.HelpDocumentAction");		
	}

	public void actionPerformed(ActionEvent e) {
		Trace.enter ("HelpDocumentAction.actionPerformed");

		try {
			// getContent fetches the page once to prove it is reachable; an IOException here goes
			// to the offline branch before any browser is opened.
			URL helpUrl = new URL (helpURL + "?uid=" + CheckForNewUpdates.uid);
			helpUrl.getContent();

			HyperActive.openURL(helpURL + "?uid=" + CheckForNewUpdates.uid);
			// keep a local copy of the online help for offline use; a copy cut short is removed
			try (FileOutputStream oStream = new FileOutputStream(localHelpFileName);
			     InputStream inputStream = helpUrl.openStream()) {
			byte data [] = new byte[1024];
			int b = 0;

			while ( (b = inputStream.read(data) )!= -1) {
				oStream.write(data, 0, b);
			}
			oStream.flush();
			} catch (IOException copyException) {
				new File(localHelpFileName).delete();
				throw copyException;
			}
		} catch (IOException ioException)  {

			// An earlier saved copy is preferred over the jar resource.
			if (new File (localHelpFileName).exists() ) {
				HyperActive.openURL(localHelpFileName);
				return;
			}

			ClassLoader cl = this.getClass().getClassLoader();

			// If the resource is missing or unreadable, getHTML returns an empty string, and that
			// empty string is what gets written.
			String helpFile = getHTML( cl.getResourceAsStream (helpFileInJar) );

			try {
				FileWriter fileWriter = new FileWriter(localHelpFileName);
				fileWriter.write(helpFile);
				fileWriter.flush();
				fileWriter.close();

			} catch (Exception exception) { Trace.exception(exception); }

			HyperActive.openURL(localHelpFileName);
			Trace.exit("HelpDocumentAction.actionPerformed");
			return;
		}
	}

	/**
	 * readLine drops line endings, so the lines are joined with nothing between them; any read
	 * error discards everything read and returns an empty string.
	 */
	public String getHTML(InputStream stream) {
		String buffer = "";
		String fileContent = "";
		try {
			DataInputStream dataInputStream = new DataInputStream(stream);

			while ( ( buffer = dataInputStream.readLine() ) != null ) {
				fileContent += buffer;
			}
			dataInputStream.close();

		} catch (Exception e) {
			return "";
		}
		return fileContent;
	}
}
