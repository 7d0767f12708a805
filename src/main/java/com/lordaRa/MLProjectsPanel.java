package com.lordaRa;

import com.lordaRa.utils.FileMenu;
import com.lordaRa.utils.Trace;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Panel with the project tree: a fixed root, one child per project listed in
 * TailMDI.PROJECTS_FILE, and under each project the files listed in its .mlproj file.
 */
public class MLProjectsPanel extends JPanel {
	TailMDI tailMDI;

	public JTree mainTree;

	public JTree getTree() {
		return mainTree;
	}

	public MLProjectsPanel(final TailMDI myMDI) {
		Trace.enter("MLProjectsPanel.MLProjectsPanel");
		tailMDI = myMDI;

		mainTree = new JTree() {
			// The tooltip shows the node's full absolutePath, while the tree shows only the short
			// name.
			public String getToolTipText(MouseEvent ev) {
				String tip = null;
				TreePath newPath = getPathForLocation(ev.getX(), ev.getY());
				if (newPath != null) {
					tip = ((MLTreeNode) newPath.getLastPathComponent()).absolutePath;
				}
				return tip;
			}// End of method getToolTipText
		};// End of JTree
		// A JTree shows tooltips only after it is registered with the ToolTipManager.
		ToolTipManager.sharedInstance().registerComponent(mainTree);

		mainTree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		IconNodeRenderer renderer = new IconNodeRenderer();
		mainTree.setCellRenderer(renderer);

		MouseAdapter mouseL = new MouseAdapter() {

			// A right click only opens the shared popup menu; selection and menu state are set in
			// mouseReleased.
			public void mouseClicked(MouseEvent me) {
				Trace.enter("MouseAdapter.mouseClicked " + me.getX() + " "
						+ me.getY());

				if (me.getButton() == MouseEvent.BUTTON3) {
					getMDI().getPopupMenu().show(me.getComponent(), me.getX(),
							me.getY());
				}// End of if
				Trace.exit("MouseAdapter.mouseClicked " + me.getX() + " "
						+ me.getY());
			}// End of method mouseClicked

			// Selects the row under the pointer. On a single click it sets the text, enabled state
			// and tooltips of the project and file actions for that kind of node; on a double
			// click it opens the file.
			public void mouseReleased(MouseEvent me) {
				Trace.enter("MouseAdapter.mouseReleased " + me.getX() + " "
						+ me.getY());
				int row = mainTree.getRowForLocation(me.getX(), me.getY());
				if (row != -1) {
					int x = me.getX();
					int y = me.getY();
					TreePath tvPathFromLoc = mainTree.getPathForLocation(x, y);
					// Replaces any multiple selection with the clicked path, so the last selected
					// component below is always the clicked node.
					mainTree.setSelectionPath(tvPathFromLoc);
					if (me.getClickCount() == 1) {
						MLTreeNode projectAtThisRow = (MLTreeNode) mainTree
								.getLastSelectedPathComponent();
						if (projectAtThisRow == null) {
							Trace.exit("MouseAdapter.mouseReleased " + me.getX()
									+ " " + me.getY());
							return;
						} else if (projectAtThisRow.isRoot()) {

							// For the root, only new and add-project are enabled; every remove
							// action and add-file are disabled.
							getMDI().getAddFileItem().setText("Add File");
							getMDI().getRemoveProjectItem().setText(
									"Remove");
							getMDI().getRemoveFileItem().setText(
									"Remove File");

							getMDI().getNewMenuItem().setEnabled(true);
							getMDI().getAddProjectItem().setEnabled(true);

							getMDI().getAddFileItem().setEnabled(false);
							getMDI().getRemoveProjectItem().setEnabled(
									false);
							getMDI().getRemoveFileItem().setEnabled(
									false);

							getMDI().getAddFileButton().setEnabled(
									false);
							getMDI().getRemoveFileButton().setEnabled(
									false);
							getMDI().getAddProjectButton().setEnabled(
									true);
							getMDI().getRemoveProjectButton().setEnabled(
									false);

							getMDI().getAddFileButton().setToolTipText(
									"Add File");
							getMDI().getRemoveFileButton().setToolTipText(
									"Remove File");
							getMDI().getAddProjectButton().setToolTipText(
									"Add Existing Project");
							getMDI().getRemoveProjectButton().setToolTipText(
									"Remove Project");
							Trace.exit("MouseAdapter.mouseReleased "
									+ me.getX() + " " + me.getY());
							return;
						}// End of else if root is single clicked

						else if (projectAtThisRow.isLeaf()) {
							// A leaf whose path ends in .mlproj is a project with no files listed.
							if (projectAtThisRow.absolutePath.toLowerCase()
									.endsWith(".mlproj")) {
								// Hence this has to be a project
								String projectName = projectAtThisRow.absolutePath;
								// Strips the folder and the extension, so "/work/web.mlproj" gives
								// "web"; with no separator, lastIndexOf returns -1 and the name
								// starts at index 0.
								projectName = projectName
										.substring(projectName
												.lastIndexOf(File.separator) + 1,
												projectName.toLowerCase().lastIndexOf(".mlproj"));

								getMDI().getAddFileItem().setText(
										"Add File To Project : " + projectName);
								getMDI().getRemoveProjectItem().setText(
										"Remove Project : " + projectName);
								getMDI().getRemoveFileItem().setText(
										"Remove File");

								getMDI().getAddFileItem().setEnabled(true);
								getMDI().getRemoveProjectItem().setEnabled(
										true);

								getMDI().getNewMenuItem().setEnabled(true);
								getMDI().getAddProjectItem()
										.setEnabled(true);

								getMDI().getRemoveFileItem().setEnabled(
										false);

								getMDI().getAddFileButton().setEnabled(
										true);
								getMDI().getRemoveFileButton().setEnabled(
										false);
								getMDI().getAddProjectButton().setEnabled(
										true);
								getMDI().getRemoveProjectButton()
										.setEnabled(true);

								getMDI()
										.getAddFileButton()
										.setToolTipText(
												"Add File To Project : "
														+ projectName);
								getMDI().getRemoveFileButton().setToolTipText(
										"Remove File");
								getMDI().getAddProjectButton()
										.setToolTipText("Add Existing Project");
								getMDI().getRemoveProjectButton().setToolTipText(
										"Remove Project : " + projectName);
							} else {
								// This is a file under a project
								String filenameClicked = projectAtThisRow.absolutePath;
								filenameClicked = filenameClicked
										.substring(filenameClicked
												.lastIndexOf(File.separator) + 1);

								// The parent is a project node; the substring below needs
								// ".mlproj" after the parent path's last separator.
								String parentName = ((MLTreeNode) projectAtThisRow
										.getParent()).absolutePath;

								parentName = parentName
										.substring(parentName
												.lastIndexOf(File.separator) + 1,
												parentName.lastIndexOf(".mlproj"));

								// For a file, adding to its parent project and removing this file
								// are enabled; the project-level and new actions are disabled.
								getMDI().getAddFileItem().setEnabled(true);
								getMDI().getAddProjectItem()
										.setEnabled(false);
								getMDI().getRemoveProjectItem().setEnabled(
										false);
								getMDI().getNewMenuItem().setEnabled(false);
								getMDI().getRemoveFileItem().setEnabled(true);

								getMDI().getAddFileButton().setEnabled(
										true);
								getMDI().getRemoveFileButton().setEnabled(
										true);
								getMDI().getAddProjectButton().setEnabled(
										false);
								getMDI().getRemoveProjectButton()
										.setEnabled(false);

								getMDI().getRemoveFileItem().setText(
										"Remove file : " + filenameClicked);
								getMDI()
										.getAddFileItem()
										.setText(
												"Add File To Project : "
														+ parentName);
								getMDI().getRemoveProjectItem().setText(
										"Remove Project");

								getMDI()
										.getAddFileButton()
										.setToolTipText(
												"Add File To Project : "
														+ parentName);
								getMDI().getRemoveFileButton().setToolTipText(
										"Remove file : " + filenameClicked);
								getMDI().getAddProjectButton().setToolTipText(
										"Add Existing Project");
								getMDI().getRemoveProjectButton().setToolTipText(
										"Remove Project");
							}// End of else(When a file is clicked)
						} else if (projectAtThisRow.absolutePath
								.endsWith(".mlproj")) {
							// Hence this is a Project under the root
							String projectName = projectAtThisRow.absolutePath;
							projectName = projectName.substring(projectName
									.lastIndexOf(File.separator) + 1,
									projectName.lastIndexOf(".mlproj"));
							// A project that has files gets the same state as an empty project.
							getMDI().getAddFileItem().setText(
									"Add File To Project : " + projectName);
							getMDI().getRemoveProjectItem().setText(
									"Remove Project : " + projectName);
							getMDI().getRemoveFileItem().setText(
									"Remove File");

							getMDI().getAddFileItem().setEnabled(true);
							getMDI().getRemoveProjectItem().setEnabled(
									true);
							getMDI().getNewMenuItem().setEnabled(true);
							getMDI().getAddProjectItem()
									.setEnabled(true);
							getMDI().getRemoveFileItem().setEnabled(
									false);

							getMDI().getAddFileButton().setEnabled(true);
							getMDI().getRemoveFileButton().setEnabled(
									false);
							getMDI().getAddProjectButton().setEnabled(true);
							getMDI().getRemoveProjectButton().setEnabled(
									true);

							getMDI().getAddFileButton().setToolTipText(
									"Add File To Project : " + projectName);
							getMDI().getRemoveFileButton().setToolTipText(
									"Remove File");
							getMDI().getAddProjectButton().setToolTipText(
									"Add Existing Project");
							getMDI().getRemoveProjectButton().setToolTipText(
									"Remove Project : " + projectName);
						}// Hence this is not a leaf
					} // End of if -- single click
					else if (me.getClickCount() == 2) {
						MLTreeNode the_selected_node = (MLTreeNode) mainTree
								.getLastSelectedPathComponent();
						if (the_selected_node == null) {
							Trace.exit("MouseAdapter.mouseReleased " + me.getX()
									+ " " + me.getY());
							return;// No node selected
						}
						// Only leaves are opened; a project with files is not a leaf and is
						// ignored here.
						if (the_selected_node.isLeaf()) {
							File f = new File(the_selected_node.absolutePath);
							Vector filevector = FileMenu.getRecentFileEntriesVector();
							if (f.exists()) {
								// An existing file (not a project) is opened
								// in the MDI
								if (!(the_selected_node.absolutePath
										.endsWith(".mlproj"))) {
									TailInternalFrame returning_tif;

									// A null frame means nothing was opened, so the node is not
									// linked and the path is not added to recent files.
									returning_tif = getMDI().addFrame(
											the_selected_node.absolutePath);
									if (returning_tif == null) {
										Trace.exit("MouseAdapter.mouseReleased "
												+ me.getX() + " " + me.getY());
										return;
									}

									returning_tif.setNode(the_selected_node);

									// Records the opened path in the recent-file list kept by
									// FileMenu.
									filevector
											.add(the_selected_node.absolutePath);
								}// End of if FileEntry does not end with .mlproj
							} else {
								// This may be the root of the tree or a file
								// which fails to exist.
								// Fails only when not the root
								if (!(the_selected_node.absolutePath
										.equalsIgnoreCase("LordaRa Tail Projects"))) {
									// The root's name never exists as a file, so it is excluded
									// from the "could not open" dialog.
									JOptionPane.showMessageDialog(
											Tail.tailMDI, "Could not open \n"
													+ the_selected_node.absolutePath, "LordaRa Tail",
													JOptionPane.ERROR_MESSAGE);
								}// End of if gets executed when a node is broken
							}// End of else when the selected file does not exist
						}// End of if when the user selects any leaf node
					}// End of else if when the user double clicks
				}

				Trace.exit("MouseAdapter.mouseReleased " + me.getX() + " "
						+ me.getY());
			}// End of method mouseReleased
		};// End of MouseAdapter
		mainTree.addMouseListener(mouseL);

		KeyAdapter keyListener = new KeyAdapter() {

			public void keyPressed(KeyEvent ke) {
				
				// Delete sends paths ending in .mlproj to RemoveProjectAction and every other
				// node, the root included, to RemoveFileAction, each called with a null event.
				if (ke.getKeyCode() == KeyEvent.VK_DELETE) {
					// Hence the user wants to delete one of their editing
					// selection
					MLTreeNode nodeSelected = (MLTreeNode) mainTree
							.getLastSelectedPathComponent();
					if (nodeSelected == null) {
						return;
					}
					String nodeSelectedAbsPath = nodeSelected.absolutePath;
					if (nodeSelectedAbsPath.endsWith(".mlproj")) {
						// Hence this is a project
						new RemoveProjectAction(getMDI()).actionPerformed(null);
					} else {
						new RemoveFileAction(getMDI()).actionPerformed(null);
					}
				} // End of if delete pressed
				else if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
					// Hence the user Presses Enter, if enter is pressed with
					// some cursor over a file, then the file has to be opened
					
					MLTreeNode nodeSelected = (MLTreeNode) mainTree
							.getLastSelectedPathComponent();
					if (nodeSelected == null) {
						return;
					}
					if (nodeSelected.isProject() || nodeSelected.isRoot()) {
						return; // Projects and the root are not opened
					}
					
					// Enter opens files through the global Tail.tailMDI rather than getMDI().
					Tail.tailMDI.addFrame(nodeSelected.getAbsolutePath());
				}// End of else if
			}// End of keyListener
		}; // End of KeyAdapter
		
