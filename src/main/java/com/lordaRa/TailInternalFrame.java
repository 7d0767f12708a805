/*
 * Shows a tailed file in a black, styled text pane with keyword colouring, plus a status bar with
 * pause, delay, file size, last-modified time and caret position. New text arrives through append,
 * which inserts it, trims the oldest lines once linesShowing exceeds the static
 * MAX_LINES_TO_DISPLAY, colours keyword matches found by getKeywordPositions and moves the caret
 * to the end. The constructor starts a background thread running run, which refreshes the size and
 * date labels every 500 ms until setEOFReached sets stopFileDetailsThread or the frame is closed.
 * The pause flag, delayPeriod and initialLineNo are shared state that the buttons, the combo box,
 * append and the caret label all read or change.
 */
package com.lordaRa;

import com.lordaRa.utils.InternalFrameClosingHandler;
import com.lordaRa.utils.Trace;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class TailInternalFrame extends JInternalFrame implements Runnable, CaretListener, ItemListener {

  JTextPane textPane;
  /**
   * Document of textPane; all inserts, removals and styling go through it, and named styles are
   * later fetched from it with getStyle.
   */
  StyledDocument styledDoc = null;

  Style def = null;

  Style errorStyle = null;

  long counter;

    boolean edit;

    /**
     * Toggled by the pause button and exposed through isPaused; append in this class does not
     * check it, so text keeps arriving while paused.
     */
    boolean pause;
    public static final Color STATUS_BAR_COLOR     = new Color(65, 137, 221);
    /**
     * Static, so it counts every frame built; each constructor uses it to cascade the frame
     * position and then increments it.
     */
    public static int         openFrameCount       = 0;
    static final int xOffset            =  30;
    static final int yOffset            =  30;
    // Maximum number of lines kept in the text pane
    public static int MAX_LINES_TO_DISPLAY;
    private JPanel     statusBarPanel;               // Panel at the bottom where all the status labels go
    private JButton    pauseButton;                  // Button in status bar for pause or resume scrolling.
    private JLabel     fileSizeLabel;                // Status bar label for file size
    private JLabel     fileLastModifiedDateLabel;    // Status bar label for last modified time
    private JLabel     linesWaitingLabel;
    private JLabel     caretPosLabel;                // status bar label for caretpos
    private boolean    stopFileDetailsThread;        // Set once the end of file has been reached.
    private ClassLoader cl;

    // Suggested keyword highlighting, used alongside the keyword sets selected by the user.
    private Properties suggestedKeySetValues = null;
    /**
     * Tree node tied to this frame; TailInternalFrameListener selects it in the project tree when
     * the frame is activated.
     */
    MLTreeNode node;

    JScrollPane textPaneScrollPane;
    private String      fileName;
    /**
     * Offset added to the pane's line number to give the file's line number in the status bar;
     * append raises it when old lines are trimmed.
     */
    long initialLineNo;
    /**
     * Delay chosen in the combo box, from 0 to 5; append sleeps 200 ms per unit before inserting.
     */
    int delayPeriod;

    JComboBox delayComboBox;

    private int linesShowing = 0;    // Number of lines currently held in the text pane

    public TailInternalFrame(String title, String fName) {
      super(title, true, true, true, true);
Trace.enter("TailInternalFrame.TailInternalFrame " + title + " " + fName);
      fileName = fName;
      initialLineNo = 0;
      delayPeriod   = 0;
      cl            = this.getClass().getClassLoader();
      textPane = new JTextPane();

      // Create the styles we're going to use.
      styledDoc = textPane.getStyledDocument();

      Style defaultStyle = StyleContext.getDefaultStyleContext().getStyle(
                               StyleContext.DEFAULT_STYLE);
      // The style names "regular", "keyword1Style" and "keyword2Style" registered here are how
      // append looks the styles up later, so renaming one here breaks that lookup.
      Style regularStyle = styledDoc.addStyle("regular", defaultStyle);

      StyleConstants.setForeground(regularStyle, Color.lightGray);
      StyleConstants.setBackground(regularStyle, Color.black);
      StyleConstants.setFontFamily(regularStyle, "Courier New");
      StyleConstants.setFontSize(regularStyle, 12);

      // Increase the line spacing.
      StyleConstants.setLineSpacing(regularStyle, 0.25f);

      // Derived from the regular style but sets its own colours and font, so only the red
      // foreground tells it apart.
      Style keyword1Style = styledDoc.addStyle("keyword1Style", regularStyle);

      StyleConstants.setForeground(keyword1Style, Color.red);
      StyleConstants.setBackground(keyword1Style, Color.black);
      StyleConstants.setFontFamily(keyword1Style, "Courier New");
      StyleConstants.setFontSize(keyword1Style, 12);
      StyleConstants.setBold(keyword1Style, false);

      // Increase the line spacing.
      StyleConstants.setLineSpacing(keyword1Style, 0.25f);

      Style keyword2Style = styledDoc.addStyle("keyword2Style", regularStyle);

      StyleConstants.setForeground(keyword2Style, Color.green);
      StyleConstants.setBackground(keyword2Style, Color.black);
      StyleConstants.setFontFamily(keyword2Style, "Courier New");
      StyleConstants.setFontSize(keyword2Style, 12);
      StyleConstants.setBold(keyword2Style, false);

      // Increase the line spacing.
      StyleConstants.setLineSpacing(keyword2Style, 0.25f);

      // The properties for the Suggested Keyword Highlighting
      suggestedKeySetValues = new Properties();

      // Loads the suggested keyword sets that getKeywordPositions scans after the user's own sets;
      // try-with-resources closes the stream even when load fails.
      try (FileInputStream suggestedIn = new FileInputStream(TailMDI.SUGGESTED_KEYSET_FILE)) {
        suggestedKeySetValues.load(suggestedIn);
      } catch (FileNotFoundException fnfe) {

        // No suggested keyword file yet, so create an empty one.
        try {
          // Creating an empty file means later runs find it; if creation fails the exception is
          // only traced and the properties stay empty.
          new File(TailMDI.SUGGESTED_KEYSET_FILE).createNewFile();
        } catch (IOException ioe) {
Trace.exception(ioe);
        }
      } catch (IOException ioe) {
Trace.exception(ioe);
      }

      // Reuses the 30-pixel cascade offsets as left and bottom margins of the text.
      textPane.setMargin(new Insets(0, xOffset, yOffset, 0));
      textPane.setBackground(Color.black);
      textPane.setLogicalStyle(regularStyle);
      textPane.setCaretColor(Color.white);

      // Adding the caret listener
      textPane.addCaretListener(this);
      textPaneScrollPane = new JScrollPane(textPane);
      counter            = 0;
      edit               = false;
      statusBarPanel     = new JPanel();
      statusBarPanel.setBorder(new EtchedBorder());
      statusBarPanel.setLayout(new BorderLayout());

      // Start off with scrolling
      pause       = false;
      pauseButton = new JButton("Pause");

      try {
        // If loading the icon throws, the exception is traced and the button keeps only its text.
        pauseButton.setIcon(new ImageIcon(cl.getResource("stopscrolling.png")));
      } catch (Exception e) {
Trace.exception(e);
      }

      pauseButton.setToolTipText("<html><p>Stops Scrolling<br>Logging will continue...</p></html>");
      // Only flips the pause flag and swaps text, icon and tooltip; nothing here stops the tailing
      // itself.
      pauseButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          if (pause) {
            pause = false;

            pauseButton.setText("Pause");

            try {
              pauseButton.setIcon(new ImageIcon(cl.getResource("stopscrolling.png")));
            } catch (Exception e) {
Trace.exception(e);
            }

            pauseButton.setToolTipText(
              "<html><p>Stops Scrolling<br>Logging will continue...</p></html>");
          } else {
            pause = true;

            pauseButton.setText("Scroll");

            try {
              pauseButton.setIcon(new ImageIcon(cl.getResource("startscrolling.png")));
            } catch (Exception e) {
Trace.exception(e);
            }

            pauseButton.setToolTipText("Start Scrolling");
          }
        }
      });

      // Label for lines waiting to be shown in the textarea
      linesWaitingLabel = new JLabel();
      linesWaitingLabel.setForeground(Color.white);
      linesWaitingLabel.setToolTipText(
        "<html><p>No. of lines logged into the file <br>after the pause button has been clicked</p></html>");

      fileSizeLabel = new JLabel();
      fileSizeLabel.setForeground(Color.white);
      fileSizeLabel.setToolTipText("<html><p>Current size of the file</p></html>");
      // These two labels are added here and again to statusPanel below; a Swing component has one
      // parent, so the later add moves them into statusPanel.
      statusBarPanel.add(fileSizeLabel);
      fileLastModifiedDateLabel = new JLabel();
      fileLastModifiedDateLabel.setForeground(Color.white);
      statusBarPanel.add(fileLastModifiedDateLabel);
      stopFileDetailsThread = false;

      caretPosLabel = new JLabel("");
      caretPosLabel.setForeground(Color.white);

      JPanel statusPanel = new JPanel();
      statusPanel.setBackground(STATUS_BAR_COLOR);

      JLabel slowLabel = new JLabel("Delay");
      slowLabel.setForeground(Color.white);
      slowLabel.setToolTipText("<html><p>Slows down the scrolling speed</p></html>");
      statusPanel.add(slowLabel);

      // Creating the combo box
      delayComboBox = new JComboBox(new Object[] {
        "0", "1", "2", "4", "5"
      });
      delayComboBox.setToolTipText(
          "<html><p>Slows down the scrolling speed</p></html>");
      delayComboBox.addItemListener(this);
      statusPanel.add(delayComboBox);

      statusPanel.add(linesWaitingLabel);
      statusPanel.add(fileSizeLabel);
      statusPanel.add(fileLastModifiedDateLabel);
      statusPanel.add(caretPosLabel);

      statusBarPanel.setBackground(STATUS_BAR_COLOR);
      statusBarPanel.add(pauseButton, BorderLayout.WEST);
      // At this point the parent is statusBarPanel, so this sets its background once more.
      pauseButton.getParent().setBackground(STATUS_BAR_COLOR);
      statusBarPanel.add(statusPanel, BorderLayout.CENTER);

      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(textPaneScrollPane, BorderLayout.CENTER);
      getContentPane().add(statusBarPanel, BorderLayout.SOUTH);
      addInternalFrameListener(new InternalFrameClosingHandler());
      // Cascades new frames: with two already opened the count is 2 and this frame goes to (60,
      // 60).
      setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
      setSize(getContentPane().getSize());
      openFrameCount++;
      addInternalFrameListener(new TailInternalFrameListener(this));
      // Started last so every label that run writes to already exists.
      new Thread(this).start();
