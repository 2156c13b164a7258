/*
 * Formats a yyyyMMdd date with the SimpleDateFormat pattern given as the second argument; pattern
 * 'yyyy/MM' keeps only the year and month.
 */
package com.ec.report.core.engine.fun;

import com.ec.report.core.engine.ComputeEngine;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

import java.text.SimpleDateFormat;
import java.util.List;

public class FunRDateFormat extends BaseFunction {
	public String getName() {
		return "rdateformat";
	}

	public ReportValue execute(String s, FormulaItemHandler fih) {
		List<String> l = checkArgs(s, 2, 2);
		String p = ComputeEngine.calc(l.get(1), fih).toString();
		return new ReportValue((byte) 0, new SimpleDateFormat(p).format(java.sql.Date.valueOf(FunDate.date(l.get(0), fih))));
	}
}
