/*
 * Maintains the keywords of one keyword set, identified by a prefix such as kwset1=, inside the
 * numbered Properties that TailMDI holds as keySetValues. The constructor fills a list from
 * entries containing the prefix. It then builds a text box, the Add, Delete, Edit and Suggested
 * Keywords buttons, and a preview showing a sample word in the set's colour. addAction,
 * deleteAction and the Edit/Update handler change the list model and the shared properties
 * together, and each of them writes the properties back to TailMDI.KEYSET_FILE. getMaxValue finds
 * the highest key number in use so that a new entry gets the next one.
 */
package com.lordaRa.utils;

import com.lordaRa.TailMDI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * This class creates the panel for maintaining the keywords of one keyword set.
 * 
 */
public class KeywordsPanel extends JPanel {

  /** add button */
  JButton addButton;

  /** delete button */
  JButton deleteButton;

  /** edit button */
  JButton editButton;

  /** Suggested Keywords button */
  JButton suggestedKeywordsButton;

  /** <tt>JList</tt> listBox to list the keywords */
  JList listBox;

  /** preview area*/
  JTextPane previewArea;

  /** text field */
  JTextField textBox;

  /** <tt>DefaultListModel</tt> listModel list model */
  DefaultListModel listModel;

  /** <tt>Properties</tt> keySetValues keyword set values */
  Properties keySetValues;

  /** reference to MDI frame */
  TailMDI tailMDI;

  /** keywordIdentifier */
  String keywordIdentifier;

