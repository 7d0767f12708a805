package com.lordaRa;

import com.lordaRa.utils.Trace;

import java.io.File;

/**
 * One recent-file row on the desktop: the file and the box it is drawn in.
 */
class LinkBox {
	File file;
	int x1, x2, y1, y2;

	/**
	 * The bottom edge belongs to the next row, so each point is inside at most one box.
	 */
	boolean isInside(int x, int y) {
		Trace.enter("LinkBox.isInside " + x + " " + y);
		Trace.exit("LinkBox.isInside " + x + " " + y);
		return x1 <= x && x <= x2 && y1 <= y && y < y2;
	}
}
