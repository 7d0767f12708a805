/*
 * Swing action labelled Exit that ends the application when triggered.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ExitAction extends AbstractAction
{
      TailMDI       tailMDI;
      
      public ExitAction(TailMDI tailMDI)
      {
            super("Exit");
            Trace.enter("ExitAction.ExitAction");
            this.tailMDI = tailMDI;
            Trace.exit("ExitAction.ExitAction");
      }
      public void actionPerformed(ActionEvent ae) 
      {
            Trace.enter("ExitAction.actionPerformed");
            Trace.exit("ExitAction.actionPerformed");
            // Trace.exit runs first because System.exit does not return; the process ends with
            // status 0 and nothing is closed through tailMDI here.
            System.exit(0);
      }
}
