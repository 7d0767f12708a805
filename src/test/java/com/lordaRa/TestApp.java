package com.lordaRa;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicDirectoryModel;
import javax.swing.plaf.basic.BasicFileChooserUI;
import javax.swing.text.JTextComponent;

/**
 * Starts the program as a user does (Tail.main) on the install folder's files, and drives its
 * windows: modal dialogs are answered or closed from here, never waited on.
 */
public class TestApp {
    public static final File INSTALL_DIR = new File(Tail.INSTALL_DIR);
    public static File tempDir;

    static {
        // Web addresses named by the code go to a closed loopback port, never off this machine.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
    }

    /** Removes the files a run leaves in the install folder and puts the shipped suggestions back. */
    public static void clean() throws Exception {
        for (String name : new String[] {"appconst.ml", "conf.ml", "keyset.ml", "projects.ml", "TailHelp.htm", "xdg-open.log"})
            new File(INSTALL_DIR, name).delete();
        restoreSuggestions();
        tempDir = Files.createTempDirectory("tail").toFile();
    }

    /** Puts the shipped suggestedkeyset.ml back in the install folder. */
    public static void restoreSuggestions() throws Exception {
        Files.copy(new File("src/main/resources/suggestedkeyset.ml").toPath(),
                new File(INSTALL_DIR, "suggestedkeyset.ml").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Tail.main with no update server answering, unless a test points updateURL elsewhere. */
    public static TailMDI start(String... args) throws Exception {
        if (System.getProperty("updateURL") == null)
            System.setProperty("updateURL", "http://localhost:1/cgi-bin/update.cgi");
        Tail.main(args);
        waitFor("main window", () -> Tail.tailMDI != null && Tail.tailMDI.isShowing());
        return Tail.tailMDI;
    }

    public static File file(String name, String content) throws Exception {
        return write(new File(tempDir, name), content);
    }

    public static File write(File file, String content) throws Exception {
        Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
        return file;
    }

    public static void append(File file, String content) throws Exception {
        Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1), java.nio.file.StandardOpenOption.APPEND);
    }

    public static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!edt(condition)) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    public static <T> T edt(Callable<T> callable) throws Exception {
        Object[] result = new Object[1];
        Exception[] error = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = callable.call();
            } catch (Exception e) {
                error[0] = e;
            }
        });
        if (error[0] != null)
            throw error[0];
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    public interface Step { void run() throws Exception; }

    public static void edt(Step step) throws Exception {
        edt(() -> { step.run(); return null; });
    }

    /** Runs a step that may open a modal dialog, without waiting for it. */
    public static void later(Step step) {
        SwingUtilities.invokeLater(() -> {
            try {
                step.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    public static JDialog dialog(String what, java.util.function.Predicate<JDialog> test) throws Exception {
        JDialog[] found = new JDialog[1];
        waitFor(what, () -> {
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing() && test.test((JDialog) window)) {
                    found[0] = (JDialog) window;
                    return true;
                }
            return false;
        });
        return found[0];
    }

    public static JDialog dialog(String title) throws Exception {
        return dialog("dialog " + title, d -> title.equals(d.getTitle()));
    }

    /** Answers the option pane that shows up and returns its message. */
    public static String answer(int option) throws Exception {
        JDialog dialog = dialog("option pane", d -> !find(d, JOptionPane.class).isEmpty());
        JOptionPane pane = find(dialog, JOptionPane.class).get(0);
        Object message = pane.getMessage();
        edt(() -> pane.setValue(Integer.valueOf(option)));
        waitFor("option pane closed", () -> !dialog.isShowing());
        return message instanceof JTextComponent ? ((JTextComponent) message).getText() : String.valueOf(message);
    }

    /**
     * Picks the files in the file chooser that shows up, as its approve button does. It waits until
     * the chooser lists their folder, since a listing that comes in later clears a multiple selection.
     */
    public static void choose(File... files) throws Exception {
        JDialog dialog = dialog("file chooser", d -> !find(d, JFileChooser.class).isEmpty());
        JFileChooser chooser = find(dialog, JFileChooser.class).get(0);
        Step select = () -> {
            if (chooser.isMultiSelectionEnabled())
                chooser.setSelectedFiles(files);
            else
                chooser.setSelectedFile(files[0]);
        };
        edt(select);
        BasicDirectoryModel folder = ((BasicFileChooserUI) chooser.getUI()).getModel();
        waitFor("chooser lists the folder", () -> !files[0].exists() || folder.contains(files[0]));
        edt(() -> {
            select.run();
            chooser.approveSelection();
        });
        waitFor("file chooser closed", () -> !dialog.isShowing());
    }

    public static <T> List<T> find(Component root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof Container)
            for (Component child : ((Container) root).getComponents())
                found.addAll(find(child, type));
        return found;
    }

    public static AbstractButton button(Component root, String text) {
        for (AbstractButton button : find(root, AbstractButton.class))
            if (text.equals(button.getText()))
                return button;
        throw new AssertionError("no button " + text);
    }

    /** The open tail frame of a file, once its first text is shown. */
    public static TailInternalFrame frame(File file) throws Exception {
        waitFor("frame of " + file, () -> Tail.tailMDI.getCurrentlyOpenFiles().get(file.getPath()) != null);
        TailInternalFrame frame = (TailInternalFrame) Tail.tailMDI.getCurrentlyOpenFiles().get(file.getPath());
        if (file.length() > 0)
            waitFor("text of " + file, () -> frame.getDocumentString().length() > 0);
        return frame;
    }

    /** Opens a file in a tail frame, as a user's open does. */
    public static TailInternalFrame open(File log) throws Exception {
        Tail.tailMDI.addFrame(log.getPath());
        return frame(log);
    }

    /** Opens a new file of this text in a tail frame. */
    public static TailInternalFrame open(String name, String text) throws Exception {
        return open(file(name, text));
    }

    /** Files as a drag and drop hands them over. */
    public static Transferable dropped(File... files) {
        return new Transferable() {
            public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {DataFlavor.javaFileListFlavor}; }
            public boolean isDataFlavorSupported(DataFlavor flavor) { return true; }
            public Object getTransferData(DataFlavor flavor) { return List.of(files); }
        };
    }

    /** The number of live threads now inside a run() of this class. */
    public static long running(Class<?> type) {
        return Thread.getAllStackTraces().values().stream().filter(stack -> java.util.Arrays.stream(stack)
                .anyMatch(f -> f.getClassName().equals(type.getName()) && f.getMethodName().equals("run"))).count();
    }

    /** Closes every frame on the desktop as its close button does. */
    public static void closeFrames() throws Exception {
        edt(() -> {
            for (JInternalFrame frame : Tail.tailMDI.getDesktop().getAllFrames())
                frame.doDefaultCloseAction();
        });
    }
}
