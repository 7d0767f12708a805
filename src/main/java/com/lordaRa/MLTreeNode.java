/*
 * Tree node that keeps a full path in absolutePath while its displayed user object is only the
 * last path element. Setting the project flag on a path ending in .mlproj also strips the
 * extension from the displayed name.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

public class MLTreeNode extends DefaultMutableTreeNode {
	String absolutePath;

	boolean isProject;

	/**
	 * With no separator, lastIndexOf gives -1 and the whole string is shown; with "/",
	 * "/logs/a.log" shows "a.log".
	 */
	public MLTreeNode(String userObject) {
		// The node shows only the last path element
		super(userObject.substring(userObject.lastIndexOf(File.separator) + 1));
		Trace.enter("MLTreeNode.MLTreeNode " + userObject);

		absolutePath = userObject;
		isProject = false;
		Trace.exit("MLTreeNode.MLTreeNode " + userObject);
	}

	/**
	 * Only the stored path changes; the displayed name is left as it was.
	 */
	public void setAbsolutePath(String newAbsolutePath) {
		Trace.enter("MLTreeNode.setAbsolutePath " + newAbsolutePath);
		absolutePath = newAbsolutePath;
		Trace.exit("MLTreeNode.setAbsolutePath " + newAbsolutePath);
	}// End of method

	public String getAbsolutePath() {
		Trace.enter("MLTreeNode.getAbsolutePath");
		Trace.exit("MLTreeNode.getAbsolutePath");
		return absolutePath;
	}// End of method

	public void setIsProject(boolean isProj) {
		Trace.enter("MLTreeNode.setIsProject " + isProj);
		isProject = isProj;
		// For example "/p/web.mlproj" displays "web", cut at the last dot.
		if (isProject && absolutePath.endsWith(".mlproj")) {
			setUserObject(absolutePath.substring(absolutePath
					.lastIndexOf(File.separator) + 1, absolutePath
					.lastIndexOf('.')));
		}
		Trace.exit("MLTreeNode.setIsProject " + isProj);
	}// ENd of method setIsProject

	public boolean isProject() {
		Trace.enter("MLTreeNode.isProject");
		Trace.exit("MLTreeNode.isProject");
		return isProject;
	}// ENd of method isProject

}// End of class
