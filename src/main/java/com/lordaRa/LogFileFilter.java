/*
 * File chooser filter that accepts every directory, so the user can still browse, and any other
 * file whose name ends in .log, matched case-sensitively.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class LogFileFilter extends FileFilter {
	public boolean accept(File file) {
		Trace.enter("LogFileFilter.accept");
		String filename = file.getName();
		if (!file.isDirectory()) {
			Trace.exit("LogFileFilter.accept");
			return filename.endsWith(".log");
		} else {
			Trace.exit("LogFileFilter.accept");
			return true;
		}
	}

	public String getDescription() {
		Trace.enter("LogFileFilter.getDescription");
		Trace.exit("LogFileFilter.getDescription");
		return "*.log";
	}
}
