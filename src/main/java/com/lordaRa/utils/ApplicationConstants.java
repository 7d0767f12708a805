/*
 * Lets the user view and change four application settings, backed by a properties file at
 * TailMDI.APP_CONSTANTS_FILE. The constructor reads that file once into appConst, falling back to
 * defaults and rewriting the file if reading fails, then builds the form from the values it ended
 * up with. The Apply and Ok buttons validate the three number fields, push the values into shared
 * fields on other classes and write the whole property set back to the same file. Ok and Cancel
 * also dispose the owning SettingsDialog, which must be passed in non-null.
 */
package com.lordaRa.utils;

import com.lordaRa.Tail;
import com.lordaRa.TailInternalFrame;
import com.lordaRa.TailMDI;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class ApplicationConstants extends JPanel implements ActionListener {

	/**
	 * Holds everything loaded from the file plus the five keys this panel writes; it is kept so
	 * that saving writes back any other loaded keys too.
	 */
	Properties appConst;
	/**
	 * Read from and written back under the "ut" key but never changed here, so saving keeps
	 * whatever value was loaded (0 after a failed load).
	 */
	long ut=0;
	JTextField maxLinesTextField;
	JTextField noOfProjToShowTextField;
	JTextField maxRecentFilesField;
	JCheckBox sendBugInfoCheckBox;
	SettingsDialog settingsDialog;
	public ApplicationConstants(SettingsDialog settingsDialog) {

		
		setBorder(new CompoundBorder(new EmptyBorder(5, 5, 5, 5),new TitledBorder("Settings")));
		
		int maxLinesToDisplay = 100;
		int noOfProjectsToShow = 4;
		int maxEntriesToShowInRecentFilesMenu = 8;
		int sendBugInfo = 1;
		this.settingsDialog = settingsDialog;
		appConst = new Properties();
		// Try-with-resources closes the stream whether or not loading succeeds; a missing file
		// throws here and goes to the fallback below.
		try (FileInputStream constantsIn = new FileInputStream(TailMDI.APP_CONSTANTS_FILE)) {
			appConst.load(constantsIn);

			// A missing key makes getProperty return null, and Integer.parseInt(null) throws
			// NumberFormatException, so one absent or malformed key sends every setting back to
			// its default.
			maxLinesToDisplay =
				Integer.parseInt(appConst.getProperty("maxlines"));
			noOfProjectsToShow =
				Integer.parseInt(appConst.getProperty("noofproj"));
			maxEntriesToShowInRecentFilesMenu =
				Integer.parseInt(
					appConst.getProperty("maxrecentfiles"));
			sendBugInfo =
				Integer.parseInt(appConst.getProperty("sendbuginfo"));
			ut =
				Long.parseLong(appConst.getProperty("ut"));
		} catch (Exception excp) {
			try {
				File applicationConstants =
					new File(TailMDI.APP_CONSTANTS_FILE);
				// Makes sure an empty file exists; the store below then writes the defaults into
				// it.
				applicationConstants.createNewFile();
			} catch (Exception eee) {
				Trace.exception(eee);
			}

			//Set maxLinesToDisplay to some constant, User will
			// change it from within settings Menu Item
			maxLinesToDisplay = 100;
			noOfProjectsToShow = 4;
			maxEntriesToShowInRecentFilesMenu = 8;
			sendBugInfo = 1;
			ut = 0;

			// Overwrites only these five keys in appConst, so keys read before the failure are
			// kept and saved alongside them.
			appConst.setProperty("maxlines", "" + 100);
			appConst.setProperty(
				"noofproj",
				"" + 4);
			appConst.setProperty(
				"maxrecentfiles",
				"" + 8);
			appConst.setProperty(
				"sendbuginfo",
				"" + 1);
			appConst.setProperty(
				"ut",
				"" + 0);
			try (FileOutputStream constantsOut = new FileOutputStream(TailMDI.APP_CONSTANTS_FILE)) {
				appConst.store(
					constantsOut,
					null);
			} catch (Exception eee) {
				Trace.exception(eee);
			}
		}
		
		// Five rows: the four setting panels followed by the button panel, in the order they are
		// added below.
		setLayout(new GridLayout(5,1));
		
		//For Maximum Lines Change
		JPanel jpanel	=	new JPanel();
		JLabel label1	=	new JLabel("Maximum Lines To Display        ");
		maxLinesTextField	=	new JTextField(4);
		maxLinesTextField.setText("" + maxLinesToDisplay);

		
		jpanel.add(label1);
		jpanel.add(maxLinesTextField);
		
		//For Maximum number of projects
		JPanel jpanel2	=	new JPanel();
		JLabel label2	=	new JLabel("Max Number of Projects To Show ");
		noOfProjToShowTextField	=	new JTextField(2);
		noOfProjToShowTextField.setText(""+noOfProjectsToShow);
		
		jpanel2.add(label2);
		jpanel2.add(noOfProjToShowTextField);
		
		
		//For Maximum recent files change
		JPanel jpanel3	=	new JPanel();
		JLabel label3	=	new JLabel("Maximum Number of Recent Files ");
		maxRecentFilesField	=	new JTextField(2);
		maxRecentFilesField.setText(""+maxEntriesToShowInRecentFilesMenu);
		
		jpanel3.add(label3);
		jpanel3.add(maxRecentFilesField);
		
		//For bug info change
		
		JPanel jpanel4	=	new JPanel();
		JLabel label4	=	new JLabel("Send Bug Info");
		sendBugInfoCheckBox	=	new JCheckBox();
		// Only the stored value 1 ticks the box; 0 or any other number leaves it clear.
		if(sendBugInfo==1){
			sendBugInfoCheckBox.setSelected(true);
		} else {
			sendBugInfoCheckBox.setSelected(false);	
		}
		
		jpanel4.add(label4);
		jpanel4.add(sendBugInfoCheckBox);
		
		
		//Add the setting panels
		add(jpanel);
		add(jpanel2);
		add(jpanel3);
		add(jpanel4);

		
		//Add the Apply, Ok and Cancel buttons
		
		JButton applyButton = new JButton("Apply");
		JButton okButton = new JButton("Ok");
		JButton cancelButton = new JButton("Cancel");
		
		JPanel jpanel5 = new JPanel();
		jpanel5.add(applyButton);
		jpanel5.add(okButton);
		jpanel5.add(cancelButton);
		
		applyButton.addActionListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		
		add(jpanel5);
		
		

	}
	public void actionPerformed(ActionEvent ae){
		// A field that is not a whole number applies and saves nothing, and the dialog stays open.
		if(ae.getActionCommand()!="Cancel"){
			try {
				Integer.parseInt(maxLinesTextField.getText());
				Integer.parseInt(noOfProjToShowTextField.getText());
				Integer.parseInt(maxRecentFilesField.getText());
			} catch (NumberFormatException nfe) {
				Trace.showMessage(nfe, "Enter whole numbers in the settings.");
				return;
			}
		}
		if(ae.getActionCommand()=="Apply"){
			// Takes effect at once in the running application through these shared fields, before
			// the file is written.
			TailInternalFrame.MAX_LINES_TO_DISPLAY =	Integer.parseInt(maxLinesTextField.getText());
			Tail.tailMDI.noOfProjects =	Integer.parseInt(noOfProjToShowTextField.getText());
			FileMenu.maxEntriesInRecentFilesMenu = Integer.parseInt(maxRecentFilesField.getText());
			if(sendBugInfoCheckBox.isSelected()){
				Tail.tailMDI.sendBugInfo = 1;	
			} else {
				Tail.tailMDI.sendBugInfo = 0;
			}
			// Stores the field text as typed rather than the parsed int; for example "+5" passes
			// parseInt and is saved as "+5", which still parses on the next load.
			appConst.setProperty("maxlines", maxLinesTextField.getText());
			appConst.setProperty("noofproj", noOfProjToShowTextField.getText());
			appConst.setProperty("maxrecentfiles", maxRecentFilesField.getText());
			if(sendBugInfoCheckBox.isSelected()){
				appConst.setProperty("sendbuginfo","1");
			} else {
				appConst.setProperty("sendbuginfo","0");	
			}
			appConst.setProperty("ut", ""+ut);
			// A failed write is only traced; the new values stay in effect for this session but
			// are lost on restart.
			try (FileOutputStream constantsOut = new FileOutputStream(TailMDI.APP_CONSTANTS_FILE)) {
					appConst.store(
						constantsOut,
						null);
				} catch (Exception excp) {
					Trace.exception(excp);
				}
				
							
		} else if(ae.getActionCommand()=="Ok"){
			TailInternalFrame.MAX_LINES_TO_DISPLAY =	Integer.parseInt(maxLinesTextField.getText());
			Tail.tailMDI.noOfProjects =	Integer.parseInt(noOfProjToShowTextField.getText());
			FileMenu.maxEntriesInRecentFilesMenu = Integer.parseInt(maxRecentFilesField.getText());
			if(sendBugInfoCheckBox.isSelected()){
				Tail.tailMDI.sendBugInfo = 1;	
			} else {
				Tail.tailMDI.sendBugInfo = 0;
			}
			appConst.setProperty("maxlines", maxLinesTextField.getText());
			appConst.setProperty("noofproj", noOfProjToShowTextField.getText());
			appConst.setProperty("maxrecentfiles", maxRecentFilesField.getText());
			if(sendBugInfoCheckBox.isSelected()){
				appConst.setProperty("sendbuginfo","1");
			} else {
				appConst.setProperty("sendbuginfo","0");	
			}
			appConst.setProperty("ut", ""+ut);
			try (FileOutputStream constantsOut = new FileOutputStream(TailMDI.APP_CONSTANTS_FILE)) {
					appConst.store(
						constantsOut,
						null);
				} catch (Exception excp) {
					Trace.exception(excp);
				}
			
			//Close the Dialog
			settingsDialog.dispose();
		} else if(ae.getActionCommand()=="Cancel"){
			// Discards the edits: nothing is applied or saved, and appConst keeps the values from
			// the last load or save.
			settingsDialog.dispose();
		}		
	}

}
