package com.lordaRa.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/***
 * CreateProjectFileFilter is a class which decides which directories and files are
 * going to be displayed to the user when the user chooses new project.
 ***/


class CreateProjectFileFilter extends FileFilter{

	public boolean accept(File f) {
		Trace.enter("CreateProjectFileFilter.accept");
		String s = f.getName();
		// Directories are always accepted so the user can browse into them.
		if (f.isDirectory()) {
			Trace.exit("CreateProjectFileFilter.accept");
			return true;
		}
		else {
			Trace.exit("CreateProjectFileFilter.accept");
			// The match is case-sensitive, so a file ending in ".MLPROJ" is not listed.
			return (s.endsWith(".mlproj"));
		}
	}

	public String getDescription() {
		Trace.enter("CreateProjectFileFilter.getDescription");
		Trace.exit("CreateProjectFileFilter.getDescription");
		return "LordaRaTail Projects(*.mlproj)";
	}
}
