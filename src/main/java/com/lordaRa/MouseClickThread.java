/*
 * Opens one recent-file row by handing its absolute path to the shared Tail.tailMDI.addFrame from
 * run, on its own thread.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

class MouseClickThread extends Thread {
  
  LinkBox linkBox;

  public MouseClickThread (LinkBox linkBox) {
    Trace.enter("MouseClickThread.MouseClickThread");
    this.linkBox = linkBox;
    Trace.exit("MouseClickThread.MouseClickThread");
  }

  public void run() {
    Trace.enter("MouseClickThread.run");
    Tail.tailMDI.addFrame (linkBox.file.getAbsolutePath());
    Trace.exit("MouseClickThread.run");
  }
}
