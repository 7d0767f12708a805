/*
 * An empty menu bar whose constructor only records trace entry and exit.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

import javax.swing.JMenuBar;

public class TailMenuBar extends JMenuBar {

  public TailMenuBar() {
Trace.enter("TailMenuBar.TailMenuBar");
Trace.exit("TailMenuBar.TailMenuBar");
  }
}
