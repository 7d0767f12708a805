/*
 * Builds the File menu and owns the recent-files list, which is shared through static fields.
 * getRecentFileEntriesVector loads the list from TailMDI.CONF_FILE once and then hands out the
 * same Vector. getNewestEntries derives a newest-first, duplicate-free view capped at
 * maxEntriesInRecentFilesMenu, and both updateRecentFilesMenu and updateConfFile use that view.
 * Opening the menu calls menuSelected, which rebuilds the Recent Files submenu, so paths appended
 * since the last opening show up.
 */
package com.lordaRa.utils;

import com.lordaRa.TailMDI;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The File menu. It also keeps the one list of recent file paths, oldest first, which is read
 * from TailMDI.CONF_FILE on first use and written back by updateConfFile.
 */
public class FileMenu extends JMenu implements MenuListener {
    /**
     * Left at 0 until something sets it; in that case getNewestEntries returns nothing, the
     * submenu stays empty and updateConfFile writes an empty file.
     */
    public static int maxEntriesInRecentFilesMenu;
    /**
     * Both are set by the constructor, and since they are static, a second FileMenu replaces the
     * items that the static methods and getSaveMenuItem reach.
     */
    public static RecentFilesMenuItem recentFilesMenuItem;
    static SaveMenuItem saveMenuItem;
    static Vector recentFileEntries;

    NewMenuItem newMenuItem;
    OpenMenuItem openMenuItem;
    OpenProjectMenuItem openProjectMenuItem;

    public FileMenu(TailMDI tailMDI) {
	super("File");
	Trace.enter("FileMenu.FileMenu");
	setMnemonic('F');
	addMenuListener(this);

	newMenuItem = new NewMenuItem(tailMDI);
	add(newMenuItem);
	openMenuItem = new OpenMenuItem(tailMDI);
	add(openMenuItem);
	openProjectMenuItem = new OpenProjectMenuItem(tailMDI);
	add(openProjectMenuItem);
	addSeparator();
	saveMenuItem = new SaveMenuItem(tailMDI);
	add(saveMenuItem);
	add(new SaveAsMenuItem(tailMDI));
	addSeparator();
	recentFilesMenuItem = new RecentFilesMenuItem(tailMDI);
	add(recentFilesMenuItem);
	addSeparator();
	add(new ExitMenuItem(tailMDI));
	Trace.exit("FileMenu.FileMenu");
    }

    public JMenuItem getNewMenuItem() {
	Trace.enter("FileMenu.getNewMenuItem");
	Trace.exit("FileMenu.getNewMenuItem");
	return newMenuItem;
    }

    public JMenuItem getOpenMenuItem() {
	Trace.enter("FileMenu.getOpenMenuItem");
	Trace.exit("FileMenu.getOpenMenuItem");
	return openMenuItem;
    }

    public JMenuItem getOpenProjectMenuItem() {
	Trace.enter("FileMenu.getOpenProjectMenuItem");
	Trace.exit("FileMenu.getOpenProjectMenuItem");
	return openProjectMenuItem;
    }

    public static JMenuItem getSaveMenuItem() {
	Trace.enter("FileMenu.getSaveMenuItem");
	Trace.exit("FileMenu.getSaveMenuItem");
	return saveMenuItem;
    }

    /**
     * The recent file paths, oldest first. Callers append the paths they open to its end.
     */
    public static synchronized Vector getRecentFileEntriesVector() {
	Trace.enter("FileMenu.getRecentFileEntriesVector");
	// The list is loaded only on the first call, and the method is synchronized so two first
	// callers cannot each read the file into a separate Vector.
	if (recentFileEntries == null) {
	    recentFileEntries = new Vector();
	    try {
		BufferedReader br = new BufferedReader(new FileReader(TailMDI.CONF_FILE));
		String line;
		while ((line = br.readLine()) != null) {
		    recentFileEntries.addElement(line);
		}
		br.close();
	    } catch (FileNotFoundException e) {
		// no recent files yet
	    } catch (IOException e) {
		// Other read errors are only traced, and the lines read before the error stay in the list.
		Trace.exception(e);
	    }
	}
	Trace.exit("FileMenu.getRecentFileEntriesVector");
	return recentFileEntries;
    }

    /**
     * Newest first, each path once, at most maxEntriesInRecentFilesMenu.
     */
    static Vector getNewestEntries() {
	Trace.enter("FileMenu.getNewestEntries");
	Vector entries = getRecentFileEntriesVector();
	Vector newest = new Vector();
	// Walks from the end and skips repeats. For [a, b, a, c] with a limit of 2 it takes c, then a,
	// then stops, giving [c, a].
	for (int i = entries.size() - 1; i >= 0 && newest.size() < maxEntriesInRecentFilesMenu; i--) {
	    if (!newest.contains(entries.elementAt(i)))
		newest.addElement(entries.elementAt(i));
	}
	Trace.exit("FileMenu.getNewestEntries");
	return newest;
    }

    /**
     * Writes the recent files to TailMDI.CONF_FILE, one a line, oldest first.
     */
    public static void updateConfFile() {
	Trace.enter("FileMenu.updateConfFile");
	Vector newest = getNewestEntries();
	try {
	    BufferedWriter bw = new BufferedWriter(new FileWriter(TailMDI.CONF_FILE));
	    // Reversing the newest-first view puts the oldest path first: [c, a] is written as a then
	    // c, so the next load reads it back oldest first, as the list is kept.
	    for (int i = newest.size() - 1; i >= 0; i--) {
		bw.write((String) newest.elementAt(i));
		bw.newLine();
	    }
	    bw.close();
	} catch (IOException e) {
	    Trace.exception(e);
	}
	Trace.exit("FileMenu.updateConfFile");
    }

    /**
     * Refills the Recent Files submenu, newest first. Each item's action command is its path.
     */
    public static void updateRecentFilesMenu(RecentFilesMenuItem recentFilesMenu) {
	Trace.enter("FileMenu.updateRecentFilesMenu");
	// Cleared first so that reopening the menu does not add the same paths a second time.
	recentFilesMenu.removeAll();
	Vector newest = getNewestEntries();
	for (int i = 0; i < newest.size(); i++) {
	    JMenuItem item = new JMenuItem((String) newest.elementAt(i));
	    item.setActionCommand((String) newest.elementAt(i));
	    // The submenu item itself handles the click and reads the path from the action command.
	    item.addActionListener(recentFilesMenu);
	    recentFilesMenu.add(item);
	}
	Trace.exit("FileMenu.updateRecentFilesMenu");
    }

    public void menuSelected(MenuEvent menuEvent) {
	Trace.enter("FileMenu.menuSelected");
	updateRecentFilesMenu(recentFilesMenuItem);
	Trace.exit("FileMenu.menuSelected");
    }

    public void menuDeselected(MenuEvent menuEvent) {
    }

    public void menuCanceled(MenuEvent menuEvent) {
    }
}