		mainTree.addKeyListener(keyListener);

		// The root's name is also its path; the renderer and the double-click handler recognise
		// the root by this exact string. It is flagged as a project, but its label stays the same
		// because it does not end in .mlproj.
		MLTreeNode top = new MLTreeNode("LordaRa Tail Projects");
		top.setIsProject(true);

		mainTree.setModel(new DefaultTreeModel(top));

		DefaultTreeModel treeModel = (DefaultTreeModel) mainTree.getModel();
		try {

			File projectsFile = new File(TailMDI.PROJECTS_FILE);

			BufferedReader buff_read = new BufferedReader(new FileReader(
					projectsFile));

			MLTreeNode projectNode;
			MLTreeNode root = (MLTreeNode) treeModel.getRoot();

			int projectsLeft = TailMDI.noOfProjects;

			String projectPath = "";

			// Each line of the projects file is a project path; lines starting with "//" after
			// trimming are skipped and not counted.
			while (( (projectPath = buff_read.readLine()) != null )) {
				if(projectPath.trim().startsWith("//")){
					continue;
				}

				projectNode = getProjectNode(projectPath);

				// getProjectNode returns null for lines that do not end in mlproj.
				// DefaultMutableTreeNode.insert rejects a null child with
				// IllegalArgumentException, so such lines are dropped and loading goes on.
				try {
					treeModel.insertNodeInto(projectNode, root, root
							.getChildCount());
				} catch (IllegalArgumentException iae) {
					// Doing nothing hereon, we need all projects,
					// even if there is a file error
				}
				// At most noOfProjects entries are read, and never fewer than one. With 3, the
				// first two entries bring the count down to 1 and the third ends the loop. Dropped
				// entries count toward the limit too.
				if (projectsLeft < 2)
					break;
				projectsLeft--;
			} // End of while la end of line is encountered
			buff_read.close();
		}// End of try when trying to load project with proj files existing
		catch (FileNotFoundException filenotfound) {
			// With no projects file, the tree holds only the root.
			;// Do Nothing
		} catch (IOException ioe) {
			Trace.exception(ioe);
		}// End of catch
		

