package com.lordaRa.utils;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JPanel;

class HelpAboutSouthPane extends JPanel implements ActionListener,Runnable
{
    MyLabel moduleName,authorName,companyName;
    
    public HelpAboutSouthPane()
    {
        super();
        Trace.enter("HelpAboutSouthPane.HelpAboutSouthPane");
        moduleName=new MyLabel("Version : AcmeTail_2.1.0");
        add(moduleName);
        authorName=new MyLabel("Company Name :  Acme");
        // Setting the layout after the first add is harmless, since GridLayout places every child
        // at layout time; with three fixed rows, extra labels from the file add columns, so six
        // labels make two columns.
        setLayout(new GridLayout(3,1));
        add(authorName);
        companyName=new MyLabel("Send us your feedback to info@acme.example");
        add(companyName);
        //Now read the product name, date and copyright from the configuration file
        run();
        Trace.exit("HelpAboutSouthPane.HelpAboutSouthPane");
    }
    
    public void run()
    {
        Trace.enter("HelpAboutSouthPane.run");
        String strLine=null;
        String propertyName=null,propertyValue=null;
        BufferedReader readConfFile=null;
        StringTokenizer stringTokenizer=null;
        try
        {
            // The path is relative to the process's working directory; when the file is missing,
            // the IOException is swallowed and only the three fixed labels remain.
            readConfFile=new BufferedReader(new FileReader("../conf/Configuration.conf"));
            
            while((strLine=readConfFile.readLine())!=null)
            {
                // A prefix match, so any line beginning with a key counts; only the second
                // whitespace-separated token is shown, so PRODUCT_NAME Sample Viewer gives the
                // label "   Sample", and a key alone gives an empty value.
                if(strLine.startsWith("PRODUCT_NAME"))
                {
                    stringTokenizer=new StringTokenizer(strLine);
                    propertyName = stringTokenizer.nextToken();
	                propertyValue = stringTokenizer.hasMoreTokens() ? stringTokenizer.nextToken() : "";
	                add(new MyLabel("   "+propertyValue));
                }
                else if(strLine.startsWith("DATE"))
                {
                    stringTokenizer=new StringTokenizer(strLine);
                    propertyName = stringTokenizer.nextToken();
	                propertyValue = stringTokenizer.hasMoreTokens() ? stringTokenizer.nextToken() : "";
	                add(new MyLabel("   "+propertyValue));
                }
	            else if(strLine.startsWith("COPYRIGHT"))
                {
                    stringTokenizer=new StringTokenizer(strLine);
                    propertyName = stringTokenizer.nextToken();
	                propertyValue = stringTokenizer.hasMoreTokens() ? stringTokenizer.nextToken() : "";
	                add(new MyLabel("   "+propertyValue));
                }
            }
        }
        catch(IOException io)
	    {
            //do nothing
	    }
        finally
        {
            // Closed in finally so the reader is released whether the loop ends normally or on an
            // IOException.
            try { if (readConfFile != null) readConfFile.close(); } catch(IOException io) {}
        }
        Trace.exit("HelpAboutSouthPane.run");
    }
    
    public void actionPerformed(ActionEvent e)
    {
        Trace.enter("HelpAboutSouthPane.actionPerformed");
        Trace.exit("HelpAboutSouthPane.actionPerformed");
    }
    
    
}
