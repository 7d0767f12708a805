/*
 * Shows the process environment variables as a read-only two-column table inside this scroll pane.
 * The constructor styles the table, builds its own column model with fixed headers and widths, and
 * installs a SysEnvironmentTableModel. It then fills the model with one row per entry of
 * System.getenv(), in that map's iteration order, which this code does not sort.
 */
package com.lordaRa;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class SysEnvironmentTab extends JScrollPane {

  JTable envTable = new JTable();
  JScrollPane tableScrollPane;
  DefaultTableColumnModel columnModel;

  public SysEnvironmentTab() {

    envTable.setRowSelectionAllowed(false);
    envTable.setShowHorizontalLines(true);
    envTable.setShowVerticalLines(true);
    envTable.setGridColor(RowColors.PROJECT);
    envTable.setBackground(new Color(65, 137, 221));
    envTable.setForeground(Color.white);
    envTable.setBorder(new EmptyBorder(2, 2, 2, 2));
    envTable.setRowMargin(2);
    envTable.setIntercellSpacing(new Dimension(2, 2));
    // With auto-resize off, columns keep their 200 and 400 px widths and the pane scrolls sideways
    // instead of squeezing them.
    envTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    columnModel = new DefaultTableColumnModel();
    TableColumn column = null;
    int i = 0;
    for(i=0;i<2; i++) {
      // TableColumn(i) shows model column i: 0 is the name and 1 is the value.
      column = new TableColumn(i);
      if(i==0) {
        column.setHeaderValue(" Environment Variable ");
        column.setMinWidth(100);
        column.setPreferredWidth(200);
      }
      else if(i==1) {
        column.setHeaderValue(" Value ");
        column.setMinWidth(100);
        column.setPreferredWidth(400);
      }
      columnModel.addColumn(column);
    }
    JTableHeader header = envTable.getTableHeader();
    header.setBackground(new Color(51, 102, 153));
    header.setForeground(Color.white);
    header.setFont(new Font("Tahoma", Font.BOLD, 12));
    Component[] comps = header.getComponents();
    for(i=0; i<comps.length; i++) {
      if(comps[i] instanceof Component) {
        comps[i].setBackground(new Color(51, 102, 153));
      }
    }
    getViewport().add(envTable);
    // After the add, the table's parent is the viewport, so this colours the empty area below the
    // last row.
    envTable.getParent().setBackground(new Color(65, 137, 221));
    SysEnvironmentTableModel sysEnvTableModel = new SysEnvironmentTableModel();
    envTable.setModel(sysEnvTableModel);
    // setModel rebuilds columns from the model when automatic column creation is on, so the custom
    // column model is set afterwards to keep these headers and widths.
    envTable.setColumnModel(columnModel);

    Map environment = System.getenv();
    String k = "";
    Iterator iterator = environment.keySet().iterator();
    while(iterator.hasNext()){
      k = (String)iterator.next();
      // addRow only appends to the model's vector and fires no table event; the filling happens
      // here in the constructor, before the tab can be shown.
      sysEnvTableModel.addRow (k,(String)environment.get(k));
    }
  }

}
