/*
 * Chooses the icon for each tree row from classpath images. A node whose path exists on disk gets
 * the project or file image according to its project flag. A missing path gets the home image when
 * it equals the root label, compared ignoring case, and the error image otherwise. The superclass
 * call sets the text and colours first, and only the icon is then replaced.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.awt.Component;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class IconNodeRenderer extends DefaultTreeCellRenderer {

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded,
				leaf, row, hasFocus);
		MLTreeNode node = null;
		try {
			// A value that is not an MLTreeNode fails the cast here and is drawn as an error label
			// instead.
			node = (MLTreeNode) value;
		} catch (Exception e) {
			return new JLabel("ERROR " + e.toString());
		}
		final String absoluteFileName = node.getAbsolutePath();
		File actualFile = new File(absoluteFileName);

		final ClassLoader classLoader = getClass().getClassLoader();
		Toolkit toolkit = Toolkit.getDefaultToolkit();

		if (actualFile.exists()) {
			if (node.isProject()) {
				try {
					setIcon(new ImageIcon(toolkit.getImage(classLoader
							.getResource("project_icon.png"))));
				} catch (Exception e) {
					// If loading fails, the exception is logged and the icon set by the superclass
					// call stays.
					Trace.exception(e);
				}
			} else {
				try {
					setIcon(new ImageIcon(toolkit.getImage(classLoader
							.getResource("file_icon.png"))));
				} catch (Exception e) {
					Trace.exception(e);
				}
			}
		} else {
			// This is the root; the path must match the root node's name
			if (node.absolutePath
					.equalsIgnoreCase("LordaRa Tail Projects")) {
				try {
					setIcon(new ImageIcon(toolkit.getImage(classLoader
							.getResource("home.jpg"))));
				} catch (Exception e) {
					Trace.exception(e);
				}
			} else {
				try {
					setIcon(new ImageIcon(toolkit.getImage(classLoader
							.getResource("error.gif"))));
				} catch (Exception e) {
					Trace.exception(e);
				}
			}
		}
		return this;
	}// End of method getTreeCellRendererComponent
}// End of class IconNodeRenderer
