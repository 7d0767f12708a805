/*
 * Shows a desktop frame with three tabs: a table of the project nodes from the project tree with
 * their file nodes, then the files of the open tail frames, plus tabs of system properties and
 * environment. The constructor builds the table, gives it a ColorRenderer shared with the table
 * model, and adds the frame to the desktop. Once the frame is opened, its listener runs run() on
 * its own thread, which rebuilds the model each second on the Swing thread. While painting,
 * prepareRenderer passes every cell to the renderer. A double click on a row opens its path as a
 * tail frame.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class FileDetailsInternalFrame extends JInternalFrame implements Runnable, MouseListener {
	JTable fileTable;
	JScrollPane tableScrollPane;

	FileDetailsTableModel fileDetailsTableModel;

	ColorRenderer colorRenderer;

	private ClassLoader cl;

	static String frameTitle = "File Details";

	public FileDetailsInternalFrame () {
		super (frameTitle, true, true, true, true);
		try {
			// Fills the desktop less 20 pixels of width and 30 of height.
			setSize( (int) Tail.tailMDI.getDesktop().getSize().getWidth() - 20, (int) Tail.tailMDI.getDesktop().getSize().getHeight() - 30);
			this.setBackground(Color.white);
			this.setOpaque(true);

			fileTable = new JTable() {				
				public Class getColumnClass (int col) {
					// The column class comes from the row 0 value; in this model every value is a
					// String.
					return getValueAt(0,col).getClass();
				}

				public Component prepareRenderer(TableCellRenderer renderer,
				                                 int rowIndex, int vColIndex) {
					Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
					// colorRenderer is set a few statements below, before the model and its rows
					// are attached.
					colorRenderer.setBackground(c, rowIndex, vColIndex);
					return c;
				  }
			};

			fileTable.setRowSelectionAllowed(false);
			fileTable.setShowHorizontalLines(false);
			fileTable.setShowVerticalLines(false);
			fileTable.setBackground(Color.white);
			fileTable.setGridColor(RowColors.PROJECT);
			fileTable.setOpaque(true);
			fileTable.setBackground(new Color(65,137,221));
			fileTable.setForeground(Color.white);
			fileTable.setBorder(new EmptyBorder(2,2,2,2));
			fileTable.setRowMargin(2);
			fileTable.setIntercellSpacing(new Dimension(2,2));
			fileTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			fileTable.addMouseListener(this);
			colorRenderer = new ColorRenderer(fileTable);
			colorRenderer.startBlinking(1000);

			JTableHeader tableHeader = fileTable.getTableHeader();
			tableHeader.setBackground(new Color(51,102,153));
			tableHeader.setForeground(Color.white);
			tableHeader.setFont(new Font ("Tahoma", Font.BOLD, 12));
			Component components[] = tableHeader.getComponents();

			for (int i = 0; i < components.length; i++) {
				if (components[i] instanceof Component) {
					components[i].setBackground(new Color (51,102,153));
				}
			}

			tableScrollPane = new JScrollPane(fileTable);
			tableScrollPane.setBackground(Color.white);
			tableScrollPane.setOpaque(true);
			// getParent is the scroll pane's viewport only after the scroll pane above has wrapped the
			// table, so this must follow it.
			fileTable.getParent().setBackground(new Color(65,137,221));

			// The model sets row colors on the same renderer that the table paints with.
			fileDetailsTableModel = new FileDetailsTableModel(colorRenderer);
			fileTable.setModel(fileDetailsTableModel);
			// The model's own column model carries the four titles and widths, and those widths
			// hold because auto-resize is off.
			fileTable.setColumnModel(fileDetailsTableModel.getColumnModel());

			JTabbedPane tabbedPane = new JTabbedPane();
			tabbedPane.addTab ("File Details", tableScrollPane);
			tabbedPane.add("System Properties", new SysPropertiesTab());
			tabbedPane.add("Environment", new SysEnvironmentTab());

			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(tabbedPane, "Center");

			// The listener starts the refresh thread when the frame opens and interrupts it when
			// the frame is closing.
			addInternalFrameListener(new FileDetailsInternalFrameListener(this));

			cl = this.getClass().getClassLoader();

			try {
				this.setFrameIcon(new ImageIcon(cl.getResource("filedetails.gif")));
			}
			catch (Exception exception) {
				Trace.exception(exception); }

			Tail.tailMDI.getDesktop().add(this);

		} catch (Exception exception) {Trace.exception(exception);}
	}

	public static String getFrameTitle() {
		return frameTitle;
	}

	/**
	 * Rebuilds every row once a second until the frame is closed. Each pass runs on the Swing
	 * thread, so the table never paints rows while they are rebuilt.
	 */
	public void run() {
		JTree tree = Tail.tailMDI.getProjPanel().getTree(); 
		while (!isClosed()) {		
			try {
				// invokeAndWait blocks this thread until the pass ends, so two passes never
				// overlap.
				SwingUtilities.invokeAndWait(() -> {
				MLTreeNode treeNode;
				MLTreeNode projectNode;
				treeNode = ((MLTreeNode) tree.getModel().getRoot());
				projectNode = null;
				int projectIndex = 0, fileIndex = 0;
				fileDetailsTableModel.reset(); // setting old rows to have reference to old file size
				try {
					// walks the project nodes until getChildAt runs past the last child
					while (true) {
						projectNode = (MLTreeNode)treeNode.getChildAt(projectIndex++);
						// Non-project children of the root get no row.
						if (projectNode.isProject()) {
							fileDetailsTableModel.addProject(projectNode);
							try {
								while(true) {
									MLTreeNode fileNode;
									fileNode = (MLTreeNode)projectNode.getChildAt(fileIndex++);
									if (!fileNode.isProject())
										fileDetailsTableModel.addFile( fileNode );
								}
							}
							catch (Exception exception) {
								// Running past the last child closes the project with a spacer
								// row, and fileIndex restarts at 0 for the next project.
								fileDetailsTableModel.addBlankRow();
								fileIndex = 0; projectNode = null;
							}
						}


					}

				} catch (Exception projectNotFoundException) {
					fileDetailsTableModel.addHeader("Opened Logs"); // add header for opened log files
					// Every desktop frame except this one is cast to a tail frame; if adding one
					// file fails, the error is traced and the rest are still listed.
					JInternalFrame frames[] = Tail.tailMDI.getDesktop().getAllFrames();
					for (int i = 0; i < frames.length; i++) {
						if (frames[i].getTitle() == getFrameTitle()) continue; // we dont want file details window to be shown in table
						TailInternalFrame tailInternalFrame = (TailInternalFrame) frames[i];
						try {
							fileDetailsTableModel.addFile(tailInternalFrame.getFileName());
						} catch (Exception exception) {Trace.exception(exception);}
					}			
				}

				// One change event after the full rebuild repaints the table with the new rows.
				this.fileDetailsTableModel.fireTableDataChanged();
				});
			} catch (Exception exception) {Trace.exception(exception);}

			try {
				Thread.sleep(1000);  
			} catch (Exception e) {Trace.exception(e);}
		}
	}

	public void mouseClicked(MouseEvent e) {
		if ( e.getClickCount() == 2) {
			// A click below the last row gives -1, for which getValueAt returns null, so nothing
			// opens.
			int row = fileTable.rowAtPoint( e.getPoint() );

			FileDetailsTableModel model = (FileDetailsTableModel)fileTable.getModel();
			// Column 3 holds the absolute path; header, project and blank rows hold an empty
			// string there.
			String fileName = (String)model.getValueAt(row, 3);
			if (fileName == null || fileName.trim() == "") return;
			Tail.tailMDI.addFrame(fileName);
		}
	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	public void mousePressed(MouseEvent e) {

	}

	public void mouseReleased(MouseEvent e) {		

	}
}
