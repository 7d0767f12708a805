/*
 * Tests the File Details window and its table model on the shared program run. The first two tests
 * open the window through the menu and sample its table while its refresh keeps rebuilding rows,
 * so each check polls with waitFor or repeated sampling instead of reading once. The third test
 * drives FileDetailsTableModel directly with its own ColorRenderer to check size texts, row order
 * and row types.
 */
package com.lordaRa;

import static com.lordaRa.TestApp.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.Test;

public class FileDetailsTest extends AppTest {

    /**
     * Returns the first row at or after from whose first column equals name, or -1 if there is
     * none. Starting after the "Opened Logs" row finds a log's second listing.
     */
    static int row(List rows, int from, String name) {
        for (int i = from; i < rows.size(); i++)
            if (name.equals(((Object[]) rows.get(i))[0]))
                return i;
        return -1;
    }

    /** One complete pass of the rows, which the frame's thread rebuilds every second: it ends with the opened log. */
    static List<Object[]> pass(FileDetailsTableModel model, String openedLog) throws Exception {
        List<Object[]> pass = new ArrayList<>();
        waitFor("a complete pass", () -> {
            pass.clear();
            // The rows are copied into one list on each try, so the caller gets a single snapshot:
            // the last one that met the condition.
            pass.addAll(model.rows);
            return row(pass, 0, "Opened Logs") > 0 && openedLog.equals(pass.get(pass.size() - 1)[0]);
        });
        return pass;
    }

    static Color background(FileDetailsInternalFrame details, int row) {
        // prepareRenderer yields the colour the table would paint for that cell at this moment.
        Component cell = details.fileTable.prepareRenderer(details.fileTable.getCellRenderer(row, 0), row, 0);
        return cell.getBackground();
    }

    /** Projects' files and opened logs with size and date; growing rows blink, missing rows are red; double-click opens. */
    @Test
    public void fileDetailsListsProjectsAndOpenedLogs() throws Exception {
        File grow = file("grow.log", "growing\n");
        File other = file("other.log", "other\n");
        // gone.log is listed in the project but never created, so it becomes the missing row.
        File gone = new File(tempDir, "gone.log");
        File project = file("details.mlproj", grow.getPath() + "\n" + other.getPath() + "\n" + gone.getPath() + "\n");
        mdi.addProject(project.getPath());
        mdi.addProjectToTree(project.getPath());
        open(grow);

        // Menu 2, item 3 opens the File Details window.
        edt(() -> mdi.getJMenuBar().getMenu(2).getItem(3).doClick());
        FileDetailsInternalFrame details = mdi.getFileDetailsInternalFrame();
        JTabbedPane tabs = find(details, JTabbedPane.class).get(0);
        assertEquals(List.of("File Details", "System Properties", "Environment"),
                List.of(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2)));
        JTable environment = find(tabs.getComponentAt(2), JTable.class).get(0);
        assertEquals(System.getenv().size(), environment.getRowCount());

        FileDetailsTableModel model = details.fileDetailsTableModel;
        List<Object[]> rows = pass(model, "grow.log");
        int opened = row(rows, 0, "Opened Logs");
        assertEquals("details", rows.get(0)[0]);
        // "growing\n" is 8 bytes, shown as "8 B". Searching from opened finds grow.log's Opened
        // Logs row, whose column 3 holds the full path.
        assertEquals("8 B", rows.get(row(rows, 0, "grow.log"))[1]);
        assertEquals(grow.getPath(), rows.get(row(rows, opened, "grow.log"))[3]);
        assertEquals(" --", rows.get(row(rows, 0, "gone.log"))[1]);
        // Polled, since the row's index and colour can change from one pass to the next.
        waitFor("red row", () -> {
            int missing = row(model.rows, 0, "gone.log");
            return missing >= 0 && RowColors.NOT_FOUND.equals(background(details, missing));
        });

        Set<Color> seen = new HashSet<>();
        long end = System.currentTimeMillis() + 10000;
        while (seen.size() < 2 && System.currentTimeMillis() < end) {
            // Each append keeps the file growing so refreshes keep marking it ACTIVE. Sampling
            // only while its type is ACTIVE, for up to 10 seconds, should catch both blink
            // colours.
            append(grow, "more\n");
            Thread.sleep(150);
            edt(() -> {
                int growing = row(model.rows, 0, "grow.log");
                // rowTypes is keyed by Integer, and growing is boxed to one for the lookup.
                if (Integer.valueOf(RowType.ACTIVE).equals(details.colorRenderer.rowTypes.get(growing)))
                    seen.add(background(details, growing));
            });
        }
        assertEquals(Set.of(RowColors.ACTIVE, RowColors.FILE), seen);