  /**
   * This is the constructor and creates a <tt>KeywordsPanel</tt> with the <tt>TailMDI</tt>
   * as argument.
   * @param tailMDI the reference instance to the TailMDI present
   * @param keywordIdentifier the keyword identifier used
   */
  public KeywordsPanel(TailMDI tailMDI, String keywordIdentifier) {
      Trace.enter("KeywordsPanel.KeywordsPanel " + keywordIdentifier);
      this.tailMDI = tailMDI;
      this.keywordIdentifier = keywordIdentifier;
      setBorder(new CompoundBorder(new EmptyBorder(5, 5, 5, 5), new TitledBorder("Keywords")));
      listModel = new DefaultListModel();

      try {
          // This is the same gap-tolerant scan as getMaxValue: keys are read as 1, 2, 3 and so on,
          // and each missing number extends the bound j, so all numbered entries are visited even
          // when deletions left holes.
          for (int i = 1, j = (tailMDI.keySetValues.size() + 1); i < j; i++) {
              try {
                  String entry = tailMDI.keySetValues.getProperty("" + i);
                  if (null == entry)
                      j += 1;
                  else {
                      // indexOf matches the identifier anywhere in the entry, not just at its
                      // start. The list shows the text after the first '=' trimmed, so
                      // 'kwset2=Timeout ' appears as 'Timeout'.
                      if (entry.indexOf(keywordIdentifier) != -1)
                          listModel.addElement(entry.substring(entry.indexOf("=") + 1).trim());
                  }
              } catch (Exception e) {
                  j += 1;
              }
          }
      } catch (Exception e) {
          Trace.exception(e);
      }

      listBox = new JList(listModel);
      JScrollPane listScrollPane = new JScrollPane(listBox);
      listScrollPane.setPreferredSize(new Dimension(150, 150));

      listBox.addKeyListener(new KeyListener() {
          public void keyPressed(KeyEvent keyEvent) {

          }

          public void keyReleased(KeyEvent keyEvent) {
              // Releasing the Delete key removes the selected keywords.
              if (keyEvent.getKeyChar() == KeyEvent.VK_DELETE) {
                  deleteAction();
              }
          }

          public void keyTyped(KeyEvent keyEvent) {
          }

      });

      textBox = new JTextField(10);

      textBox.addKeyListener(new KeyListener() {
          public void keyPressed(KeyEvent keyEvent) {

          }

          // Releasing Enter in the text box adds its text, the same as clicking Add.
          public void keyReleased(KeyEvent keyEvent) {
              if (keyEvent.getKeyChar() == KeyEvent.VK_ENTER) {
                  addAction();
              }
          }

          public void keyTyped(KeyEvent keyEvent) {

          }

      });

      addButton = new JButton("Add");
      deleteButton = new JButton("Delete");
      editButton = new JButton("Edit");
      suggestedKeywordsButton = new JButton("Suggested Keywords");

      addButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              Trace.enter("ActionListener.actionPerformed");
              addAction();
              Trace.exit("ActionListener.actionPerformed");
          }
      });

      deleteButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              Trace.enter("ActionListener.actionPerformed");
              deleteAction();
              Trace.exit("ActionListener.actionPerformed");
          }
      });

      suggestedKeywordsButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              Trace.enter("ActionListener.actionPerformed");
              // Opening the dialog abandons an edit in progress by turning the Update label back
              // into Edit; the text box keeps its text.
              if (editButton.getText() == "Update") {
                  editButton.setText("Edit");
              }
              // Show suggested Keywords Dialog
              SelectKeywordsDialog dlg = new SelectKeywordsDialog(getKeywordIdentifier());
              dlg.show();
              Trace.exit("ActionListener.actionPerformed");
          }
      });

      editButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              Trace.enter("ActionListener.actionPerformed");
              // No action command is set on editButton here, so the command follows the button's
              // label and the label doubles as the Edit/Update state. Edit copies the selected row
              // into the text box and switches to Update, and it does nothing when no row is
              // selected.
              if (e.getActionCommand() == "Edit") {
                  int selIndex = listBox.getSelectedIndex();
                  if (selIndex != -1) {
                      textBox.setText(listModel.elementAt(selIndex).toString());
                      editButton.setText("Update");
                  }
              }
              else if (e.getActionCommand() == "Update") {
                  // Update with a blank text box does nothing and leaves the button in its Update
                  // state.
                  if (textBox.getText().trim().equals("")) {

                  }
                  else {
                      int selIndex = listBox.getSelectedIndex();
                      // The selection is read again here, so the row replaced is whichever row is
                      // selected when Update is clicked, not necessarily the one Edit copied.
                      String prevvalue = listModel.elementAt(selIndex).toString();
                      // The stored property carries the identifier prefix, while the list row gets
                      // only the trimmed text.
                      String currentvalue = getKeywordIdentifier() + textBox.getText().trim();
                      int max = getMaxValue(getMDI().keySetValues);
                      // Replaces only the first numbered entry of this set whose trimmed text after
                      // '=' equals the old keyword. Its number is kept, so the entry keeps its place
                      // in the file.
                      for (int i = 1; i < max + 1; i++) {
                          // Numbers freed by deletions return null, so startsWith throws; the
                          // exception is caught and traced, and the loop moves on to the next
                          // number.
                          try {
                              String currText = getMDI().keySetValues.getProperty("" + i);
                              if (currText.startsWith(getKeywordIdentifier()) && currText.substring(currText.indexOf("=") + 1).trim()
                                      .equals(prevvalue)) {
                                  getMDI().keySetValues.setProperty("" + i, currentvalue);
                                  break;
                              }
                          } catch (Exception exception) {
                              Trace.exception(exception);
                          }
                      }
                      listModel.setElementAt(textBox.getText().trim(), listBox
                              .getSelectedIndex());
                      editButton.setText("Edit");
                      textBox.setText("");
                      // The whole property set is written, replacing the file's contents. Write
                      // errors are only traced, and the in-memory change stays in place.
                      try (FileOutputStream keySetOut = new FileOutputStream(TailMDI.KEYSET_FILE)) {
                          getMDI().keySetValues.store(keySetOut,
                                  null);
                      } catch (Exception exception) {
                          Trace.exception(exception);
                      }

                  }
              }
              Trace.exit("ActionListener.actionPerformed");
          }
      });
      // Setting The Layout
      JPanel buttonPanel = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      buttonPanel.setLayout(gridbag);

      // The list spans rows 0 to 4 in columns 0 and 1. The text box sits to its right in row 0
      // across two columns, and the Add, Delete, Edit and Suggested Keywords buttons take rows 1
      // to 4 in column 2.
      c.fill = GridBagConstraints.BOTH;
      c.insets = new Insets(2, 2, 2, 2);
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 2;
      c.gridheight = 5;
      c.ipadx = 0;
      c.ipady = 8;
      gridbag.setConstraints(listScrollPane, c);
      buttonPanel.add(listScrollPane);

      c.fill = GridBagConstraints.BOTH;
      c.insets = new Insets(2, 2, 2, 2);
      c.gridx = 2;
      c.gridy = 0;
      c.ipadx = 0;
      c.ipady = 0;
      c.gridwidth = 2;
      c.gridheight = 1;
      gridbag.setConstraints(textBox, c);
      buttonPanel.add(textBox);

      c.fill = GridBagConstraints.BOTH;
      c.insets = new Insets(2, 2, 2, 2);
      c.gridx = 2;
      c.gridy = 1;
      c.ipadx = 0;
      c.ipady = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(addButton, c);
      buttonPanel.add(addButton);

      c.fill = GridBagConstraints.BOTH;
      c.insets = new Insets(2, 2, 2, 2);
      c.gridx = 2;
      c.gridy = 2;
      c.ipadx = 0;
      c.ipady = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(deleteButton, c);
      buttonPanel.add(deleteButton);

      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(2, 2, 2, 2);
      c.gridx = 2;
      c.gridy = 3;
      c.ipadx = 0;
      c.ipady = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(editButton, c);
      buttonPanel.add(editButton);

      // Suggested Keywords keeps its natural size and sits at the top of its cell instead of
      // stretching.
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.NORTH;
      c.insets = new Insets(2, 2, 2, 2);
      c.gridx = 2;
      c.gridy = 4;
      c.ipadx = 0;
      c.ipady = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(suggestedKeywordsButton, c);
      buttonPanel.add(suggestedKeywordsButton);

      // Create Preview Area showing a sample keyword in this set's style
      JTextPane previewArea = new JTextPane();
      StyledDocument doc = previewArea.getStyledDocument();
      // The 'regular' style sets light gray Courier New at size 12 on black. The two keyword
      // styles derive from it and change the colour to red for the first set and green for the
      // second.
      Style style = doc.addStyle("regular", StyleContext.getDefaultStyleContext().getStyle(
              StyleContext.DEFAULT_STYLE));

      StyleConstants.setForeground(style, Color.lightGray);
      StyleConstants.setBackground(style, Color.black);
      StyleConstants.setFontFamily(style, "Courier New");
      StyleConstants.setFontSize(style, 12);
      StyleConstants.setLineSpacing(style, 0.25f);

      Style styleKeyword1 = doc.addStyle("keyword1Style", style);
      StyleConstants.setForeground(styleKeyword1, Color.red);
      StyleConstants.setBackground(styleKeyword1, Color.black);
      StyleConstants.setFontFamily(styleKeyword1, "Courier New");
      StyleConstants.setFontSize(styleKeyword1, 12);
      StyleConstants.setBold(styleKeyword1, false);
      StyleConstants.setLineSpacing(styleKeyword1, 0.25f);

      Style styleKeyword2 = doc.addStyle("keyword2Style", style);
      StyleConstants.setForeground(styleKeyword2, Color.green);
      StyleConstants.setBackground(styleKeyword2, Color.black);
      StyleConstants.setFontFamily(styleKeyword2, "Courier New");
      StyleConstants.setFontSize(styleKeyword2, 12);
      StyleConstants.setBold(styleKeyword2, false);
      StyleConstants.setLineSpacing(styleKeyword2, 0.25f);

      previewArea.setMargin(new Insets(30, 10, 30, 0));
      previewArea.setBackground(Color.black);
      previewArea.setForeground(Color.white);
      previewArea.setCaretColor(Color.white);
      // The preview is read-only and holds only one sample word.
      previewArea.setEditable(false);

      // Only the identifiers kwset1= and kwset2= get a sample word; for any other identifier the
      // preview stays empty.
      if(keywordIdentifier.equals("kwset1=")) {
          try {
              doc.insertString(doc.getLength(), "keyword", doc.getStyle("keyword1Style"));
          }
          catch (BadLocationException e) {
              Trace.exception(e);
          }
      }
      else if(keywordIdentifier.equals("kwset2=")) {
          try {
              doc.insertString(doc.getLength(), "keyword", doc.getStyle("keyword2Style"));
          }
          catch (BadLocationException e) {
              Trace.exception(e);
          }
      }

      previewArea.setPreferredSize(new Dimension(100, 100));
      JScrollPane newPane = new JScrollPane(previewArea);
      JPanel selectedPanel = new JPanel(new BorderLayout());
      selectedPanel.add(newPane, BorderLayout.CENTER);
      selectedPanel.setBorder(new TitledBorder("Preview"));
      
      // The grid of list, text box and buttons fills the centre, with the preview on the east
      // side.
      JPanel flow = new JPanel(new BorderLayout());
      flow.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      flow.add(buttonPanel, BorderLayout.CENTER);
      flow.add(selectedPanel, BorderLayout.EAST);
      add(flow);

      Trace.exit("KeywordsPanel.KeywordsPanel " + keywordIdentifier);
  }

  /** This method returns the Maximum Numerical used for the <tt>int</tt> beginning, 1, 2, etc,
   *  in the property file. This makes sure that the new values does not overwrite the older values.
   * @param properties the Properties to check for the MaxValue, currently is keySetValues
   * @return the maximum value
   */
  public int getMaxValue(Properties properties) {
      // This uses the same bound-widening scan as the constructor and keeps the highest number
      // that has an entry. With keys 1, 2 and 4 it returns 4. With no entries it returns 0, so the
      // first keyword added is stored under key 1.
      Trace.enter("KeywordsPanel.getMaxValue");
      int max = 0;
      for (int i = 1, j = properties.size() + 1; i < j; i++) {
          try {
              String entry = properties.getProperty("" + i);
              if (null == entry)
                  j += 1;
              else {
                  if (i > max)
                      max = i;
              }
          } catch (Exception e) {
              j += 1;
          }
      }
      Trace.exit("KeywordsPanel.getMaxValue");
      return max;
  }

  /** This method returns the reference to the tailMDI.
   * @return the TailMDI
   */
  public TailMDI getMDI() {
      Trace.enter("KeywordsPanel.getMDI");
      Trace.exit("KeywordsPanel.getMDI");
      return this.tailMDI;
  }

  /** returns the KeywordIdentifier used.
   * @return the KeywordIdentifier
   */
  public String getKeywordIdentifier() {
      Trace.enter("KeywordsPanel.getKeywordIdentifier");
      Trace.exit("KeywordsPanel.getKeywordIdentifier");
      return this.keywordIdentifier;
  }

  /** This method performs the action on click of add button.
   */
  public void addAction() {
      // Adding cancels any edit in progress, so the text box is taken as a new keyword rather than
      // as the replacement for a selected row.
      if (editButton.getText() == "Update") {
          editButton.setText("Edit");
      }
      // A blank or whitespace-only text box adds nothing and leaves the typed text as it is.
      if (textBox.getText().trim().equals("")) {
      }
      else {
          String value = textBox.getText().trim();
          int numItems = listModel.size();
          boolean isNewItem = true;
          // Duplicates are found case-insensitively against the list rows: typing 'error' when
          // 'ERROR' is listed selects the existing row, clears the text box and stores nothing.
          for (int i = 0; i < numItems; i++) {
              String temp = value.toUpperCase();
              String curitem = listModel.elementAt(i).toString();
              curitem = curitem.toUpperCase();

              if (temp.equals(curitem)) {
                  isNewItem = false;
                  listBox.setSelectedIndex(i);
                  textBox.setText("");
                  Trace.exit("ActionListener.actionPerformed");
                  break;
              }
          }
          if (isNewItem) {
              listModel.addElement(value);
              listBox.setSelectedIndex(listModel.getSize() - 1);
              textBox.setText("");
              // The new entry goes under the number just above the current maximum. With keys 1 to
              // 4 in use and identifier 'kwset1=', it is stored as key 5 with the text 'kwset1='
              // followed by the value.
              int max = getMaxValue(getMDI().keySetValues);
              getMDI().keySetValues.setProperty(((max + 1) + ""), getKeywordIdentifier() + value);

              // Each addition rewrites the whole KEYSET_FILE from the shared properties. On an
              // error the list and the properties still keep the new keyword.
              try (FileOutputStream keySetOut = new FileOutputStream(TailMDI.KEYSET_FILE)) {
                  getMDI().keySetValues.store(keySetOut, null);
              } catch (Exception exception) {
                  Trace.exception(exception);
              }

          }
      }
  }

  /** This method performs the action on click of delete button.
   */
  public void deleteAction() {
      // Deleting cancels any edit in progress.
      if (editButton.getText() == "Update") {
          editButton.setText("Edit");
      }

      int[] indexDelete = listBox.getSelectedIndices();
      // With nothing selected, no properties change and nothing is written.
      if (indexDelete.length == 0) {

      }
      else {
          // Selected indices come in increasing order, so going from the last one down removes
          // higher rows first, and the lower indices still point at their rows when their turn
          // comes.
          for (int i = indexDelete.length - 1; i > -1; i--) // Removing all the
          // Selected items
          {
              // The maximum is recomputed for every row because the previous row's removals may
              // have lowered it.
              int max = getMaxValue(getMDI().keySetValues);
              // Every numbered entry of this set whose trimmed text after the first '=' equals the
              // row is removed, not just the first.
              for (int j = 1; j < max + 1; j++) {
                  try {
                      String val = getMDI().keySetValues.getProperty("" + j);
                      // Only entries starting with the identifier are checked. The comparison with
                      // the row text is case-sensitive and uses the trimmed text after the first
                      // '='.
                      if (val != null && val.startsWith(getKeywordIdentifier())) {
                          val = val.substring(val.indexOf("=") + 1).trim();
                          if (val.equals(listModel.elementAt(indexDelete[i]).toString())) {
                              getMDI().keySetValues.remove(j + "");
                          }
                      }
                  } catch (Exception exception) {
                      Trace.exception(exception);
                  }
              }
              // The list row is removed after its property entries, whether or not any of them
              // matched.
              listModel.remove(indexDelete[i]);

              // The file is rewritten after every removed row, not once at the end.
              try (FileOutputStream keySetOut = new FileOutputStream(TailMDI.KEYSET_FILE)) {
                  getMDI().keySetValues.store(keySetOut, null);
              } catch (Exception exception) {
                  Trace.exception(exception);
              }

          }
      }
  }
}
