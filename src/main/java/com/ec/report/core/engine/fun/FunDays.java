/*
 * Counts the days from the first date argument to the second, and is negative when the second is
 * earlier.
 */
package com.ec.report.core.engine.fun;

import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

import java.time.temporal.ChronoUnit;
import java.util.List;

public class FunDays extends BaseFunction {
	public String getName() {
		return "days";
	}

	public ReportValue execute(String s, FormulaItemHandler fih) {
		List<String> l = checkArgs(s, 2, 2);
		return new ReportValue((byte) 1, FunDate.date(l.get(0), fih).until(FunDate.date(l.get(1), fih), ChronoUnit.DAYS));
	}
}