		JScrollPane treeView = new JScrollPane(mainTree);
		treeView.setPreferredSize(new Dimension(150, 100));
		setLayout(new BorderLayout());

		// Dragging from the tree is handled by FileTransferHandler.
		mainTree.setDragEnabled(true);
		mainTree.setTransferHandler(new FileTransferHandler(tailMDI));

		// After everything is done, expand the whole tree
		expandAll(mainTree, true);

		setBorder(new TitledBorder("LordaRa Tail Projects"));
		add(treeView, BorderLayout.CENTER);

		Trace.exit("MLProjectsPanel.MLProjectsPanel");
	}// End of Constructor

	public TailMDI getMDI() {
		Trace.enter("MLProjectsPanel.getMDI");
		Trace.exit("MLProjectsPanel.getMDI");
		return tailMDI;
	}// End of GetMDI

	/**
	 * Builds a project node from a path ending in "mlproj" in any case; each line of that file
	 * becomes a child. Any other path gives null, and a missing project file gives a project with
	 * no children.
	 */
	@SuppressWarnings("unchecked")
	public MLTreeNode getProjectNode(String actualProject) {
		Trace.enter("MLProjectsPanel.getProjectNode " + actualProject);
		String data = "";
		if (!(actualProject.toLowerCase().endsWith("mlproj"))) {
			Trace.exit("MLProjectsPanel.getProjectNode " + actualProject);
			return null;
		}
		String projectName = actualProject;
		MLTreeNode projectNode = new MLTreeNode(projectName);
		MLTreeNode tempNode;

		projectNode.setIsProject(true);

		int no_of_children = 0;

		FileReader read_obj;
		BufferedReader buff_read;

		try {
			String filenameToSearchFor;

			read_obj = new FileReader(projectName);
			buff_read = new BufferedReader(read_obj);

			// Every line becomes a child, blank lines included.
			while ((data = buff_read.readLine()) != null) {
				tempNode = new MLTreeNode(data);

				int index;
				filenameToSearchFor = data;
				filenameToSearchFor = filenameToSearchFor
						.substring(filenameToSearchFor
								.lastIndexOf(File.separator) + 1);
				// Insertion sort: the new node goes before the first child whose name compares
				// greater or equal ignoring case, and otherwise goes last. With "a.log" and
				// "c.log", a new "B.log" lands at index 1; an equal name goes before the existing
				// one.
				no_of_children = projectNode.getChildCount();
				// Children are kept sorted by file name, ignoring case
				if (no_of_children == 0) {
					projectNode.insert(tempNode, 0);
				} else {
					for (index = 0; index < no_of_children; index++) {
						MLTreeNode node = ((MLTreeNode) (projectNode
								.getChildAt(index)));
						String currentStoredFilename = (String) node
								.getUserObject();
						if ((filenameToSearchFor
								.compareToIgnoreCase(currentStoredFilename)) <= 0) {
							projectNode.insert(tempNode, index);
							break;
						} else {
							if (index + 1 == no_of_children) {
								projectNode.insert(tempNode, index + 1);
								break;
							}
						}
					}
				}
			}// End of while
			buff_read.close();
		} catch (java.io.FileNotFoundException e) {
			;
		} catch (IOException ioe) {
			Trace.exception(ioe);
		}
		Trace.exit("MLProjectsPanel.getProjectNode " + actualProject);
		return projectNode;
	}// End of method getProjectNode

	// If expand is true, expands all nodes in the tree.
	// Otherwise, collapses all nodes in the tree.
	public void expandAll(JTree tree, boolean expand) {
		Trace.enter("MLProjectsPanel.expandAll");
		TreeNode root = (TreeNode) tree.getModel().getRoot();

		// Traverse tree from root
		expandAll(tree, new TreePath(root), expand);
		Trace.exit("MLProjectsPanel.expandAll");
	}// End of method expandAll

	/**
	 * Recurses into the children first, then expands or collapses the parent path.
	 */
	private void expandAll(JTree tree, TreePath parent, boolean expand) {
		Trace.enter("MLProjectsPanel.expandAll");
		// Traverse children
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {
			for (Enumeration e = node.children(); e.hasMoreElements();) {
				TreeNode n = (TreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				expandAll(tree, path, expand);
			}
		}
		// Expansion or collapse must be done bottom-up
		if (expand) {
			tree.expandPath(parent);
		} else {
			tree.collapsePath(parent);
		}
		Trace.exit("MLProjectsPanel.expandAll");
	}// End of expandAll

}// End of class MLProjectsPanel
