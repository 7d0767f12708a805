/*
 * Each time it fires, opens a new SettingsDialog owned by the shared Tail.tailMDI rather than by
 * the stored cswaMDI. No name is passed to AbstractAction, so the action carries no text of its
 * own.
 */
package com.lordaRa;

import com.lordaRa.utils.SettingsDialog;
import com.lordaRa.utils.Trace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SettingsAction extends AbstractAction {

  TailMDI cswaMDI;

  public SettingsAction(TailMDI cswaMDI) {
    Trace.enter("SettingsAction.SettingsAction");
    this.cswaMDI = cswaMDI;
    Trace.exit("SettingsAction.SettingsAction");
  }

  public void actionPerformed(ActionEvent ev) {
    Trace.enter("SettingsAction.actionPerformed");
    SettingsDialog settingsDialog = new SettingsDialog(Tail.tailMDI);
    settingsDialog.show();
    Trace.exit("SettingsAction.actionPerformed");
  }
}
