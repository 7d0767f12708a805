/*
 * Background update check that reports the installation's identifier and Java runtime details to
 * an update server and acts on its reply. The constructor reads the uid entry from the numbered
 * keySetValues properties into the static uid, then starts a thread that executes run. run builds
 * a URL-encoded query from uid, MODULE_NAME, TailMDI.ut and system properties, reads the reply and
 * parses it as semicolon-separated key=value tokens. A msg key shows an HTML dialog on the Swing
 * thread, and a newuid key rewrites the uid entry and saves keySetValues to TailMDI.KEYSET_FILE.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLEditorKit;

public class CheckForNewUpdates implements Runnable
{
      Component      parentComponent;
      String         updateLink  = "http://www.tailvendor.example";
      /**
       * The server address can be overridden with the updateURL system property.
       */
      String         updateURL   = System.getProperty("updateURL", "http://updates.tailvendor.example/cgi-bin/update.cgi");
      String         os_name     = "";
      String         os_version  = "";
      String         java_version= "";
      String         jvm_version = "";
      String         jrt_version = "";
      String         jvm_vendor  = "";
      String         jrt_name    = "";
      String         installerType = "MSI";
      /**
       * Filled by run from the server reply; read by the dialog lambda and by the newuid step.
       */
      Hashtable      paramsHashtable;
      public static final String      MODULE_NAME  = "LordaRaTail_2.1.0";
      
      public CheckForNewUpdates(Component parentComponent)
      {
            Trace.enter("CheckForNewUpdates.CheckForNewUpdates");
            this.parentComponent    = parentComponent;
            // keySetValues holds lines under keys 1, 2, 3 and so on. The first value starting with
            // uid supplies the text after its first =, e.g. uid=4711 gives 4711. A missing key
            // throws inside the try, is traced, and the scan moves on.
            int maxValue = getMaxValue(Tail.tailMDI.keySetValues);
            for(int i = 1; i < maxValue+1; i++)
            {
                  try
                  {
                        String uid  = Tail.tailMDI.keySetValues.getProperty(""+i);
                        if(uid.startsWith("uid"))
                        {
                              this.uid    = uid.substring(uid.indexOf("=")+1);
                              break;
                        }
                  }
                  catch(Exception e)
                  {
                        Trace.exception(e);
                  }
            }
            // uid is set here, before the thread starts; 0 is sent when no entry was found.
            if(uid == null)uid = "0";
            Thread cfnu = new Thread(this);
            cfnu.start();
            Trace.exit("CheckForNewUpdates.CheckForNewUpdates");
      }
      
      public static String   getProperty(String pName)
      {
            String         errorMsg     = "";
            try
            {
                  String result    =  System.getProperty(pName);
                  // Unset properties come back as NOT_FOUND; if reading throws, the exception
                  // message is returned in place of the value.
                  if(result == null)result = "NOT_FOUND";
                  return result;
            }
            catch(Exception e)
            {
                  errorMsg    = e.getMessage();
                  Trace.exception(e);
                  return errorMsg;
            }
      }
      public void run()
      {
            Trace.enter("CheckForNewUpdates.run");
            try
            {
                  this.os_name     =  getProperty("os.name");
                  this.os_version  = getProperty("os.version");
                  this.java_version= getProperty("java.version");
                  this.jvm_version =getProperty("java.vm.version");
                  this.jrt_version = getProperty("java.runtime.version");
                  this.jvm_vendor = getProperty("java.vm.vendor");
                  this.jrt_name = getProperty("java.runtime.name");
                  
                  //Now do the encoding:-----------------
                  String data = "";
                  // Each name and value is encoded as UTF-8 and joined with &, so spaces and
                  // symbols in values such as os.name do not break the URL, e.g. Windows 10
                  // becomes Windows+10.
                  data += URLEncoder.encode("UID", "UTF-8") +"="+URLEncoder.encode(uid, "UTF-8");
                  data += "&"+ URLEncoder.encode("ModuleName", "UTF-8") + "=" + URLEncoder.encode(MODULE_NAME, "UTF-8");
                  data += "&"+ URLEncoder.encode("ut", "UTF-8") + "=" + URLEncoder.encode(TailMDI.ut+"", "UTF-8");
                  data += "&"+ URLEncoder.encode("os_name", "UTF-8") + "=" + URLEncoder.encode(os_name, "UTF-8");
                  data += "&"+ URLEncoder.encode("os_version", "UTF-8") + "=" + URLEncoder.encode(os_version, "UTF-8");
                  data += "&"+ URLEncoder.encode("java_version", "UTF-8") + "=" + URLEncoder.encode(java_version, "UTF-8");
                  data += "&"+ URLEncoder.encode("jvm_version", "UTF-8") + "=" + URLEncoder.encode(jvm_version, "UTF-8");
                  data += "&"+ URLEncoder.encode("jrt_version", "UTF-8") + "=" + URLEncoder.encode(jrt_version, "UTF-8");
                  data += "&"+ URLEncoder.encode("jvm_vedor", "UTF-8") + "=" + URLEncoder.encode(jvm_vendor, "UTF-8");
                  data += "&"+ URLEncoder.encode("jrt_name", "UTF-8") + "=" + URLEncoder.encode(jrt_name, "UTF-8");
                  data += "&"+ URLEncoder.encode("installerType", "UTF-8") + "=" + URLEncoder.encode(installerType, "UTF-8");

                  //-------------------------------------
                  URL            url            = new URL(updateURL+"?"+data);
                  InputStream    is             = null;
                  // A failed fetch ends the check quietly, with no message to the user.
                  try
                  {
                        is = (InputStream)url.getContent();
                  }
                  catch(Exception e)
                  {//No internet connection or the update server is down at the moment
                        Trace.exit("CheckForNewUpdates.run");
                        return;
                  }
                  BufferedReader   in   = new BufferedReader(
                                            new InputStreamReader(is));
                  String line = "";
                  String page_content = "";
                  try
                  {
                  // Lines are joined without separators, so the reply is parsed as one string.
                  while ((line = in.readLine()) != null)
                  {
                        page_content   += line;
                  }
                  }
                  finally
                  {
                  in.close();
                  }
                  StringTokenizer tknzr = new StringTokenizer(page_content, ";");
                  String key = "";
                  String value = "";
                  String tkn = ""; 
                  paramsHashtable = new Hashtable();
                  // Tokens are split at the first =, so a value may itself contain =, and a later
                  // duplicate key overwrites an earlier one. A token reading ok, in any case, sets
                  // TailMDI.ut to 0 and stops parsing, so later tokens are ignored. A token
                  // without = throws and ends run through the outer catch.
                  while(tknzr.hasMoreTokens())
                  {   
                        tkn = tknzr.nextToken();
                        if(tkn.equalsIgnoreCase("ok"))
                        {
                              TailMDI.ut = 0;
                              break;
                        }
                        key = tkn.substring(0, tkn.indexOf("="));
                        value = tkn.substring(tkn.indexOf("=")+1);
                        paramsHashtable.put(key, value);
                  } 
                  if(paramsHashtable.containsKey("msg"))
                  {
                        // The message is built and shown on the Swing thread; this thread waits for it.
                        SwingUtilities.invokeAndWait(() -> {
                        JEditorPane    jepLink        = new JEditorPane();
                        jepLink.setEditorKit(new HTMLEditorKit());
                        // The server's msg and link values are inserted directly into the HTML, so
                        // any markup in them is rendered; the link serves as both the href and the
                        // visible text.
                        String         htmlMsg        =  "\t<body bgcolor=\"#CBD9FA\" leftmargin=\"15\"  >" +
                              " <p align=\"center\"><font face=\"Verdana\" size=\"3\" >"+paramsHashtable.get("msg")+"</font></p>" +
                              "<p align=\"center\"><font face=\"Verdana\" size=\"3\" ><a href=\""+paramsHashtable.get("link")+"\">"+paramsHashtable.get("link")+"</a></font></p>" +
                              "<p align=\"center\">&nbsp;</p>"+
                              "</body>" ; 
                        jepLink.setText(htmlMsg);
                        jepLink.setEditable(false);
                        jepLink.addHyperlinkListener(new HyperActive());
                        JOptionPane.showMessageDialog(this.parentComponent, jepLink, "LordaRa Tail", JOptionPane.INFORMATION_MESSAGE);
                        });
                  }
                  if(paramsHashtable.containsKey("newuid"))
                  {//Replace the old uid=<value> with the new uid=<value> in the keyset file
                        int maxKeys = getMaxValue(Tail.tailMDI.keySetValues);
                        int i;
                        // Finds the entry starting with uid and overwrites it in place, keeping
                        // its key number.
                        for(i = 1; i < maxKeys+1; i++)
                        {
                              try
                              {
                                    if(Tail.tailMDI.keySetValues.getProperty(""+i).startsWith("uid"))
                                    {
                                          Tail.tailMDI.keySetValues.setProperty(""+i, "uid="+paramsHashtable.get("newuid").toString());
                                          break;
                                    }
                              }
                              catch(Exception e)
                              {
                                    Trace.exception(e);
                              }
                        }
                        // i only reaches maxKeys+1 when no uid entry was found; the new uid then
                        // goes under the next number, e.g. keys 1 to 3 give key 4.
                        if(i >= maxKeys+1)
                        {//If uid line was not found at all then add a new line for the new uid
                              Tail.tailMDI.keySetValues.setProperty(""+(maxKeys+1), "uid="+paramsHashtable.get("newuid").toString());
                        }
                        
                        // The whole property set is written back, replacing the file; a write
                        // failure is only traced and the in-memory change stays.
                        try (FileOutputStream keySetOut = new FileOutputStream(TailMDI.KEYSET_FILE))
                        {//Store the changes in the keyset file;
                              Tail.tailMDI.keySetValues.store(keySetOut, null);
                        }
                        catch(Exception e1)
                        {
                              Trace.exception(e1);
                        }
                  }
            }
            catch(Exception e)
            {
                  Trace.exception(e);
            }
            
            Trace.exit("CheckForNewUpdates.run");
      }
      /**
       * Checks the supplied properties for the highest integer key value.
       */
      public int   getMaxValue(Properties prop)
      {
            Trace.enter("CheckForNewUpdates.getMaxValue");
            int            maxValue       = 0;
            // Scans keys 1, 2, 3 and so on, raising the bound by one for each missing number, so
            // the scan stops after finding as many numbered keys as prop has entries. For keys 1,
            // 2 and 4: size 3 gives bound 4, key 3 is missing so the bound becomes 5, key 4 is
            // found, and 4 is returned. An empty set returns 0.
            int            maxKeys        = prop.size()+1;
         
            for(int i = 1; i < maxKeys; i++)
            {
                  try
                  {
                        if(prop.getProperty(""+i) == null)
                        {
                              maxKeys++;
                              continue;
                        }
                        if(i > maxValue)
                        {
                              maxValue = i;
                        }
                  }
                  catch(Exception e)
                  {
                        maxKeys++;
                        Trace.exception(e);
                        continue;
                  }
            }
            Trace.exit("CheckForNewUpdates.getMaxValue");
            return maxValue;
      }
      public static void  main(String[] args)
      {
            Trace.enter("CheckForNewUpdates.main");
            // The constructor does all the work and starts the check thread, so Tail.tailMDI must
            // already hold keySetValues.
            CheckForNewUpdates    cfnu = new CheckForNewUpdates(null);
            Trace.exit("CheckForNewUpdates.main");
      }
      /**
       * Shared by all instances; run reads it when building the query.
       */
      public static String uid;
}
