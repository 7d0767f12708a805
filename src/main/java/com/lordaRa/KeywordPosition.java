/*
 * Pairs a begin and an end int in public mutable fields, tracing entry to and exit from the
 * constructor.
 */
package com.lordaRa;

import com.lordaRa.utils.Trace;

class KeywordPosition {
	KeywordPosition(int begin, int end) {
		Trace.enter("KeywordPosition.KeywordPosition " + begin + " " + end);
		this.begin = begin;
		this.end = end;
		Trace.exit("KeywordPosition.KeywordPosition " + begin + " " + end);
	}

	public int begin;
	public int end;
}
