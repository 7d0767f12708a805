package com.lordaRa;

import com.lordaRa.utils.FileMenu;
import com.lordaRa.utils.Trace;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.CodeSource;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Tail implements Runnable
{
    String fileName;
    LineNumberReader in;
    File file;
    TailInternalFrame frame;

    long lastModifiedLength;
    long currentModifiedLength;
    long refreshRate;
    long bytesToSkip;
    boolean initialLineNoObtained;

    long linesWaiting;

    private ClassLoader cl;
    String logString = "";

    public static final String NEW_LINE = "\r\n";
    /**
     * This is computed once, when the class loads.
     */
    public static final String INSTALL_DIR = getInstallDir();
    public static TailMDI tailMDI = null;
    public static long startTime = 0;

    int numberOfLinesRead = 0;


    // init internal frame with the default refresh rate
    public Tail(String fileName)
    {
        this(fileName, 500);
        Trace.enter("Tail.Tail "+fileName);
        Trace.exit("Tail.Tail "+fileName);
    }

    // main constructor
    public Tail(String fileName, long refreshRate)
    {
        Trace.enter("Tail.Tail "+fileName+" "+refreshRate);
        this.refreshRate=refreshRate;
        this.fileName = fileName;
        this.initialLineNoObtained = false;
        this.file = new File(fileName);
        this.cl = this.getClass().getClassLoader();
        linesWaiting = 0L;

        //if file size is greater than 3K then
        // skip so that only last 3k bytes are read
        long filelength = file.length();
        long byteLimit = 3072;
        // Only the tail end of a large file is loaded. For example, a 10000-byte file skips 6928
        // and reads the last 3072. The reader can land mid-line, so the first line read may be
        // partial.
        if (filelength > byteLimit )
            bytesToSkip = filelength - byteLimit;
        else
            bytesToSkip = 0L;

        try
        {
            this.in = new LineNumberReader(new FileReader(fileName));
            // skip() counts characters, not bytes. It also counts any line breaks it passes over.
            in.skip (bytesToSkip);
        }
        catch(FileNotFoundException ex)
        {
            if (System.getProperty("os.name").toUpperCase().startsWith("WINDOWS"))
                Trace.showMessage(ex,"Check if the file exists and if you have read permissions for this file.");
            else
                Trace.showMessage(ex,"Check if the file exists and if you have read permissions for this file.\nYou may need super user level access.");
            // On a failed open the constructor returns here and frame is left null.
            return;
        }
        catch(Exception ex)
        {
            Trace.exception(ex);
            return;
        }
        frame =  new TailInternalFrame("Tail - "+fileName,fileName);
        // making icon
        try
        {
            try
            {
                frame.setFrameIcon(new ImageIcon(cl.getResource("green-ball-static.gif")));
            }
            catch (Exception ex)
            {
                Trace.exception(ex);
            }
        }
        catch (Exception ex)
        {
            Trace.exception(ex);
        }
        frame.setToolTipText(fileName);
        Trace.exit("Tail.Tail "+fileName+" "+refreshRate);
    }

    // this method displays the window and starts the thread
    public void show()
    {
        Trace.enter("Tail.show");
        (new Thread(this)).start();
        frame.show();
        frame.pack();
        frame.setSize(700,300);
        Trace.exit("Tail.show");
    }

    // returns the reference to the internal frame
    public TailInternalFrame getInternalFrame()
    {
        Trace.enter("Tail.getInternalFrame");
        Trace.exit("Tail.getInternalFrame");
        return frame;
    }

    public void run()
    {
        Trace.enter("Tail.run for file : "+fileName);
        String line = null;
        int displayedLines = 0;
        int droppedLines = 0;

        // This is the only way out of the reader thread. Afterwards the file is closed and the
        // configuration file is rewritten.
        while(!frame.isClosed())
        {
            if(!frame.isIcon() && !frame.isPaused())
            {
                try
                {
                    frame.setFrameIcon(new ImageIcon(cl.getResource("green-ball-static.gif")));
                }
                catch (Exception ex)
                {
                    Trace.exception(ex);
                }
            }

            // sleep for sometime
            try { Thread.sleep(refreshRate); } catch(InterruptedException ex) { Trace.exception(ex); }

            // if refresh not needed will jump to top
            // of while loop and sleep
            currentModifiedLength = file.length();
            // Only a change in file length starts reading. lastModifiedLength starts at 0, so a
            // non-empty file is read on the first pass.
            if(lastModifiedLength == currentModifiedLength)
            {
                continue;
            }

            // A shorter file was truncated or rotated, so reading starts again at its beginning.
            if(currentModifiedLength < lastModifiedLength)
            {
                try { in.close(); in = new LineNumberReader(new FileReader(file)); } catch(IOException ex) { Trace.exception(ex); }
            }
            lastModifiedLength = currentModifiedLength;

            // code comes here only if the file length has changed

            while(!frame.isClosed())
            {
                if(!frame.isPaused())
                {
                    // A buffer holding only whitespace is not appended, but the counters are still
                    // reset.
                    if (!logString.trim().equalsIgnoreCase(""))
                    {
                        frame.append(logString,displayedLines,droppedLines);
                    }
                    displayedLines = 0;
                    logString = "";

                    // reset lines waiting count to 0
                    linesWaiting = 0;
                    droppedLines = 0;
                    frame.setLinesWaitingLabel(" 0 Lines Paused ");
                }


                try
                {
                    line = in.readLine();
                    numberOfLinesRead++;

                    // If this is the first line since the startup of this program
                    // we record the last read line's line number
                    if (!initialLineNoObtained)
                    {
                        // This happens once, after the first readLine. The line number then
                        // includes the lines passed over by the skip in the constructor.
                        frame.setInitialLineNo(in.getLineNumber());
                        initialLineNoObtained = true;
                    }
                }
                catch(IOException ex)
                {
                    Trace.exception(ex);
                    line = null;
                }

                // line will be null if everything up to end of file
                // is read.
                // leave the read loop if no data is waiting to be put in
                // log window.
                if (line == null)
                {
                    // While paused, lines pile up in logString. Reaching end of file with text
                    // still buffered sleeps and reads again instead of leaving, so the buffered
                    // text is flushed by the check at the top of this loop once the pause ends,
                    // or dropped once the frame is closed.
                    if (!logString.trim().equalsIgnoreCase(""))
                        try { Thread.sleep(refreshRate); } catch(InterruptedException ex) { Trace.exception(ex); }
                    else
                    {
                        Trace.exit("Tail.run");
                        break;
                    }
                }
                else
                {
                    // Once more than MAX_LINES_TO_DISPLAY lines are buffered, each new line pushes
                    // out the oldest. The buffer then holds at most MAX_LINES_TO_DISPLAY + 1
                    // lines, and droppedLines counts what was pushed out.
                    if (displayedLines > TailInternalFrame.MAX_LINES_TO_DISPLAY)
                    {
                        // This drops everything up to and including the first NEW_LINE, that is,
                        // the oldest buffered line.
                        logString = logString.substring(logString.indexOf(NEW_LINE) + NEW_LINE.length());
                        logString = logString + line + NEW_LINE;
                        droppedLines++;
                    }
                    else
                    {
                        logString = logString + line + NEW_LINE;
                        displayedLines++;
                    }

                    //increase lines waiting count by 1
                    linesWaiting++;

                    if(!frame.isPaused())
                    {
                        // add this line to log window
                        frame.append(logString,displayedLines,droppedLines);
                        logString = "";
                    }
                    else
                    {
                        frame.setLinesWaitingLabel("<html><b><font color=\"#000066\"> "+linesWaiting+" Lines Paused </font></b></html>");
                    }

                    // The non-static icon marks lines that arrived while the frame was iconified
                    // or paused. Each outer pass sets the static icon back once the frame is
                    // visible and not paused.
                    if(frame.isIcon() || frame.isPaused())
                    {
                        try
                        {
                            frame.setFrameIcon(new ImageIcon(cl.getResource("green-ball.gif")));
                        }
                        catch (Exception ex)
                        {
                            Trace.exception(ex);
                        }
                    }
                }
            }
        }

        // frame is closed -> release resources
        // close the file
        try
        {
            in.close();

            // update configuration file
            FileMenu.updateConfFile();
        }
        catch(Exception ex)
        {
            Trace.exception(ex);
        }
        Trace.exit("Tail.run for file : "+fileName);
    }

    /**
     * Returns absolute directory portion of the installation.
     */
    public static String getInstallDir()
    {
        //if app runs from JAR then get JAR location directory
        CodeSource cs = Tail.class.getProtectionDomain().getCodeSource();

        try
        {
            // The location of the running code, such as a jar or class directory, gives the
            // install directory as its parent plus a separator.
            URI location = new URI(cs.getLocation().toString());
            File locationFile = new File(location);
            return (locationFile.getParent() + File.separator);
        }
        catch (URISyntaxException ex)
        {
            // If this doesn't work trying to get working directory
            Trace.exception(ex);
            return ("."+File.separator);
        }
        catch (IllegalArgumentException ex)
        {
            // if this doesn't work using "./" as a relative path
            Trace.exception(ex);
            return ("./");
        }

    }

    public static void main(String arg[])
    {
        try
        {
            startTime = System.currentTimeMillis();

            // if a command line argument has been passed to
            // program than we check if debugging trace information is needed
            if (arg.length > 0)
            {
                // A debug flag anywhere in the arguments turns tracing on before the first
                // Trace.enter.
                for(int i=0; i < arg.length; i++)
                    if (arg[i].equalsIgnoreCase("debug") || arg[i].equalsIgnoreCase("-debug"))
                        Trace.start();
            }
            Trace.enter("Tail.main");
            if ((System.getProperty("os.name")).startsWith("Windows"))
            {
                // set look and feel to be windows.
                try
                {
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                }
                catch (UnsupportedLookAndFeelException ex)
                {
                    Trace.exception(ex);
                }
            }

            // The splash shows while the main window is built.
            LordaRaTailSplashScreen splashScreen = new LordaRaTailSplashScreen();
            tailMDI = new TailMDI();

            // if command line arguments exist then open project files
            // and log files named by them
            try
            {
                if (arg.length > 0)
                    for (int i = 0; i < arg.length; i++)
                    {
                        if ( arg[i].toUpperCase().endsWith(".MLPROJ") ||
                            arg[i].toUpperCase().endsWith(".MLP")
                        )
                        {
                            File f = new File(arg[i]);
                            if ((f.getCanonicalPath()).toUpperCase().endsWith(".MLPROJ"))
                            {
                                tailMDI.addProject(f.getCanonicalPath());
                                tailMDI.addProjectToTree(f.getCanonicalPath());
                            }

                        }
                        else if (arg[i].toUpperCase().endsWith(".LOG"))
                        {
                            // Log files named on the command line are opened and also added to the
                            // recent-files list.
                            Vector recent = FileMenu.getRecentFileEntriesVector();
                            tailMDI.addFrame(arg[i]);
                            recent.add(arg[i]);
                        }
                    }
            }
            catch (Exception ex)
            {
                Trace.exception(ex);
            }


            tailMDI.show();
            splashScreen.dispose();

            // check for new updates
            new CheckForNewUpdates(tailMDI);
            
        }
        catch (Exception e)
        {
            // The console banner is printed only when the exception carries a message. It is
            // always traced.
            if (e.getMessage() != null)
            {
                System.out.println("\n===================================");
                System.out.println("LordaRa Tail Error : ");
                System.out.println("  "+e.getMessage());
                System.out.println("===================================");
            }
            Trace.exception(e);
        }
        Trace.exit("Tail.main");
    }
}
