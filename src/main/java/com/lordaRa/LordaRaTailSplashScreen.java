/*
 * Builds and shows, as soon as it is constructed, a borderless window holding the splash picture
 * centred on the screen; this class never hides or disposes it.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

public class LordaRaTailSplashScreen extends JWindow {

  public LordaRaTailSplashScreen() {
    Trace.enter("LordaRaTailSplashScreen.LordaRaTailSplashScreen");
    ClassLoader loader = this.getClass().getClassLoader();
    JLabel imgLabel;
    try {
      // If the resource is missing, the exception is logged and an empty label is used, so the
      // window still appears.
      imgLabel = new JLabel(new ImageIcon(loader.getResource("TailSplashScreen.gif")));
    }
    catch (Exception ex) {
      imgLabel = new JLabel();
      Trace.exception(ex);
    }
    JPanel pnl = new JPanel();
    pnl.setLayout(new BorderLayout());
    pnl.add("Center", imgLabel);

    getContentPane().add("Center", pnl);
    // pack sets the sizes before they are read for centring.
    pack();

    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension label = pnl.getPreferredSize();

    // Center the splash window on the screen
    setLocation(screen.width / 2 - (label.width / 2),
                screen.height / 2 - (label.height / 2));

    setVisible(true);

    // Clearing the locals drops only these references; the components stay in the window.
    imgLabel = null;
    pnl = null;

    Trace.exit("LordaRaTailSplashScreen.LordaRaTailSplashScreen");
  }

}
