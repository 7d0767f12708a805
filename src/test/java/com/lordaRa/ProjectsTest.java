/*
 * Tests the projects tree on the shared program run. It covers creating projects and adding files
 * through the menus and file chooser, opening files from the tree, the Project items' enabled
 * states and texts, removing with confirmation, the order of the projects file, the tree built at
 * start, and dropping a project file. Mouse and key events are dispatched on the tree itself, and
 * each state change is awaited with waitFor, since the actions are handled on the Swing thread
 * after the helper returns.
 */
package com.lordaRa;

import static com.lordaRa.TestApp.*;
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

public class ProjectsTest extends AppTest {
    static JTree tree;

    @BeforeClass
    public static void findTree() {
        // This is the live tree in the MDI's projects panel, so projects added by one test remain
        // for the next.
        tree = mdi.projPanel.getTree();
    }

    static MLTreeNode root() {
        return (MLTreeNode) tree.getModel().getRoot();
    }

    static MLTreeNode node(String path) {
        // Nodes are looked up by their full path, and the tests treat null as absent.
        return mdi.searchNode(root(), path);
    }

    /** Clicks a node's row as the mouse does, its parent expanded; a dialog it opens is not waited on. */
    static void click(MLTreeNode node, int count) {
        later(() -> {
            // makeVisible expands the parents first, since getPathBounds gives no bounds for a
            // hidden row.
            tree.makeVisible(new TreePath(node.getPath()));
            Rectangle row = tree.getPathBounds(new TreePath(node.getPath()));
            // A MOUSE_RELEASED event with the given click count, 5 pixels in from the row's left
            // edge and halfway down it.
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
                    row.x + 5, row.y + row.height / 2, count, false));
        });
    }

    static void key(MLTreeNode node, int keyCode) throws Exception {
        // The node is selected first so the key press acts on it. The press is queued with later
        // so that a confirmation dialog it opens does not block the test.
        edt(() -> tree.setSelectionPath(new TreePath(node.getPath())));
        later(() -> tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode,
                KeyEvent.CHAR_UNDEFINED)));
    }

    static List<String> children(MLTreeNode node) {
        Vector<String> names = new Vector<>();
        for (int i = 0; i < node.getChildCount(); i++)
            names.add((String) ((MLTreeNode) node.getChildAt(i)).getUserObject());
        return names;
    }

    /**
     * Creates a project through New Project and adds files to it with Add File, waiting after each
     * step for the tree and the items to catch up, then returns the project file.
     */
    static File addProjectWithFiles(String name, File... files) throws Exception {
        click(root(), 1); // a file selected earlier disables New Project
        waitFor("New Project enabled", () -> mdi.getNewMenuItem().isEnabled());
        // Uses later, so the file chooser that New Project opens can then be answered by choose.
        later(() -> mdi.getNewMenuItem().doClick());
        choose(new File(tempDir, name));
        // The new project is saved under the chosen name plus .mlproj, and its node is found by
        // that path.
        File project = new File(tempDir, name + ".mlproj");
        waitFor("project node", () -> node(project.getPath()) != null);
        // The new node must be visible even when the tree was collapsed beforehand.
        assertTrue("project node shown", edt(() -> tree.isVisible(new TreePath(node(project.getPath()).getPath()))));
        click(node(project.getPath()), 1);
        waitFor("Add File enabled", () -> mdi.getAddFileItem().isEnabled());
        later(() -> mdi.getAddFileItem().doClick());
        choose(files);
        for (File file : files)
            waitFor("file node", () -> node(file.getPath()) != null);
        return project;
    }

    /** New Project, Add File (sorted), and a double-click or Enter opens a file from the tree. */
    @Test
    public void newProjectAddFilesAndOpenFromTree() throws Exception {
        File b = file("b.log", "bee\n");
        File a = file("a.log", "ay\n");
        edt(() -> mdi.projPanel.expandAll(tree, false)); // collapsed, as a first start leaves the tree
        // b is added before a, yet the tree lists them by name.
        File project = addProjectWithFiles("web", b, a);

        // The new project heads the projects file, and its own file lists both logs in either
        // order.
        assertEquals(project.getPath(), mdi.getProjectsVector(new File(TailMDI.PROJECTS_FILE)).get(0));
        assertEquals(Set.of(a.getPath(), b.getPath()), new HashSet<>(mdi.getProjectsVector(project)));
        MLTreeNode projectNode = node(project.getPath());
        assertEquals("web", projectNode.getUserObject());
        assertEquals(List.of("a.log", "b.log"), children(projectNode));

        // A double-click on a.log and Enter on b.log each open their file.
        click(node(a.getPath()), 2);
        frame(a);
        key(node(b.getPath()), KeyEvent.VK_ENTER);
        frame(b);
    }

    /** Add File on a file node whose log is gone adds to that file's project. */
    @Test
    public void addFileBesideAMissingFile() throws Exception {
        File gone = file("gone.log", "gone\n");
        File project = addProjectWithFiles("lost", gone);
        // The log is deleted after being added, so its node stays in the tree while the file is
        // gone.
        gone.delete();
        File added = file("added.log", "added\n");
        click(node(gone.getPath()), 1);
        waitFor("file selected", () -> tree.getLastSelectedPathComponent() == node(gone.getPath())
                && mdi.getRemoveFileItem().isEnabled());
        later(() -> mdi.getAddFileItem().doClick());
        choose(added);
        waitFor("added node", () -> node(added.getPath()) != null);
        // Both the new node's parent and the project file show that the add went to the missing
        // file's project.
        assertSame(node(project.getPath()), node(added.getPath()).getParent());
        assertTrue(mdi.getProjectsVector(project).contains(added.getPath()));
    }

    /** The Project items follow the kind of node selected: root, project or file. */
    @Test
    public void projectItemsFollowTheSelectedNode() throws Exception {
        File c = file("c.log", "see\n");
        File project = addProjectWithFiles("items", c);

        click(root(), 1);
        // Each state is awaited, since the items change only after the click is handled on the
        // Swing thread.
        waitFor("root state", () -> !mdi.getAddFileItem().isEnabled() && !mdi.getRemoveProjectItem().isEnabled()
                && !mdi.getRemoveFileItem().isEnabled() && mdi.getAddProjectItem().isEnabled());
        click(node(c.getPath()), 1);
        waitFor("file state", () -> mdi.getRemoveFileItem().isEnabled() && !mdi.getAddProjectItem().isEnabled()
                && "Remove file : c.log".equals(mdi.getRemoveFileItem().getText())
                && "Add File To Project : items".equals(mdi.getAddFileItem().getText()));
        click(node(project.getPath()), 1);
        waitFor("project state", () -> mdi.getRemoveProjectItem().isEnabled() && !mdi.getRemoveFileItem().isEnabled()
                && "Remove Project : items".equals(mdi.getRemoveProjectItem().getText()));
        // The popup menu's Remove Project item is enabled along with the menu's.
        assertTrue(mdi.getPopupMenu().isAncestorOf(mdi.popRemoveProjectItem) && mdi.popRemoveProjectItem.isEnabled());
    }

    /** Remove File and Remove Project ask first: No keeps the entry, Yes removes it. */
    @Test
    public void removeFileAndProjectAskFirst() throws Exception {
        File d = file("d.log", "dee\n");
        File e = file("e.log", "ee\n");
        File project = addProjectWithFiles("removal", d, e);

        key(node(d.getPath()), KeyEvent.VK_DELETE);
        // answer picks the option and returns the dialog's text, which begins with the file's
        // path.
        assertTrue(answer(JOptionPane.NO_OPTION).startsWith(d.getPath()));
        assertNotNull(node(d.getPath()));
        key(node(d.getPath()), KeyEvent.VK_DELETE);
        answer(JOptionPane.YES_OPTION);
        waitFor("file node gone", () -> node(d.getPath()) == null);
        assertEquals(List.of(e.getPath()), mdi.getProjectsVector(project));

        click(node(project.getPath()), 1);
        waitFor("Remove Project enabled", () -> mdi.getRemoveProjectItem().isEnabled());
        later(() -> mdi.getRemoveProjectItem().doClick());
        answer(JOptionPane.YES_OPTION);
        waitFor("project node gone", () -> node(project.getPath()) == null);
        assertFalse(mdi.getProjectsVector(new File(TailMDI.PROJECTS_FILE)).contains(project.getPath()));
    }

    /** The projects file lists the newest first, each once; removals rewrite it. */
    @Test
    public void projectsFileKeepsNewestFirst() throws Exception {
        String one = new File(tempDir, "one.mlproj").getPath();
        String two = new File(tempDir, "two.mlproj").getPath();
        File projects = new File(TailMDI.PROJECTS_FILE);
        mdi.addProject(one);
        mdi.addProject(two);
        // Adding one again moves it back in front of two.
        mdi.addProject(one);
        assertEquals(List.of(one, two), mdi.getProjectsVector(projects).subList(0, 2));
        mdi.removeProject(one);
        assertFalse(mdi.getProjectsVector(projects).contains(one));
        assertTrue(mdi.getProjectsVector(projects).contains(two));

        File project = write(new File(tempDir, "three.mlproj"), "/x/a.log\n/x/b.log\n");
        // A path that is not in the project gives false; a listed path gives true and is removed
        // from the file.
        assertFalse(mdi.removeFileFromProject(project, "/x/c.log"));
        assertTrue(mdi.removeFileFromProject(project, "/x/a.log"));
        assertEquals(List.of("/x/b.log"), mdi.getProjectsVector(project));
    }

    /** At start the tree shows at most noOfProjects projects, comment lines aside, files sorted by name. */
    @Test
    public void treeLimitsProjectsAndSortsFiles() throws Exception {
        File first = write(new File(tempDir, "first.mlproj"), "/x/C.log\n/x/a.log\n/y/b.log\n");
        // A comment line and three projects, with noOfProjects lowered to 2 so the third is left
        // out.
        String projects = "// comment\n" + first.getPath() + "\n/p/second.mlproj\n/p/third.mlproj\n";
        write(new File(TailMDI.PROJECTS_FILE), projects);
        int shown = TailMDI.noOfProjects;
        TailMDI.noOfProjects = 2;
        try {
            MLTreeNode panelRoot = (MLTreeNode) new MLProjectsPanel(mdi).getTree().getModel().getRoot();
            assertEquals(List.of("first", "second"), children(panelRoot));
            // File names sort ignoring case, giving a.log, b.log, C.log. Projects show their name
            // without folder or .mlproj ending, even when the project file does not exist.
            assertEquals(List.of("a.log", "b.log", "C.log"), children((MLTreeNode) panelRoot.getChildAt(0)));
        } finally {
            // noOfProjects is static and shared with the running program, so it is restored even
            // when a check fails.
            TailMDI.noOfProjects = shown;
        }
    }

    /** A .mlproj dropped on the tree is added as a project. */
    @Test
    public void droppedProjectIsAdded() throws Exception {
        File dropped = write(new File(tempDir, "dropped.mlproj"), "");
        // The tree's transfer handler is given the file as dropped data on the Swing thread and
        // must report success.
        assertTrue(edt(() -> tree.getTransferHandler().importData(tree, dropped(dropped))));
        assertNotNull(node(dropped.getPath()));
        // A dropped project goes to the head of the projects file, as a new one does.
        assertEquals(dropped.getPath(), mdi.getProjectsVector(new File(TailMDI.PROJECTS_FILE)).get(0));
    }
}