Trace.exit("TailInternalFrame.TailInternalFrame " + title + " " + fName);
    }

    public void itemStateChanged(ItemEvent ie) {
      // For example selecting "4" sets delayPeriod to 4, and each later append then waits 800 ms.
      delayPeriod = Integer.parseInt(delayComboBox.getSelectedItem().toString());
    }

    public String getFileName() {
      return fileName;
    }

    public MLTreeNode getNode() {
      return node;
    }

    public void setNode(MLTreeNode node) {
      this.node = node;
    }

  /**
   * This label holds the no. of lines waiting to be seen whenever the pause
   * for scrolling mechanism is implemented.
   *
   */
  public void setLinesWaitingLabel(String text) {
    linesWaitingLabel.setText(text);
  }

  public void setInitialLineNo(long init) {
Trace.enter("TailInternalFrame.setInitialLineNo " + init);
    initialLineNo = init;
Trace.exit("TailInternalFrame.setInitialLineNo " + init);
  }

  public void setText(String text) {
  Trace.enter("TailInternalFrame.setText " + text);
  try {
    // Appends at the end with the def style, without the trimming, keyword colouring and caret
    // move that append does.
    styledDoc.insertString(styledDoc.getLength(), text, def);
  } catch (BadLocationException ble) {
Trace.exception(ble);
  }
  Trace.exit("TailInternalFrame.setText " + text);
  }

  public String getText() {
  Trace.enter("TailInternalFrame.getText");
  Trace.exit("TailInternalFrame.getText");
  return textPane.getText();
  }

  /**
   * @return String contained in the document
   */
  public String getDocumentString() {
  Trace.enter("TailInternalFrame.getDocumentString");
    try {
Trace.exit("TailInternalFrame.getDocumentString");
// Reads the whole document; if getText throws, the exception is traced and an empty string is
// returned.
return textPane.getDocument().getText(0, textPane.getDocument().getLength());
    } catch (Exception e) {
Trace.exception(e);
    }
Trace.exit("TailInternalFrame.getDocumentString");
    return "";
  }

  public void setSelectedText(int first, int last) {
Trace.enter("TailInternalFrame.setSelectedText " + first + " " + last);
    // Offsets are document offsets, so they shift whenever append removes old lines from the
    // start.
    textPane.setSelectionStart(first);
    textPane.setSelectionEnd(last);
Trace.exit("TailInternalFrame.setSelectedText " + first + " " + last);
  }

  public String getHighlightedText() {
Trace.enter("TailInternalFrame.getHighlightedText");
Trace.exit("TailInternalFrame.getHighlightedText");
return textPane.getSelectedText();
  }

  /**
   * Inserts a batch of tailed text, where linesCollected is the number of lines in txt and
   * droppedLines the number skipped before it; both feed the line numbering.
   */
  public void append(String txt, int linesCollected, int droppedLines) {
  Trace.enter("TailInternalFrame.append " + txt);
    try {
      if (delayPeriod != 0) {
        // Slows the display by delayPeriod times 200 ms; this blocks whichever thread calls
        // append.
        Thread.sleep(delayPeriod * 200);
      }
    } catch (Exception e) {
Trace.exception(e);
    }

// Length before inserting, which is the offset where txt begins; keyword positions, relative to
// txt, are shifted by it.
int docLength = textPane.getDocument().getLength() ;
    String text = "";
int startOfText = 0 ;
int endOfText = 0 ;
int startLast = 0;
int endLast   = 0;
    try {
      styledDoc.insertString(styledDoc.getLength(), txt, styledDoc.getStyle("regular"));

      // Counts lines held in the pane; trimming happens only when this exceeds the limit.
      linesShowing += linesCollected;

      // Remove the oldest lines once the limit has been exceeded.
      if (linesShowing > MAX_LINES_TO_DISPLAY) {
        String  entireDocString = styledDoc.getText(0,styledDoc.getLength());
int stopper = 0;
        for (stopper = 0; stopper < linesCollected; stopper++) {

          // endOfText keeps the index of the last "\r\n" found.
          int nextEnd = entireDocString.indexOf("\r\n", endOfText + "\r\n".length());

          if (nextEnd == -1) {
            break;
          }

          endOfText = nextEnd;
        }

        if (endOfText == -1) {
          endOfText = docLength;
        } else {
          // The substring length equals endOfText, so the removal covers the text before the last
          // CRLF found and that CRLF stays at the start of the document.
          endOfText = entireDocString.substring(0, endOfText).length();

          // Adding both collected and dropped lines keeps the Ln value matching the file's
          // numbering after the top lines vanish.
          initialLineNo += linesCollected + droppedLines;

          caretPosLabel.setText(
              " Ln " + (getLineAtCaret(textPane) + initialLineNo - 1L) + "  Col " + getColumnAtCaret(textPane));
        }

        styledDoc.remove(0, endOfText);
// Subtracts only the CRLF pairs actually found, which can be fewer than linesCollected.
linesShowing -= stopper;
// Keeps docLength as the start of txt: with 100 characters before the insert and 30 removed, txt
// now starts at 70, so a keyword at 5 to 10 in txt is styled at 75 to 80.
docLength -= endOfText ;
      }
    } catch (BadLocationException ble) {
Trace.exception(ble);
    } catch (Exception e) {
Trace.exception(e);
    }

    // Both vectors are always present in the returned table, possibly empty, so the size calls
    // below do not see null.
    Hashtable keywordPositions   = getKeywordPositions(txt);
    Vector    kwset1Positions    = (Vector) keywordPositions.get("kwset1");
    Vector    kwset2Positions    = (Vector) keywordPositions.get("kwset2");
    KeywordPosition currentPosition;

    try {
      int vectorSize = kwset1Positions.size();

      for (int jdx = 0; jdx < vectorSize; jdx++) {
        currentPosition = (KeywordPosition) kwset1Positions.elementAt(jdx);

        // Passing false merges keyword1Style into the existing attributes of the matched range
        // instead of replacing them.
        styledDoc.setCharacterAttributes(
            currentPosition.begin + docLength,
            currentPosition.end - currentPosition.begin,
            styledDoc.getStyle("keyword1Style"), false);
      }

vectorSize = kwset2Positions.size();
      for (int jdx = 0; jdx < vectorSize; jdx++) {
        currentPosition = (KeywordPosition) kwset2Positions.elementAt(jdx);
        styledDoc.setCharacterAttributes(
            currentPosition.begin + docLength,
            currentPosition.end - currentPosition.begin,
            styledDoc.getStyle("keyword2Style"), false);
      }
    } catch (Exception e) {
Trace.exception(e);
    }

    // Moving the caret to the end scrolls the pane to the newest text and fires caretUpdate, which
    // refreshes the Ln/Col label.
    textPane.setCaretPosition(textPane.getDocument().getLength());
Trace.exit("TailInternalFrame.append " + txt);
  }

  public void setEOFReached() {
Trace.enter("TailInternalFrame.setEOFReached");
    // The poller in run sees this flag at its next loop check and stops refreshing the file
    // labels.
    stopFileDetailsThread = true;

    String END_OF_FILE_TEXT =
      "-----------End Of File Reached - LordaRa Tail-----------";

    try {
      styledDoc.insertString(styledDoc.getLength(), END_OF_FILE_TEXT,
                             styledDoc.getStyle("eofStyle"));
    } catch (BadLocationException ble) {
Trace.exception(ble);
    }

Trace.exit("TailInternalFrame.setEOFReached");
  }

  /**
   * Polls the file every 500 ms for its size and last-modified time, until the frame is closed or
   * the end of file is reached.
   */
  public void run() {
Trace.enter("TailInternalFrame.run");

    File file = new File(fileName);
    long    latestSize       = 0;
    long    latestModified   = 0;
    Date    lastModifiedDate = null;
    String  lastModifiedDateString = "";
    String  strLatestSize;

    try {
      // Each pass reads length and modification time; an exception from the sleep or the label
      // updates is traced and ends the loop.
      while (!stopFileDetailsThread && !isClosed()) {
        latestSize = file.length();

        // Sizes up to 1023 are shown in bytes; larger ones are divided into KB, MB or GB and cut
        // as a decimal string.
        if (latestSize < 1024) {
          fileSizeLabel.setText(" Size: " + latestSize + " Bytes" + "  ");
        } else if (latestSize < 1048576) {
          strLatestSize = (latestSize / 1024.0) + "";

          String tmpStr;

          // For 2000 bytes, 2000 / 1024.0 gives "1.953125"; the part from the dot is longer than
          // three characters, so it is cut to "1.95", otherwise only the integer part is kept.
          if (strLatestSize.substring(strLatestSize.indexOf(".")).length() > 3) {
            tmpStr = strLatestSize.substring(0, strLatestSize.indexOf(".") + 3);
          } else {
            tmpStr = strLatestSize.substring(0, strLatestSize.indexOf("."));
          }

          fileSizeLabel.setText(" Size: " + tmpStr + " KB" + "  ");
        } else if (latestSize < 1073741824) {
          strLatestSize = (latestSize / 1048576.0) + "";

          String tmpStr;

          // Same cutting as for KB, but keeping up to four decimals for MB and, below, six for GB.
          if (strLatestSize.substring(strLatestSize.indexOf(".")).length() > 5) {
            tmpStr = strLatestSize.substring(0, strLatestSize.indexOf(".") + 5);
          } else {
            tmpStr = strLatestSize.substring(0, strLatestSize.indexOf("."));
          }

          fileSizeLabel.setText(" Size: " + tmpStr + " MB" + "  ");
        } else {
          strLatestSize = (latestSize / (1073741824.0)) + "";

          String tmpStr;

          if (strLatestSize.substring(strLatestSize.indexOf(".")).length() > 7) {
            tmpStr = strLatestSize.substring(0, strLatestSize.indexOf(".") + 7);
          } else {
            tmpStr = strLatestSize.substring(0, strLatestSize.indexOf("."));
          }

          fileSizeLabel.setText(" Size: " + tmpStr + " GB" + "  ");
        }

        latestModified   = file.lastModified();
        // The time is shown with Date.toString, using the default time zone.
        lastModifiedDate = new Date(latestModified);
        lastModifiedDateString = lastModifiedDate.toString();
        fileLastModifiedDateLabel.setText(" Last Modified: " + lastModifiedDateString + "  ");

        // Refresh the file details every 500 milliseconds
        Thread.sleep(500);
      }
Trace.exit("TailInternalFrame.run");
    } catch (Exception e) {
Trace.exception(e);
Trace.exit("TailInternalFrame.run");
    }
  }

  public boolean isPaused() {
return pause;
  }

  public JTextPane getTextPane() {
Trace.enter("TailInternalFrame.getTextPane");
Trace.exit("TailInternalFrame.getTextPane");
return textPane;
  }

  public int getLineAtCaret( JTextComponent component ) {
   int caretPos = component.getCaretPosition();
   Element root = component.getDocument().getDefaultRootElement();

   // Index of the paragraph element that holds the caret, plus one, is the 1-based line within the
   // pane.
   return root.getElementIndex( caretPos ) + 1;
  }

  public int getColumnAtCaret( JTextComponent component ) {
   int caretPos = component.getCaretPosition();
   Element root = component.getDocument().getDefaultRootElement();

   // Caret offset minus the start of its line plus one gives a 1-based column: a line starting at
   // 40 with the caret at 45 is column 6.
   return caretPos - root.getElement( root.getElementIndex( caretPos ) ).getStartOffset() + 1;
  }

  public void caretUpdate(CaretEvent ce) {
    // Sets the status bar label.
    caretPosLabel.setText(
        " Ln " + (getLineAtCaret(textPane) + initialLineNo - 1L) + "  Col " + getColumnAtCaret(textPane));
  }

  /**
   * Finds every occurrence of the configured keywords in str and returns vectors of
   * KeywordPosition, offsets relative to str, under "kwset1" and "kwset2".
   */
  public Hashtable getKeywordPositions(String str) {
Trace.enter("TailInternalFrame.getKeywordPositions :" + str + ":");
    // Uppercasing both the text and the keywords makes matching case-insensitive.
    str = str.toUpperCase();

    Hashtable hTable = new Hashtable();
    Vector    kwset1 = new Vector();
    Vector    kwset2 = new Vector();

    // Get these keyword attributes from the place where user has put them.
    Properties tmpProperties = Tail.tailMDI.keySetValues;
    // Bound is the entry count plus one; each missing numbered key, which throws when uppercased
    // and is caught below, moves the bound one key further.
    int vectorSize = tmpProperties.size() + 1;

    for (int jdx = 1; jdx < vectorSize; jdx++) {
      try {
        String tmpProp = tmpProperties.getProperty("" + jdx).toUpperCase();

        if (tmpProp == null) {

          // Missing key: look one entry further
          vectorSize++;

          continue;
        }

        String tmpStr  = tmpProp.substring(tmpProp.indexOf("=") + 1);    // This contains the keyWord.
        int    strPos  = 0;

        // An empty keyword is skipped; each match adds a position and the search resumes after it,
        // so "ERROR" in "AN ERROR, ERROR" yields 3 to 8 and 10 to 15.
        while (tmpStr.length() > 0 && str.indexOf(tmpStr, strPos) != -1) {
          strPos = str.indexOf(tmpStr, strPos) + tmpStr.length();

          if (tmpProperties.getProperty("" + jdx).indexOf("kwset1") != -1) {
            kwset1.addElement(new KeywordPosition(strPos - tmpStr.length(), strPos));

            // An entry whose value contains "kwset1" is added only to kwset1, even if it also
            // contains "kwset2".
            continue;
          }

          if (tmpProperties.getProperty("" + jdx).indexOf("kwset2") != -1) {
            kwset2.addElement(new KeywordPosition(strPos - tmpStr.length(), strPos));
          }
        }
      } catch (Exception e) {
        // A missing property is skipped: look one entry further.
        vectorSize++;
      }
    }

    // Suggested sets use the same numbered-key scheme, adding matches to the same two vectors
    // after the user's sets.
    vectorSize = suggestedKeySetValues.size() + 1;

    for (int jdx = 1; jdx < vectorSize; jdx++) {
      try {
        String tmpProp = suggestedKeySetValues.getProperty("" + jdx);

        if (tmpProp == null) {

          // Missing key: look one entry further
          vectorSize++;

          continue;
        }

        String tmpStr  = tmpProp.substring(tmpProp.indexOf("=") + 1).toUpperCase();    // This contains the keyWord.
        int    strPos  = 0;

        while (tmpStr.length() > 0 && str.indexOf(tmpStr, strPos) != -1) {
          strPos = str.indexOf(tmpStr, strPos) + tmpStr.length();

          if (suggestedKeySetValues.getProperty("" + jdx).indexOf("kwset1") != -1) {
            kwset1.addElement(new KeywordPosition(strPos - tmpStr.length(), strPos));

            continue;
          }

          if (suggestedKeySetValues.getProperty("" + jdx).indexOf("kwset2") != -1) {
            kwset2.addElement(new KeywordPosition(strPos - tmpStr.length(), strPos));
          }
        }
      } catch (Exception e) {
        // A failing property is skipped: look one entry further.
        vectorSize++;
      }
    }

    hTable.put("kwset1", kwset1);
    hTable.put("kwset2", kwset2);
    Trace.exit("TailInternalFrame.getKeywordPositions " + str);
    return hTable;
  }
}
