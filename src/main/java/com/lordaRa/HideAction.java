/*
 * Toggles the project panel. It switches the toolbar button's tooltip and icon and the menu item's
 * text and icon to offer the opposite action, then hides or shows the panel.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

public class HideAction extends AbstractAction {
	TailMDI tailMDI;
	ClassLoader cl;
	public HideAction(TailMDI tailMDI) {
		super ("Hide");
		Trace.enter("HideAction.HideAction");
		this.tailMDI = tailMDI;
		this.cl = this.getClass().getClassLoader();
		Trace.exit("HideAction.HideAction");		
	}

	public void actionPerformed(ActionEvent e) {
		Trace.enter ("HideAction.actionPerformed");
		if ( getMDI().projPanel.isVisible() ) {
			getMDI().hideButton.setToolTipText("Show Project Panel");
			getMDI().showHideProjectItem.setText("Show Project Panel");

			try {
				getMDI().hideButton.setIcon( new ImageIcon( this.cl.getResource("showButton.png") ) );
				getMDI().showHideProjectItem.setIcon(new ImageIcon( this.cl.getResource("showButton.png")));
			} catch (Exception ex) {
				// If either icon cannot be loaded, the button falls back to text, while the menu
				// item keeps its new label.
				getMDI().hideButton.setText("Show");
				Trace.exception(ex);
			}

			getMDI().projPanel.setVisible(false);

		} else {
			getMDI().hideButton.setToolTipText("Hide Project Panel");
			getMDI().showHideProjectItem.setText("Hide Project Panel");

			try {
				getMDI().hideButton.setIcon( new ImageIcon( this.cl.getResource("hideButton.png") ) );
				getMDI().showHideProjectItem.setIcon( new ImageIcon( this.cl.getResource("hideButton.png")));
			} catch (Exception ex) {
				getMDI().hideButton.setText("Hide");
				Trace.exception(ex);
			}

			getMDI().projPanel.setVisible(true);
			// When the panel is shown again, the divider goes to 20% of the split pane's size.
			getMDI().splitPane.setDividerLocation(0.20);
		}

		Trace.exit ("HideAction.actionPerformed");
	}
	
   public TailMDI getMDI() {
       Trace.enter ("HideAction.getMDI");
       Trace.exit ("HideAction.getMDI");
       return tailMDI;
   }

}
