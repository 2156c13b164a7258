/*
 * Item map that formulas read by name, and where aggregate functions keep their running state; it
 * also carries the current report context.
 */
package com.ec.report.core.engine;

import java.util.HashMap;

public class FormulaItemHandler extends HashMap<String, Object> {
	private ReportContext reportContext;

	public ReportContext getReportContext() {
		return reportContext;
	}

	public void setReportContext(ReportContext reportContext) {
		this.reportContext = reportContext;
	}
}
