/*
 * Holds the file details rows, each a four-slot array: name, size text, last-modified time and
 * absolute path. A refresh calls reset, which keeps the previous rows, and then adds rows in
 * display order. addFile compares each new file row with the old row at the same index to tell
 * whether the size text changed. Colors go to the shared ColorRenderer by row index, so they
 * follow row positions, not content.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.io.File;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

class FileDetailsTableModel extends DefaultTableModel {
	/**
	 * Current rows, each an Object[4]; getRowCount and getValueAt read from it.
	 */
	Vector rows;
	/**
	 * The previous pass's rows, compared by index in addFile.
	 */
	Vector oldRows;
	Vector projectNames;
	Object row[];

	long oldFileSize = 0;
	long newFileSize = 0;

	ColorRenderer colorRenderer;

	DefaultTableColumnModel columnModel;

	public FileDetailsTableModel(ColorRenderer colorRenderer) {
		this.colorRenderer = colorRenderer;

		this.row = new Object[4];
		this.oldRows = new Vector();
		this.rows = new Vector();
		this.projectNames = new Vector();
		this.columnModel = new DefaultTableColumnModel();

		TableColumn tableColumn;

		// Model indices 0 to 3 match the array slots, so column 3 is the path the frame opens on a
		// double click.
		for (int index=0; index < 4; index++) {
			tableColumn = new TableColumn(index);

			if (index == 0) {
				tableColumn.setHeaderValue("File Name");
				tableColumn.setMinWidth(80);
				tableColumn.setPreferredWidth(110);
			}
			else if (index == 1) {
				tableColumn.setHeaderValue("File Size");
				tableColumn.setMinWidth(80);
				tableColumn.setPreferredWidth(100);
			}
			else if (index == 2) {
				tableColumn.setHeaderValue("Last Modified");
				tableColumn.setMinWidth(80);
				tableColumn.setPreferredWidth(200);
			}

			else if (index == 3 ) {
				tableColumn.setHeaderValue("Absolute Path");
				tableColumn.setMinWidth(200);
				tableColumn.setPreferredWidth(400);
			}

			columnModel.addColumn (tableColumn);
		}

	}

	public void addHeader(String header) {
		// A fresh array is needed for each row because rows keeps the array itself; refilling one
		// array would change earlier rows too.
		this.row = new Object[4];

		this.row[0] = header;
		this.row[1] = "";
		this.row[2] = "";
		this.row[3] = "";

		this.rows.add (this.row);
		colorRenderer.setRowColorAndType(rows.size() - 1, RowColors.PROJECT, RowType.PROJECT);
	}

	public void addProject(MLTreeNode projectNode) {
		if (!projectNode.isProject()) return;
		File projectFile = new File (projectNode.getAbsolutePath() );
		this.row = new Object[4];

		if (projectFile.exists()) {
			// Drops everything from the last dot, so a file named a.b.c shows as a.b.
			this.row[0] = projectFile.getName(). substring (0, projectFile.getName().lastIndexOf("."));
			this.row[1] = "";
			this.row[2] = "";
			this.row[3] = "";
			this.rows.add (this.row);
			colorRenderer.setRowColorAndType(rows.size() - 1, RowColors.PROJECT, RowType.PROJECT);
		} else {
			this.row[0] = projectFile.getName();
			this.row[1] = " NOT FOUND";
			this.row[2] = "";
			this.row[3] = "";
			this.rows.add (this.row);
			colorRenderer.setRowColorAndType(rows.size() - 1, RowColors.NOT_FOUND, RowType.PROJECT);
		}
	}

	public DefaultTableColumnModel getColumnModel() {
		return this.columnModel;
	}

	public void reset() {
		// The current rows become the old ones for addFile's comparison, and the renderer is reset
		// before this pass sets its colors.
		this.oldRows = this.rows;
		this.rows = new Vector();
		colorRenderer.resetColors();
	}

	public void addFile(MLTreeNode fileNode) {
		if (fileNode.isProject()) return;
		addFile(fileNode.getAbsolutePath());
	}

	public void addFile(String absolutePath) {
		File file = new File( absolutePath );
		String fileSize = "";
		this.row = new Object[4];

		if (file.exists()) {
			this.row[0] = file.getName();
			this.row[1] = "";
			long length = file.length();

			// Sizes below 1024 show in bytes. Larger sizes are divided by 1024, 1024² or 1024³,
			// and the decimal text is then cut. If more than two digits follow the dot, up to six
			// of them are kept; otherwise only the whole part is kept. For 1100 bytes, 1.07421875
			// becomes 1.074218 KB; for 1536 bytes, 1.5 becomes 1 KB.
			if (length < 1024) {
				this.row[1] = length + " B";
			}	else if (length < 1024 * 1024) {
				fileSize= (length/1024.0) + "";

				if (fileSize.substring(fileSize.indexOf(".")).length() > 3)
					fileSize = fileSize.substring(0, Math.min(fileSize.length(), fileSize.indexOf(".") + 7));
				else
					fileSize = fileSize.substring(0, fileSize.indexOf("."));

				this.row[1] = fileSize + " KB";
			}  else if (length < (1024 * 1024 * 1024) ) {
				fileSize = (length/ (1024.0 * 1024 * 1.0) ) + "";

				if (fileSize.substring(fileSize.indexOf(".")).length() > 3)
					fileSize = fileSize.substring(0, Math.min(fileSize.length(), fileSize.indexOf(".") + 7));
				else
					fileSize = fileSize.substring(0, fileSize.indexOf("."));

				this.row[1] = fileSize + " MB";
			} else {
				fileSize = (length/ (1024.0 * 1024 * 1024 * 1.0) ) + "";

				if (fileSize.substring(fileSize.indexOf(".")).length() > 3)
					fileSize = fileSize.substring(0, Math.min(fileSize.length(), fileSize.indexOf(".") + 7));
				else
					fileSize = fileSize.substring(0, fileSize.indexOf("."));

				this.row[1] = fileSize + " GB";
			}

			this.row[2] = (new Date(file.lastModified())).toString();
			this.row[3] = file.getAbsolutePath();
			this.rows.add (this.row);

			try {
				// If the names at the same index match, a changed size text marks the row ACTIVE
				// and an unchanged one FILE. If the names differ, no color is set here. If the old
				// list is shorter, the index error is traced.
				Object[] oldRow = (Object[]) this.oldRows.elementAt(rows.size() - 1);
				if ( this.row[0].equals(oldRow[0]) ) {
					if (!this.row[1].toString().equals(oldRow[1].toString()))
						colorRenderer.setRowColorAndType(rows.size() - 1, RowColors.ACTIVE, RowType.ACTIVE);
					else
						colorRenderer.setRowColorAndType(rows.size() - 1, RowColors.FILE, RowType.FILE);
				}
			} catch (Exception e) {Trace.exception(e);}

		} else {
			this.row[0] = file.getName();
			// A missing file keeps its name and path, with dashes in place of size and time.
			this.row[1] = " --";
			this.row[2] = " --";
			this.row[3] = file.getAbsolutePath();
			this.rows.add (this.row);
			colorRenderer.setRowColorAndType(rows.size() - 1, RowColors.NOT_FOUND, RowType.NOT_FOUND);
		}
	}

	public void addBlankRow() {
		this.row = new Object[4];
		this.row[0] = "";
		this.row[1] = "";
		this.row[2] = "";
		this.row[3] = "";
		// The spacer row sets no color.
		this.rows.add (this.row);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
	public int getRowCount() {
		if (rows != null)
			return rows.size();
		else
			return 0;
	}

	public int getColumnCount() {
		return 4;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		try {
			if (rows == null) return null;
			else {
				// Any bad index, such as -1, gives null instead of an exception.
				Object[] rowValues = (Object[]) this.rows.elementAt(rowIndex);
				return rowValues[columnIndex];
			}
		} catch (Exception exception) {
			return null;
		}
	}

}
