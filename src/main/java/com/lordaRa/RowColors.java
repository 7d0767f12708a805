/*
 * Shared colours named like the RowType kinds; PROJECT is also the grid colour of the system tabs.
 */
package com.lordaRa;

import java.awt.Color;

class RowColors {

  public static final Color FILE = new Color(65, 137, 221);
  public static final Color PROJECT = new Color(51, 102, 187);
  public static final Color NOT_FOUND = new Color(170, 0, 0);
  public static final Color ACTIVE = new Color(0, 153, 0);
}
