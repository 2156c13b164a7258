/*
 * Returns the number stored under _Report_Result_Count, or 0 when it is absent, and takes no
 * arguments.
 */
package com.ec.report.core.engine.fun;

import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

public class FunRCount extends BaseFunction {
	public String getName() {
		return "rcount";
	}

	public ReportValue execute(String s, FormulaItemHandler fih) {
		checkArgs(s, 0, 0);
		Object o = fih.get("_Report_Result_Count");
		return new ReportValue((byte) 1, o == null ? 0 : Double.parseDouble(o.toString().trim()));
	}
}
