/*
 * Adds a whole number of months to a yyyyMMdd date. A fractional count is truncated, and a day
 * past the new month's end is clamped to its last day.
 */
package com.ec.report.core.engine.fun;

import com.ec.report.core.engine.ComputeEngine;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

import java.util.List;

public class FunRAddMonth extends BaseFunction {
	public String getName() {
		return "raddmonth";
	}

	public ReportValue execute(String s, FormulaItemHandler fih) {
		List<String> l = checkArgs(s, 2, 2);
		return FunDate.text(FunDate.date(l.get(0), fih).plusMonths(ComputeEngine.calc(l.get(1), fih).getIntegerValue()));
	}
}
