/*
 * Same lookup as f, but the result is always text, so a numeric item loses its number type.
 */
package com.ec.report.core.engine.fun;

import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

public class FunParams extends FunF {
	public String getName() {
		return "params";
	}

	public ReportValue execute(String s, FormulaItemHandler fih) {
		return new ReportValue((byte) 0, super.execute(s, fih).toString());
	}
}
