/*
 * Shows the JVM system properties as a read-only two-column table inside this scroll pane. The
 * constructor styles the table, builds its own column model with fixed name and value headers and
 * widths, and installs a SysPropertiesTableModel. It then fills the model with one row per
 * property, in the iteration order of the map returned by System.getProperties(). The table is
 * filled once, so properties changed later are not shown.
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

public class SysPropertiesTab extends JScrollPane {

  JTable propertiesTable = new JTable();
  JScrollPane tableScrollPane;
  DefaultTableColumnModel columnModel;

  public SysPropertiesTab() {

    propertiesTable.setRowSelectionAllowed(false);
    propertiesTable.setShowHorizontalLines(true);
    propertiesTable.setShowVerticalLines(true);
    propertiesTable.setGridColor(RowColors.PROJECT);
    propertiesTable.setBackground(new Color(65, 137, 221));
    propertiesTable.setForeground(Color.white);
    propertiesTable.setBorder(new EmptyBorder(2, 2, 2, 2));
    propertiesTable.setRowMargin(2);
    propertiesTable.setIntercellSpacing(new Dimension(2, 2));
    // Auto-resize off keeps the preferred widths of 200 and 400 px, so a wider total scrolls
    // horizontally.
    propertiesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    columnModel = new DefaultTableColumnModel();
    TableColumn column = null;
    int i = 0;
    for(i=0;i<2; i++) {
      // Each TableColumn reads the model column with the same index: 0 is the name and 1 is the
      // value.
      column = new TableColumn(i);
      if(i==0) {
        column.setHeaderValue(" Property Name ");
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
    JTableHeader header = propertiesTable.getTableHeader();
    header.setBackground(new Color(51, 102, 153));
    header.setForeground(Color.white);
    header.setFont(new Font("Tahoma", Font.BOLD, 12));
    Component[] comps = header.getComponents();
    for(i=0; i<comps.length; i++) {
      if(comps[i] instanceof Component) {
        comps[i].setBackground(new Color(51, 102, 153));
      }
    }
    getViewport().add(propertiesTable);
    // The table's parent is now the viewport, and colouring it fills the space below the rows.
    propertiesTable.getParent().setBackground(new Color(65, 137, 221));
    SysPropertiesTableModel sysPropTableModel = new SysPropertiesTableModel();
    propertiesTable.setModel(sysPropTableModel);
    // Set after setModel, because setModel recreates default columns from the model when automatic
    // column creation is on and would replace these headers.
    propertiesTable.setColumnModel(columnModel);

    Map properties= System.getProperties();
    String k = "";
    Iterator iterator = properties.keySet().iterator();
    while(iterator.hasNext()){
      k = (String)iterator.next();
      // Both casts expect String keys and values. Rows go only into the model's vector with no
      // table event, before the tab is shown.
      sysPropTableModel.addRow (k,(String)properties.get(k));
    }
  }

}
