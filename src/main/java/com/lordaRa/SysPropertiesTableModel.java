/*
 * Read-only table model backed by its own Vector of two-element (name, value) rows rather than
 * DefaultTableModel's data. Row count, column count and cell lookup read from that vector. addRow,
 * addBlankRow and reset change it without firing table events.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.util.Vector;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;

class SysPropertiesTableModel extends DefaultTableModel  {

  /**
   * Set only after the DefaultTableModel constructor finishes, so the null checks handle calls
   * made before then.
   */
  Vector rows;
  Object[] row = new Object[2];
  DefaultTableColumnModel columnModel;

  public SysPropertiesTableModel() {
    rows = new Vector();
  }

  public void reset () {
    rows = new Vector();
  }

  public void addRow(String attr, String value) {
    row = new Object[2];
    row[0] = attr;
    row[1] = value;
    rows.add(row);
  }

  public void addBlankRow () {
    row = new Object[2];
    row[0] = "";
    row[1] = "";
    rows.add(row);
  }

  public boolean isCellEditable (int row, int col) {
    return false;
  }

  public int getRowCount () {
    if (rows!=null) {
      return rows.size();
    }
    return 0;
  }

  public int getColumnCount () {
    return 2;
  }

  /**
   * An out-of-range row or column is logged and null is returned instead of throwing.
   */
  public Object getValueAt (int row, int col) {
    try {
      if (rows==null) {
        return null;
      }
      Object[] rowData = (Object[]) rows.elementAt(row);
      return rowData[col];

    }
    catch (Exception ex) {
      Trace.exception(ex);
    }
    return null;
  }
}
