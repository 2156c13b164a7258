/*
 * Turns comma-separated text into quoted SQL list items and doubles embedded quotes: a,b'c gives
 * 'a','b''c'.
 */
package com.ec.report.core.engine.fun;

import com.ec.report.core.engine.ComputeEngine;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

public class FunRSplit2SQL extends BaseFunction {
	public String getName() {
		return "rsplit2sql";
	}

	public ReportValue execute(String s, FormulaItemHandler fih) {
		StringBuilder b = new StringBuilder();
		// The -1 limit keeps empty pieces, so a trailing comma adds '' and empty text gives ''.
		for (String p : ComputeEngine.calc(checkArgs(s, 1, 1).get(0), fih).toString().split(",", -1)) {
			b.append(b.length() > 0 ? ",'" : "'").append(p.replace("'", "''")).append("'");
		}
		return new ReportValue((byte) 0, b.toString());
	}
}
