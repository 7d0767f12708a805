package com.lordaRa.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * This is a custom FileFilter for *.log files.
 */
class LogFilter extends FileFilter {

    /** This is a method to check whether a file is of right type.
     * @return returns true if the file ends with .log or is a directory, else false
     */
    public boolean accept(File f)	{
        Trace.enter("LogFilter.accept");
        String fileName = f.getName();
        // Directories are always accepted so the chooser can still open them. The ".log" match is
        // case-sensitive, so "app.LOG" is hidden.
        if(!f.isDirectory()) {	
            Trace.exit("LogFilter.accept");
            return fileName.endsWith(".log");
        }
        Trace.exit("LogFilter.accept");
        return true;
    }
    
    /** Description of the filter
     * @return returns "*.log"
     */
    public String getDescription() {
        Trace.enter("LogFilter.getDescription");
        Trace.exit("LogFilter.getDescription");
        return "*.log";
    }
}
