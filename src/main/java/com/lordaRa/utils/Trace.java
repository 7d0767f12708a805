package com.lordaRa.utils;

import com.lordaRa.Tail;

import javax.swing.JOptionPane;

/**
 * Tracing to standard output. It is off until start is called, and while off only showMessage
 * shows anything.
 */
public class Trace {
    static boolean tracing = false;

    public static void start() {
	tracing = true;
	message("Trace started");
    }

    public static void stop() {
	message("Trace stopped");
	tracing = false;
    }

    public static void enter(String method) {
	if (tracing)
	    System.out.println("Enter : " + method);
    }

    public static void exit(String method) {
	if (tracing)
	    System.out.println("Exit  : " + method);
    }

    public static void message(String text) {
	if (tracing)
	    System.out.println(text);
    }

    public static void exception(Throwable throwable) {
	if (tracing)
	    throwable.printStackTrace(System.out);
    }

    /**
     * Shows the exception's message and the hint in an error dialog over the main window, whether
     * tracing is on or not, and traces the exception.
     */
    public static void showMessage(Throwable throwable, String hint) {
	exception(throwable);
	JOptionPane.showMessageDialog(Tail.tailMDI, throwable.getMessage() + "\n\n" + hint, "LordaRa Tail", JOptionPane.ERROR_MESSAGE);
    }
}
