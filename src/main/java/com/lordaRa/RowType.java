/*
 * Integer codes for row kinds, named to match RowColors.
 */
package com.lordaRa;

class RowType {
  public static final int FILE = 1;
  public static final int PROJECT = 2;
  public static final int NOT_FOUND = 3;
  public static final int ACTIVE = 4;
}