        // The double-click is tried again until a pass lists other.log.
        waitFor("double-click opens other.log", () -> {
            int otherRow = row(model.rows, 0, "other.log");
            if (otherRow >= 0) {
                Rectangle cell = details.fileTable.getCellRect(otherRow, 0, true);
                // A single MOUSE_CLICKED event with a click count of 2 acts as the double-click,
                // aimed 5 pixels inside the cell.
                details.fileTable.dispatchEvent(new MouseEvent(details.fileTable, MouseEvent.MOUSE_CLICKED,
                        System.currentTimeMillis(), 0, cell.x + 5, cell.y + 5, 2, false));
            }
            return mdi.getCurrentlyOpenFiles().get(other.getPath()) != null;
        });
        frame(other);
        edt(() -> details.doDefaultCloseAction());
        // Closing the window must also clear the MDI's reference to it and end its refresh thread.
        assertFalse(mdi.isFileDetailsInternalFrameVisible());
        assertNull(mdi.getFileDetailsInternalFrame());
        waitFor("refresh thread ended", () -> running(FileDetailsInternalFrame.class) == 0);
    }

    /** The rows are rebuilt on the Swing thread, so the table never shows a pass half done. */
    @Test
    public void tableNeverShowsAPartPass() throws Exception {
        StringBuilder files = new StringBuilder();
        // Paths to 400 files that are never created give a pass of more than 400 rows.
        for (int i = 0; i < 400; i++)
            files.append(new File(tempDir, "part" + i + ".log").getPath()).append('\n');
        File project = file("many.mlproj", files.toString());
        mdi.addProject(project.getPath());
        mdi.addProjectToTree(project.getPath());
        edt(() -> mdi.getJMenuBar().getMenu(2).getItem(3).doClick());
        FileDetailsInternalFrame details = mdi.getFileDetailsInternalFrame();
        waitFor("a pass", () -> details.fileTable.getRowCount() > 400);
        Set<Integer> counts = new HashSet<>();
        // Every row count read on the Swing thread over 2.5 seconds must be equal; a table filled
        // row by row would show several values.
        for (long end = System.currentTimeMillis() + 2500; System.currentTimeMillis() < end; )
            counts.add(edt(() -> details.fileTable.getRowCount()));
        assertEquals(1, counts.size());
    }

    /** Size texts per unit, and row types: a changed size is ACTIVE, an unchanged one FILE, a missing file NOT_FOUND. */
    @Test
    public void tableModelSizeTextsAndRowTypes() throws Exception {
        // A renderer on a bare JTable is enough, since only its rowTypes and rowColors maps are
        // checked.
        ColorRenderer renderer = new ColorRenderer(new JTable());
        FileDetailsTableModel model = new FileDetailsTableModel(renderer);
        File small = file("small.log", "x".repeat(500));
        File kilo = file("kilo.log", "x".repeat(1300));
        File round = file("round.log", "x".repeat(1280));
        File mega = file("mega.log", "x".repeat(3 * 1024 * 1024 + 512 * 1024));
        File project = file("sizes.mlproj", "");
        MLTreeNode projectNode = new MLTreeNode(project.getPath());
        projectNode.setIsProject(true);
        MLTreeNode missingProject = new MLTreeNode(new File(tempDir, "lost.mlproj").getPath());
        missingProject.setIsProject(true);

        List<String> sizes = new ArrayList<>();
        model.reset();
        model.addProject(projectNode);
        model.addProject(missingProject);
        File odd = file("odd.log", "x".repeat(1152));
        // After the two project rows, each file becomes the last row, so its size text is read at
        // row count minus one, column 1; none.log lands on row 6.
        for (File file : new File[] {small, kilo, round, mega, new File(tempDir, "none.log"), odd}) {
            model.addFile(file.getPath());
            sizes.add((String) model.getValueAt(model.getRowCount() - 1, 1));
        }
        assertEquals(List.of("500 B", "1.269531 KB", "1 KB", "3 MB", " --", "1.125 KB"), sizes);
        assertEquals("sizes", model.getValueAt(0, 0));
        assertEquals(" NOT FOUND", model.getValueAt(1, 1));
        assertEquals(RowType.PROJECT, renderer.rowTypes.get(0));
        assertEquals(RowType.NOT_FOUND, renderer.rowTypes.get(6));

        // small.log grows by one byte while kilo.log stays the same, so the next pass of the same
        // model marks small.log ACTIVE on row 2 and kilo.log FILE on row 3.
        append(small, "y");
        model.reset();
        model.addProject(projectNode);
        model.addProject(missingProject);
        model.addFile(small.getPath());
        model.addFile(kilo.getPath());
        assertEquals(RowType.ACTIVE, renderer.rowTypes.get(2));
        assertEquals(RowType.FILE, renderer.rowTypes.get(3));
        assertEquals(RowColors.ACTIVE, renderer.rowColors.get(2));
    }
}
