/*
 * Static helpers that lay out the JInternalFrame children of a container: cascade, a grid or row
 * or column tiling, and closing every frame. The layout methods first scan getComponents() and
 * skip frames that are iconified. They then size each frame from the container's bounds or from
 * fixed offsets. Every path that arranges frames ends with validate() and a repaint requested
 * within 1000 ms, so the new bounds take effect and show on screen.
 */
package com.lordaRa.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;

/**
 * WindowingTools contain method needed for the windows arrangments.
 * 
 * 
 */
public class WindowingTools
{
  /**
   * Values accepted as tileType by tile(); any other value matches no branch, so width and height
   * stay 0.
   */
  public final static int TILE = 1;
  public final static int TILE_HORIZONTALLY = 2;
  public final static int TILE_VERTICALLY = 3;

  public WindowingTools()
  {
  }

  public static void cascade(Container c,
                              int offsetX,
                              int offsetY,
                              int width,
                              int height)
  {
    Trace.enter("WindowingTools.cascade");
    Component[] components = c.getComponents();
    if ((components != null) && (components.length > 0))
    {
      for (int i = 0; i < components.length; i++)
      {
        if ((components[i] instanceof JInternalFrame) &&
                (!((JInternalFrame) components[i]).isIcon()))
        {
          // The offset uses the array index i rather than a count of placed frames, so skipped
          // components still advance the position; with offset 30, a frame at index 2 lands at
          // (60, 60).
          components[i].setLocation(offsetX * i, offsetY * i);
          components[i].setSize(width, height);
          // Each placed frame is selected in turn; a veto is traced and the loop goes on to the
          // next component.
          try
          {
            ((JInternalFrame) components[i]).setSelected(true);
          } catch (PropertyVetoException pve)
          {
            Trace.exception(pve);
          }
        }
      }
    }

    c.validate();
    c.repaint(1000);
    
    Trace.exit("WindowingTools.cascade");
  }
  
  /**
   * Defaults of 30 px steps and a 700 by 300 frame size.
   */
  public static void cascade(Container c)
  {
    Trace.enter("WindowingTools.cascade");
    int offsetX = 30;
    int offsetY = 30;
    int width = 700;
    int height = 300;

    cascade(c, offsetX, offsetY, width, height);

    Trace.exit("WindowingTools.cascade");
  }
  
  /**
   * Places the frames side by side at full container height; with a width of 900 and 3 frames,
   * each is 300 wide at x = 0, 300 and 600.
   */
  public static void tileHorizontally(Container c)
  {
    Trace.enter("WindowingTools.tileHorizontally");
    int x = 0;
    int y = 0;
    int h = 0;
    int w = 0;
    int numIntFrames = 0;

    Component[] components = c.getComponents();
    Rectangle maxBounds = c.getBounds();
    h = (int) maxBounds.getHeight();
    w = (int) maxBounds.getWidth();
    x = (int) maxBounds.getX();
    y = (int) maxBounds.getY();

    if ((components != null) && (components.length > 0))
    {
      for (int i = 0; i < components.length; i++)
      {
        if ((components[i] instanceof JInternalFrame) &&
                (!((JInternalFrame) components[i]).isIcon()))
        {
          numIntFrames++;
        }
      }
    }

    // Returning here avoids dividing by zero in the width calculation below.
    if (numIntFrames == 0)
    {
      Trace.exit("WindowingTools.tile : ZERO WINDOWS TO TILE");
      return;
    }
    else
    {
      int height = h;
      int width2 = w / numIntFrames;

      Rectangle rect = null;
      if ((components != null) && (components.length > 0))
      {
        int counter = 0;
        for (int i = 0; i < components.length; i++)
        {
          if ((components[i] instanceof JInternalFrame) &&
                  (!((JInternalFrame) components[i]).isIcon()))
          {
            // The counter advances only for placed frames, so iconified or non-frame children
            // leave no gaps.
            rect = new Rectangle(width2 * counter++, 0, width2, height);
            components[i].setBounds(rect);
          }
        }
      }

      c.validate();
      c.repaint(1000);
    }
    Trace.exit("WindowingTools.tileHorizontally");
  }
  
