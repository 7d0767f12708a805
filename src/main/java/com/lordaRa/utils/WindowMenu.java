/*
 * Builds a "Window" menu (mnemonic W) whose fixed items act on the given container: cascade, tile
 * horizontally, tile vertically and close all. The menu registers itself as its own MenuListener.
 * On each opening it appends a separator and a newly built AllWindowsMenuItem, and on closing it
 * removes both again.
 */
package com.lordaRa.utils;

import java.awt.Container;

import javax.swing.JMenu;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * WindowMenu allows to access all the methods which control the windows
 * 
 * @see javax.swing.JMenu
 * 
 */
public class WindowMenu
    extends JMenu
    implements MenuListener
{
  /**
   * Shared with every menu item so that they all act on the same set of windows.
   */
  Container container;

  CascadeMenuItem cascadeMenuItem;
  TileHorizontallyMenuItem tileHorizontallyMenuItem;
  TileVerticallyMenuItem tileVerticallyMenuItem;
  CloseAllMenuItem closeAllMenuItem;
  AllWindowsMenuItem allWindowsMenuItem;

  JSeparator separatorOne;
  JSeparator separatorTwo;

  public WindowMenu(Container container)
  {
    super("Window");
    Trace.enter("WindowMenu.WindowMenu");
    setMnemonic('W');

    this.container = container;

    this.addMenuListener(this);
    
    cascadeMenuItem = new CascadeMenuItem(container);
    this.add(cascadeMenuItem);

    tileHorizontallyMenuItem = new TileHorizontallyMenuItem(container);
    this.add(tileHorizontallyMenuItem);

    tileVerticallyMenuItem = new TileVerticallyMenuItem(container);
    this.add(tileVerticallyMenuItem);

    separatorOne = new JSeparator();
    this.add(separatorOne);

    closeAllMenuItem = new CloseAllMenuItem(container);
    this.add(closeAllMenuItem);
    
    // Only created here; it is added to the menu in menuSelected and removed in menuDeselected.
    separatorTwo = new JSeparator();
    Trace.exit("WindowMenu.WindowMenu");
  }

  public void menuCanceled(MenuEvent menuEvent)
  {
    Trace.enter("WindowMenu.menuCanceled");
    Trace.exit("WindowMenu.menuCanceled");
  }

  public void menuDeselected(MenuEvent menuEvent)
  {
    Trace.enter("WindowMenu.menuDeselected");

    // Undoes menuSelected, so the two entries do not pile up across openings.
    this.remove(separatorTwo);
    this.remove(allWindowsMenuItem);
    
    Trace.exit("WindowMenu.menuDeselected");
  }

  public void menuSelected(MenuEvent menuEvent)
  {
    Trace.enter("WindowMenu.menuSelected");
    this.add(separatorTwo);

    // A new item is built from the container on every opening rather than once in the constructor.
    allWindowsMenuItem = new AllWindowsMenuItem(container);
    this.add(allWindowsMenuItem);
    
    Trace.exit("WindowMenu.menuSelected");
  }
}
