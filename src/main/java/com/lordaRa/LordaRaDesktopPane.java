/*
 * Draws the main window's desktop behind its internal frames. It paints a tiled pattern, a centred
 * picture and a "recent file" list of up to four rows, each a LinkBox rectangle built once in the
 * constructor from the project vector that tailMDI reads from the configuration file. mouseMoved
 * records the hovered row in mouseOnLink and mouseOnLinkNumber and repaints, and paint then draws
 * that row's full path in bold instead of just its name. A single click on a row opens that file
 * on a MouseClickThread, while a double click anywhere runs the shared file-open action. paint
 * draws the list before the border and children, so internal frames cover it.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;

public class LordaRaDesktopPane extends JDesktopPane implements MouseListener,MouseMotionListener {
	
  Image backgroundImage;
  Image blankBackgroundImage;
  Image errorImage;
  Image fileImage;
  Image waterMarkImage;
  ImageIcon backgroundIcon;
  ImageIcon blankBackgroundIcon;
  /**
   * Tile size and picture size come from the loaded icons; an icon that failed to load has no
   * positive size, and paint then skips the tiles.
   */
  int blankImgWidth;
  int blankImgHeight;
  int imageWidth;
  int imageHeight;
  /**
   * List geometry shared by the constructor's LinkBox bounds, paint and both mouse hit tests, so
   * changing one value moves the drawing and the clickable area together.
   */
  int startX;
  int startY;
  int widthOfLink;
  int heightOfLink;
  int xInset;
  /**
   * Written only by mouseMoved and read by paint; mouseOnLinkNumber counts only while mouseOnLink
   * is true.
   */
  boolean mouseOnLink;
  int mouseOnLinkNumber;
  Font headingFont;
  Font textFont;
  Font boldTextFont;

  TailMDI tailMDI;
  /**
   * LinkBox rows in display order; index 0 is the top row.
   */
  Vector linkBoxVector;
  
  public LordaRaDesktopPane(TailMDI tailMDI) {
    Trace.enter("LordaRaDesktopPane.LordaRaDesktopPane");
    ClassLoader loader = getClass().getClassLoader();
    //Load images
    try {
      backgroundIcon = new ImageIcon(loader.getResource("background.gif"));
    } catch (Exception ex) {
      backgroundIcon = new ImageIcon();
      Trace.exception(ex);
    }
    try {
      blankBackgroundIcon = new ImageIcon(loader.getResource("blankbg.gif"));
    } catch (Exception ex) {
      blankBackgroundIcon = new ImageIcon();
      Trace.exception(ex);
    }
    backgroundImage = backgroundIcon.getImage();
    blankBackgroundImage = blankBackgroundIcon.getImage();  
    
    try {
      errorImage = (new ImageIcon(loader.getResource("error.gif"))).getImage();
    } catch (Exception ex) {
      errorImage = (new ImageIcon()).getImage();
      Trace.exception(ex);
    }
    try {
      fileImage = (new ImageIcon(loader.getResource("file_icon.png"))).getImage();
    } catch (Exception ex) {
      fileImage = (new ImageIcon()).getImage();
      Trace.exception(ex);
    }
    
    blankImgWidth= blankBackgroundIcon.getIconWidth();
    blankImgHeight = blankBackgroundIcon.getIconHeight();
    imageWidth = backgroundIcon.getIconWidth();
    imageHeight = backgroundIcon.getIconHeight();
    startX = 50;
    startY = 50;
    widthOfLink = 400;
    heightOfLink = 25;
    xInset = 10;
    linkBoxVector = new Vector();
    Vector fileVector = tailMDI.getProjectsVector(new File(TailMDI.CONF_FILE));
    int i = 0;
    int n = fileVector.size()-1;
    // Up to four most recent entries, newest first; missing ones are skipped
    for(i=0; i<4; i++) {
      try {
        // With 6 entries, n is 5 and rows 0 to 3 take elements 5, 4, 3 and 2. With 2 entries, i =
        // 2 asks for index -1, which throws and is skipped, leaving only 2 rows.
        File file = new File((String)fileVector.elementAt (n-i));
        LinkBox linkBox = new LinkBox ();
        linkBox.file = file;
        linkBox.x1 = startX;
        linkBox.x2 = startX+widthOfLink;
        // Row i spans y from startY+i*25 to startY+(i+1)*25; with the defaults, row 1 covers 75 to
        // 100.
        linkBox.y1 = startY+(i*heightOfLink);
        linkBox.y2 = startY+((i+1)*heightOfLink);
        linkBoxVector.addElement(linkBox);
      } catch (ArrayIndexOutOfBoundsException ex) {
      } catch (Exception ex) {
        Trace.exception(ex);
      }
    }
    headingFont = new Font ("Tahoma", Font.BOLD, 14);
    textFont = new Font ("Tahoma", Font.PLAIN, 12);
    boldTextFont = new Font ("Tahoma", Font.BOLD, 12);
    // The pane handles its own mouse events; the list is only built here, so it reflects the
    // projects read at construction.
    addMouseListener(this);
    addMouseMotionListener(this);
    Trace.exit("LordaRaDesktopPane.LordaRaDesktopPane");
  }
  
  public void paint(Graphics g)  {
    Graphics2D g2 = (Graphics2D)g;
    paintComponent (g2);
    int i = 0;
    int j = 0;
    // Tiles start at the origin and step by the tile size until the pane's width and height are
    // covered. A tile image that did not load has no size, and then no tiles are drawn.
    for (i=0; blankImgWidth > 0 && blankImgHeight > 0 && i<getWidth(); i+=blankImgWidth) {
      for (j =0; j<getHeight(); j+=blankImgHeight) {
        g2.drawImage (blankBackgroundImage, i, j, this);
      }
    }
    // Centres the picture; for a pane 800 wide and a picture 300 wide, x is 400-150 = 250.
    g2.drawImage(backgroundImage, (int)(getWidth()/2.0-imageWidth/2.0), (int)(getHeight()/2.0-imageHeight/2.0), this);       
    g2.setFont(headingFont);
    g2.setColor(Color.darkGray);
    // The heading sits 12 px above the first row, and the rule 4 px above it spans the row width.
    g2.drawString("Open A Recent File", startX+3, startY-12);
    g2.drawLine(startX, startY-4, startX+widthOfLink, startY-4);
    String fileStr = "";
    for(i=0; i<linkBoxVector.size(); i++) {
      
      // Only the hovered row shows the absolute path in bold. Every row shows the file icon if the
      // file exists now (checked on each paint) or the error icon if not. The icon is placed 20 px
      // left of the text, and the text baseline is 3 px above the row bottom; for row 0 that
      // baseline is 50+25-3 = 72.
      if(mouseOnLink && mouseOnLinkNumber == i) {
        fileStr = ((LinkBox)linkBoxVector.elementAt(i)).file.getAbsolutePath();
        g2.setFont(boldTextFont);
        g2.setColor(Color.white);
        if(((LinkBox)linkBoxVector.elementAt(i)).file.exists()) {
          g2.drawImage(fileImage, startX+xInset-20, startY+((i+1)*heightOfLink-16), this);
        } else {
          g2.drawImage(errorImage, startX+xInset-20, startY+((i+1)*heightOfLink-16), this);
        }
        g2.drawString(fileStr, startX+xInset, startY+((i+1)*heightOfLink-3));
      } else {
        fileStr = ((LinkBox)linkBoxVector.elementAt(i)).file.getName();
        g2.setFont(textFont);
        g2.setColor(Color.white);
        if(((LinkBox)linkBoxVector.elementAt(i)).file.exists()) {
          g2.drawImage(fileImage, startX+xInset-20, startY+((i+1)*heightOfLink-16), this);
        } else {
          g2.drawImage(errorImage, startX+xInset-20, startY+((i+1)*heightOfLink-16), this);
        }
        g2.drawString(fileStr, startX+xInset, startY+((i+1)*heightOfLink-3));
      }
    }
    paintBorder(g2);
    paintChildren(g2);
  }
  
  public void mouseClicked(MouseEvent evt) {
    Trace.enter("LordaRaDesktopPane.mouseClicked "+evt.getX()+" "+evt.getY());
    // A double click is also delivered first as a click with count 1, so that first click is
    // handled as a row click below.
    if (evt.getClickCount() == 2) {
      Tail.tailMDI.fileOpenActionListener.actionPerformed(null);
      Trace.exit("Double Click in LordaRaDesktopPane LordaRaDesktopPane.mouseClicked "+evt.getX()+" "+evt.getY());
      return;
    }
    int x = evt.getX();
    int y = evt.getY();
    LinkBox linkBox;
    
    // Bounding-box test with inclusive edges; with the defaults x must be 50 to 450.
    if(x<startX || x>startX+widthOfLink) {
      Trace.exit("LordaRaDesktopPane.mouseClicked "+evt.getX()+" "+evt.getY());
      return;
    }
    else if (y<startY || y>startY+heightOfLink*linkBoxVector.size()) {
      Trace.exit("LordaRaDesktopPane.mouseClicked "+evt.getX()+" "+evt.getY());
      return;
    }
    int i = 0;
    for(i=0; i<linkBoxVector.size(); i++) {
      linkBox = ((LinkBox)linkBoxVector.elementAt(i));
      if(linkBox.isInside(x,y)) {
        // addFrame runs on a new thread rather than the event dispatch thread.
        MouseClickThread thread = new MouseClickThread(linkBox);
        thread.start();        
      }
    }
    Trace.exit("LordaRaDesktopPane.mouseClicked "+evt.getX()+" "+evt.getY());
  }
  
  public void mouseEntered(MouseEvent evt) {
  }
  
  public void mouseExited(MouseEvent evt) {
  }
  
  public void mousePressed(MouseEvent evt) {
  }
  
  public void mouseReleased(MouseEvent evt) {
  }
  
  public void mouseDragged(MouseEvent evt){
  }
  
  /**
   * Over a row, sets the hand cursor and records the hovered index. It then repaints so that row
   * shows its full path, and on leaving the rows repaints them plain.
   */
  public void mouseMoved(MouseEvent evt) {
    int x = evt.getX();
    int y = evt.getY();
    if(x<startX || x>startX+widthOfLink) {
      // Repaints only when leaving a highlighted row, so the plain drawing comes back; moves
      // elsewhere cause no repaint.
      if (mouseOnLink) repaint();
      mouseOnLink = false;
      setCursor (new Cursor(Cursor.DEFAULT_CURSOR));
      return;
    }
    else if (y<startY || y>startY+heightOfLink*linkBoxVector.size()) {
      if (mouseOnLink) repaint();
      mouseOnLink = false;
      setCursor (new Cursor(Cursor.DEFAULT_CURSOR));
      return;
    }
    int i = 0;
    for(i=0; i<linkBoxVector.size(); i++) {
      if(((LinkBox)linkBoxVector.elementAt(i)).isInside(x,y)) {
        setCursor (new Cursor(Cursor.HAND_CURSOR));
        mouseOnLink = true;
        mouseOnLinkNumber = i;
        // Repaints on every move inside a row, even when the hovered row is unchanged.
        repaint();
      }
    }    
  }    
  
}
