package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens activated links, web addresses and local files in the system's browser.
 */
public class HyperActive implements HyperlinkListener {

	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			openURL(e.getDescription());
	}

	/**
	 * Uses java.awt.Desktop where it can browse, otherwise xdg-open. A failure is only traced.
	 */
	public static void openURL(String url) {
		Trace.enter("HyperActive.openURL " + url);
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				File file = new File(url);
				Desktop.getDesktop().browse(file.exists() ? file.toURI() : new URI(url));
			} else {
				Runtime.getRuntime().exec(new String[] {"xdg-open", url});
			}
		} catch (Exception e) {
			Trace.exception(e);
		}
		Trace.exit("HyperActive.openURL " + url);
	}
}
