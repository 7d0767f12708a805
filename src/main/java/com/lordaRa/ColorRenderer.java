package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.Timer;

/**
 * Keeps a colour and a RowType for each table row. Once blinking is started, rows of type ACTIVE
 * switch between their colour and RowColors.FILE.
 */
class ColorRenderer {
	JTable table;
	Hashtable rowColors = new Hashtable();
	Hashtable rowTypes = new Hashtable();
	boolean blinkPhase = false;

	public ColorRenderer(JTable table) {
		Trace.enter("ColorRenderer.ColorRenderer");
		this.table = table;
		Trace.exit("ColorRenderer.ColorRenderer");
	}

	public void setRowColorAndType(int row, Color color, int type) {
		Trace.enter("ColorRenderer.setRowColorAndType " + row);
		rowColors.put(Integer.valueOf(row), color);
		rowTypes.put(Integer.valueOf(row), Integer.valueOf(type));
		Trace.exit("ColorRenderer.setRowColorAndType " + row);
	}

	public void resetColors() {
		Trace.enter("ColorRenderer.resetColors");
		rowColors.clear();
		rowTypes.clear();
		Trace.exit("ColorRenderer.resetColors");
	}

	/**
	 * Rows without a colour get the table's background, since the renderer component is shared by
	 * every cell.
	 */
	public void setBackground(Component component, int row, int col) {
		Color color = (Color) rowColors.get(Integer.valueOf(row));
		if (color == null)
			color = table.getBackground();
		else if (blinkPhase && Integer.valueOf(RowType.ACTIVE).equals(rowTypes.get(Integer.valueOf(row))))
			color = RowColors.FILE;
		component.setBackground(color);
	}

	public void startBlinking(int milliseconds) {
		Trace.enter("ColorRenderer.startBlinking " + milliseconds);
		new Timer(milliseconds, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				blinkPhase = !blinkPhase;
				table.repaint();
			}
		}).start();
		Trace.exit("ColorRenderer.startBlinking " + milliseconds);
	}
}
