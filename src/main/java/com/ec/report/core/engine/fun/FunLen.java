/*
 * Length of the argument's text form; numbers count as printed, so 2.50 has length 3.
 */
package com.ec.report.core.engine.fun;

import com.ec.report.core.engine.ComputeEngine;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

public class FunLen extends BaseFunction {
	public String getName() {
		return "len";
	}

	public ReportValue execute(String s, FormulaItemHandler fih) {
		return new ReportValue((byte) 1, ComputeEngine.calc(checkArgs(s, 1, 1).get(0), fih).toString().length());
	}
}