  public static void tile(Container c, int tileType)
  {
    Trace.enter("WindowingTools.tile");
    int x = 0;
    int y = 0;
    int h = 0;
    int w = 0;
    int numIntFrames = 0;

    // Any exception during the layout is traced and swallowed, and in that case validate and
    // repaint are skipped.
    try
    {
      Component[] components = c.getComponents();
      Rectangle maxBounds = c.getBounds();
      h = (int) maxBounds.getHeight();
      w = (int) maxBounds.getWidth();
      x = (int) maxBounds.getX();
      y = (int) maxBounds.getY();

      if ((components != null) && (components.length > 0))
      {
        for (int i = 0; i < components.length; i++)
        {
          if ((components[i] instanceof JInternalFrame) &&
                  (!((JInternalFrame) components[i]).isIcon()))
                  {
            numIntFrames++;
          }
        }
      }
      int width = 0;
      int height = 0;
      int numColumns = 0;
      int numRows = 0;
      // For TILE, the column count is the floor of the square root and the row count is frames
      // divided by columns, rounded up. With 5 frames that gives 2 columns and 3 rows, each row
      // h / 3 high.
      double squareRoot = Math.sqrt(numIntFrames);
      numColumns = (int) squareRoot;
      if (tileType == TILE)
      {
        // numColumns is 0 exactly when there are no frames, so both tests guard the divisions
        // below.
        if (numIntFrames == 0 || numColumns == 0)
        {
          Trace.exit("WindowingTools.tile : ZERO WINDOWS TO TILE");
          return;
        }
        numRows = (numIntFrames + numColumns - 1) / numColumns;

        height = h / numRows;
        width = w / numColumns;
      }
      else if (tileType == TILE_HORIZONTALLY)
      {
        height = h;
        if (numIntFrames == 0)
        {
          Trace.exit("WindowingTools.tile : ZERO WINDOWS TO TILE");
          return;
        }
        numColumns = numIntFrames;
        width = w / numColumns;
      }
      else if (tileType == TILE_VERTICALLY)
      {
        if (numIntFrames == 0)
        {
          Trace.exit("WindowingTools.tile : ZERO WINDOWS TO TILE");
          return;
        }

        // Stacks the frames top to bottom at full width; with a height of 600 and 3 frames, each
        // is 200 high.
        height = h / numIntFrames;
        width = w;
      }

      Rectangle rect = null;
      if ((components != null) && (components.length > 0))
      {
        int colOffset = 0;
        int colCounter = 0;
        for (int i = 0; i < components.length; i++)
        {
          if ((components[i] instanceof JInternalFrame) &&
                  (!((JInternalFrame) components[i]).isIcon()))
                  {
            if (tileType == TILE)
            {
              // start a new row every numColumns frames
              if (colCounter == numColumns)
              {
                colOffset++;
                colCounter = 0;
              }
              // Fills the grid row by row; with 800 by 600 and 5 frames, cells are 400 by 200 and
              // the fifth frame sits at (0, 400). The container's own y position is subtracted
              // from the cell height.
              rect = new Rectangle(width * colCounter++,
                                   height * colOffset,
                                   width,
                                   height - y);
            }
            else if (tileType == TILE_HORIZONTALLY)
            {
              rect = new Rectangle(width * colCounter++, 0, width, height - y);
            }
            else if (tileType == TILE_VERTICALLY)
            {
              rect = new Rectangle(0, height * colCounter++, width, height);
            }

            components[i].setBounds(rect);
          }
        }
      }

      c.validate();
      c.repaint(1000);
    } catch (Exception e)
    {
      Trace.exception(e);
    }
    Trace.exit("WindowingTools.tile");
  }

  /**
   * Unlike the layout methods, this does not skip iconified frames.
   */
  public static void closeAll(Container c)
  {
    Trace.enter("WindowingTools.closeAll");
    Component[] components = c.getComponents();
    if ((components != null) && (components.length > 0))
    {
    for (int i = 0; i < components.length; i++)
      {
        if (components[i] instanceof JInternalFrame)
        {
          // Each frame is detached from the container before it is asked to close; a vetoed close
          // is traced, and the frame stays removed.
          c.remove(components[i]);
        try
        {
          ((JInternalFrame) components[i]).setClosed(true);
        } catch (PropertyVetoException pve)
        {
            Trace.exception(pve);
          }
        }
      }
    }
    // Also clears any children that are not JInternalFrames, leaving the container empty.
    c.removeAll();
    c.validate();
    c.repaint(1000);
    Trace.exit("WindowingTools.closeAll");
  }
}
