/*
 * Tool bar that paints a vertical gradient, light gray at the top to the status bar blue at the
 * bottom, behind its border and buttons. The constructor loads a blank background image from the
 * classpath and picks the colours; paint rebuilds the gradient from the current height each time.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JToolBar;

public class TailToolBar extends JToolBar {

  // Blank background image
  Image blankBackgroundImage;

  ImageIcon imgBlank;

  int blankImgWidth, blankImgHeight;

  // End points and colours of the background gradient
  Point         p1, p2;
  Color         c1, c2;
  GradientPaint gradientPaint;

  /**
   * Width and height are still zero here, before layout, so the gradient built now is replaced on
   * every paint.
   */
  public TailToolBar() {
Trace.enter("TailToolBar.TailToolBar");
    ClassLoader cl = getClass().getClassLoader();

    try {
      imgBlank = new ImageIcon(
          cl.getResource("blankbg.gif"));
    } catch (Exception ex) {
      // If the image resource cannot be loaded, an empty icon is used so the size reads below
      // still work.
      imgBlank = new ImageIcon();
Trace.exception(ex);
    }

    blankBackgroundImage = imgBlank.getImage();
    blankImgWidth        = imgBlank.getIconWidth();
    blankImgHeight       = imgBlank.getIconHeight();

    Point p1 = new Point(0, 0);
    Point p2 = new Point(getWidth(), getHeight());
    c1 = Color.lightGray;
    c2 = new Color(65, 137, 221);
    gradientPaint = new GradientPaint(p1,c1,p2,c2);
Trace.exit("TailToolBar.TailToolBar");
  }

  @Override
  public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;

    this.paintComponent(g2);

    // Vertical gradient over the full height of the tool bar
    p1             = new Point(0, 0);
    p2             = new Point(0, this.getHeight());
    gradientPaint  = new GradientPaint(p1, c1, p2, c2);

    g2.setPaintMode();

    g2.setPaint(gradientPaint);
    g2.fill(this.getBounds());

    paintBorder(g2);

    paintChildren(g2);
  }
}
