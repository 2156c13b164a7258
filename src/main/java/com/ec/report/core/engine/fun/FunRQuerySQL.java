/*
 * Returns the text stored under _query_sql, or an empty string, and takes no arguments.
 */
package com.ec.report.core.engine.fun;

import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

public class FunRQuerySQL extends BaseFunction {
	public String getName() {
		return "rquerysql";
	}

	public ReportValue execute(String s, FormulaItemHandler fih) {
		checkArgs(s, 0, 0);
		Object o = fih.get("_query_sql");
		return new ReportValue((byte) 0, o == null ? "" : o.toString());
	}
}
