/*
 * Drives the find dialog's buttons: Find Next reads the settings from the centre panel and either
 * steps through matches in the selected Tail window or walks the desktop's frames one by one,
 * selecting each match in the frame's text pane. Progress between clicks lives in lastSearchIndex,
 * which holds -2 for a fresh search, -1 after a forward search ran out, or the start of the last
 * match. In all-documents mode, internalArrayCounter and the frame snapshot tailInternalArray
 * track the walk. The static fields are shared by all instances and reset by the constructor;
 * Cancel closes the dialog.
 */
package com.lordaRa.utils;

import com.lordaRa.FileDetailsInternalFrame;
import com.lordaRa.Tail;
import com.lordaRa.TailInternalFrame;
import com.lordaRa.TailMDI;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class FindDialogEastComp extends JPanel
{
    FindDialog findDialog;
    FindDialogCenterComp findDialogCenterComp;
    TailInternalFrame internalFrame;
    /**
     * Snapshot of the desktop's frames, taken at construction and again whenever an all-documents
     * pass starts or wraps; frames opened or closed in between are not seen until then.
     */
    JInternalFrame tailInternalArray[];
    /**
     * Index into tailInternalArray of the frame being searched in all-documents mode.
     */
    public int internalArrayCounter = 0 ;
    
    String lastSearchText = "" ;
    /**
     * Start of the last selected match, or -2 for a fresh search and -1 when the search from past
     * the last match found nothing.
     */
    public static int lastSearchIndex ;
    /**
     * True while an all-documents pass is under way; the current-document branch clears it, so
     * switching back to all documents restarts from the first frame.
     */
    public static boolean isSearchingAllDocs;
    
	public FindDialog getFindDialog()
    {
        Trace.enter("FindDialogEastComp.getFindDialog");
        Trace.exit("FindDialogEastComp.getFindDialog");
        return findDialog;
    }
	
	public FindDialogCenterComp getFindDialogCenterComp()
	{
	    Trace.enter("FindDialogEastComp.getFindDialogCenterComp");
	    Trace.exit("FindDialogEastComp.getFindDialogCenterComp");
	    return findDialogCenterComp;
	}
	
	public FindDialogEastComp(FindDialog findDialog,FindDialogCenterComp findDialogCenterComp) 
	{
	    super();
	    Trace.enter("FindDialogEastComp.FindDialogEastComp");
	    this.findDialog = findDialog;
	    this.findDialogCenterComp = findDialogCenterComp;
	    tailInternalArray = getFindDialog().getMDI().getDesktop().getAllFrames();
	    isSearchingAllDocs = false;
	    lastSearchIndex = -2;
	    // Null rather than the empty initial value, so the first click never equals it and always
	    // starts with lastSearchIndex at -2.
	    lastSearchText=null;
	    
        // Four rows of one column with 2 and 3 pixel gaps; only two buttons are added, so they
        // take the top two cells and the rest stay blank.
        setLayout(new GridLayout(4,1,2,3));
        setBorder(new EmptyBorder(4,4,4,4));
        
        JButton findButton = new JButton("Find Next");
        add(findButton);
        findButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {	
                Trace.enter("ActionListener.actionPerformed");
                String searchText = getFindDialogCenterComp().getSearchText();
                boolean matchCase = getFindDialogCenterComp().isMatchCaseSelected();
                boolean currentSelected = getFindDialogCenterComp().isCurrentSelected();
                
            	// An empty Find what box does nothing and keeps the previous search position.
            	if (searchText == null || searchText.length() == 0)
    			{
                	Trace.message("Search string is null or not entered");
                	Trace.exit("ActionListener.actionPerformed");
        			return;
    			}
            	
            	// New text in Find what starts the search afresh.
            	if (!searchText.equals(lastSearchText))
            	{
            	    lastSearchIndex = -2;
            	    lastSearchText = searchText;
            	}
                
                if(currentSelected)
                {
                    int startIndex;
                    
                    isSearchingAllDocs = false;


        			try
        			{
        				// A null result means no frame is selected. A frame that is not a
        				// TailInternalFrame, such as the File Details table, fails the cast and
        				// reaches the ClassCastException handler. Another window starts the search
        				// afresh.
        				TailInternalFrame lastFrame = internalFrame;
        				internalFrame = (TailInternalFrame)getFindDialog().getMDI().getDesktop().getSelectedFrame();	
        				if (internalFrame != lastFrame) lastSearchIndex = -2;
        				
        				if ( internalFrame == null)
        				{
        	        	    Trace.message("Current Document Search: No document selected.");
        	        	    javax.swing.JOptionPane.showMessageDialog(Tail.tailMDI,"No Tail window selected","Acme - Tail", javax.swing.JOptionPane.INFORMATION_MESSAGE);
        	                return;
        				}
        				
        				// Maximizing and then un-maximizing an iconified frame brings it back to
        				// normal size so the match can be shown; a veto is only traced.
        				if(internalFrame.isIcon())
        					{
        					internalFrame.setMaximum(true);
        					internalFrame.setMaximum(false);
        					Trace.message("TainInternlaFrame restored");
        					}
        				
        			}
        			catch ( ClassCastException e)
        			{
        				javax.swing.JOptionPane.showMessageDialog(Tail.tailMDI,"Cannot search inside \"File Details\" table.\nSelect a \"Tail\" window and then click on search.","Acme - Tail", javax.swing.JOptionPane.INFORMATION_MESSAGE);
        				return;
        			}
        			catch (PropertyVetoException e)	{Trace.exception(e);}
        			
        			//Calling the grabFocus metod so that in case selected text then it will be aisble to user
        			internalFrame.getTextPane().grabFocus();
        			
                    String documentString = internalFrame.getDocumentString();
                    
                    String search = getFindDialogCenterComp().getSearchText();
                    if ((search == null || search.length() == 0))
                    {
                    	Trace.message("Search string is null or not entered");
                    	Trace.exit("ActionListener.actionPerformed");
            			return;
                    }
                    
                    // startIndex is always the first match in the whole document; the
                    // case-insensitive search compares upper-cased copies of both strings.
                    if(matchCase)
                        startIndex = documentString.indexOf(search);
                    
                    else
                        startIndex = (documentString.toUpperCase()).indexOf(search.toUpperCase());
                    
                    Trace.message("startIndex : " + startIndex + "\tlastSearchIndex : " + lastSearchIndex );
                    // A first match at or before the last one means search on from just past the
                    // last match. Example with text abcabc and search bc: click 1 finds 1 and
                    // stores it; click 2 sees 1 <= 1 and searches from 3, giving 4; click 3
                    // searches from 6, gets -1, stores it and selects nothing.
                    if (startIndex<=lastSearchIndex)
                    {
                        if(matchCase)
                        {
                            startIndex = documentString.indexOf(search,lastSearchIndex+search.length());
                            lastSearchIndex = startIndex;
                        }
                        else
                        {
                            startIndex = (documentString.toUpperCase()).indexOf(search.toUpperCase(), lastSearchIndex+search.length());
                            lastSearchIndex = startIndex;
                        }
                    }	
                    else if (lastSearchIndex == -2)
                    {
                    	if (startIndex == -1)
                        {
                        	javax.swing.JOptionPane.showMessageDialog(Tail.tailMDI,"Cannot find \"" + search + "\"","Acme - Tail", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                        }
                    	else
                    		{
                    		lastSearchIndex = startIndex;
                    		}
                    }
                    else
                    {
                    	javax.swing.JOptionPane.showMessageDialog(Tail.tailMDI,"Find reached the starting point of the search.","Acme - Tail", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                        lastSearchIndex=-2;
                    }
                    
                    if (startIndex != -1 )
    				{
    					internalFrame.setSelectedText(startIndex,startIndex+search.length());
    				}

                }//Current window search
                else //All Window Search
                {
                	// The first all-documents click, or the first after a current-document search,
                	// starts at frame 0 with a new frame snapshot.
                	if(!isSearchingAllDocs)
                	{
                	    isSearchingAllDocs = true;
                	    internalArrayCounter = 0;
                	    lastSearchIndex = -2;
                		tailInternalArray = getFindDialog().getMDI().getDesktop().getAllFrames();
                	}
                	// With no window open there is nothing to search; the next click reads the
                	// frame list again.
                	if(tailInternalArray.length == 0)
                	{
                	    isSearchingAllDocs = false;
                	    javax.swing.JOptionPane.showMessageDialog(Tail.tailMDI,"No Tail window open","Acme - Tail", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                	    Trace.exit("ActionListener.actionPerformed");
                	    return;
                	}
                	
        			//if the active frame is a FileDetailsInternalFrame, move on to the next frame
        			if(tailInternalArray[internalArrayCounter].getTitle()==FileDetailsInternalFrame.getFrameTitle())
        			{
        			    internalArrayCounter++;
        				lastSearchIndex = -2;

        				try
        				{
        					// Past the last frame: announce the end and wrap to frame 0 with a
        					// fresh snapshot, so the next click starts over.
        					if(tailInternalArray.length<=internalArrayCounter)
        					{
	    					    javax.swing.JOptionPane.showMessageDialog(Tail.tailMDI,"Find reached end of all documents.","Acme - Tail", javax.swing.JOptionPane.INFORMATION_MESSAGE);
	    						lastSearchIndex=-2;
	    						internalArrayCounter = 0;
	    						tailInternalArray = getFindDialog().getMDI().getDesktop().getAllFrames();
        					}
        					else
				    			tailInternalArray[internalArrayCounter].setSelected(true);
        					
        					Trace.exit("ActionListener.actionPerformed");
        					return;
        				}
        				catch (Exception e) {/*Might come here with exception*/Trace.exception(e);  }
        			}
        		    else
        		    {
        		        try
        				{
        		            // Every frame whose title differs from the File Details title is
        		            // treated as a Tail window here.
        		            internalFrame=(TailInternalFrame)tailInternalArray[internalArrayCounter];
        					if(internalFrame.isIcon())
        						{
        						internalFrame.setMaximum(true);
        						internalFrame.setMaximum(false);
        						Trace.message("TainInternlaFrame restored");
        						}
        				}
        				catch (PropertyVetoException e) {Trace.exception(e);}
        				
        		    }
	            		            	
        			//Calling the grabFocus metod so that in case selected text then it will be visible to user
        			internalFrame.getTextPane().grabFocus();
        			
                    String documentString = internalFrame.getDocumentString();
                    
    
                    int startIndex;
                    if(matchCase)
                        startIndex = documentString.indexOf(searchText);
                    
                    else
                        startIndex = (documentString.toUpperCase()).indexOf(searchText.toUpperCase());
                    
                    // Same stepping as the current-document search: a first match at or before the
                    // last one means search on from just past it, storing -1 when this frame has
                    // no more.
                    if (lastSearchIndex>=startIndex)
                    {
                        if(matchCase)
                        {
                            startIndex = documentString.indexOf(searchText,lastSearchIndex+searchText.length());
                            lastSearchIndex = startIndex;
                        }
                        else
                        {
                            startIndex = (documentString.toUpperCase()).indexOf(searchText.toUpperCase(), lastSearchIndex+searchText.length());
                            lastSearchIndex = startIndex;
                        }
                    }	
    				else if (lastSearchIndex!=-2)
    				{
    					internalArrayCounter++;
        				lastSearchIndex = -2;
	        			try
	        			{
	        				if(tailInternalArray.length<=internalArrayCounter)
	        				{
		    				    javax.swing.JOptionPane.showMessageDialog(Tail.tailMDI,"Find reached end of all documents.","Acme - Tail", javax.swing.JOptionPane.INFORMATION_MESSAGE);
		    					lastSearchIndex=-2;
		    					internalArrayCounter = 0;
		    					tailInternalArray = getFindDialog().getMDI().getDesktop().getAllFrames();
	        				}
	        				else
					    		tailInternalArray[internalArrayCounter].setSelected(true);
	        				
	        				Trace.exit("ActionListener.actionPerformed");
	        				return;
	        			}
	        			catch (Exception e) {/*Might come here with exception*/ Trace.exception(e); }
    				}
                    else if(startIndex==-1)
                    {
                        internalArrayCounter++;
        				lastSearchIndex = -2;
	        			try
	        			{
	        				if(tailInternalArray.length<=internalArrayCounter)
	        				{
		    				    javax.swing.JOptionPane.showMessageDialog(Tail.tailMDI,"Find reached end of all documents.","Acme - Tail", javax.swing.JOptionPane.INFORMATION_MESSAGE);
		    					lastSearchIndex=-2;
		    					internalArrayCounter = 0;
		    					tailInternalArray = getFindDialog().getMDI().getDesktop().getAllFrames();
	        				}
	        				else
					    		tailInternalArray[internalArrayCounter].setSelected(true);

	        				Trace.exit("ActionListener.actionPerformed");
	        				return;
	        			}
	        			catch (Exception e) {/*Might come here with exception*/ Trace.exception(e); }
                    }//else if (startIndex==-1)
                    else
    					lastSearchIndex = startIndex;
    	    		
    				if (startIndex != -1 )
    				{
    					internalFrame.setSelectedText(startIndex,startIndex+searchText.length());
    				}

                }
                
                Trace.exit("ActionListener.actionPerformed");
            }//actionPerformed
            
        });
        
        JButton cancel = new JButton("Cancel");
        add(cancel);
        cancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                Trace.enter("ActionListener.actionPerformed");
                // The static flag is cleared before dispose so the value held in TailMDI matches
                // the closed dialog.
                TailMDI.findDialogOpened = false;
                getFindDialog().dispose();
                Trace.exit("ActionListener.actionPerformed");
            }
            
        });
	}
	
	
}
