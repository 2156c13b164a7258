/*
 * Turns a numeric code into a one-character string after truncation: 65 gives A.
 */
package com.ec.report.core.engine.fun;

import com.ec.report.core.engine.ComputeEngine;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

public class FunRChar extends BaseFunction {
	public String getName() {
		return "rchar";
	}

	public ReportValue execute(String s, FormulaItemHandler fih) {
		return new ReportValue((byte) 0, String.valueOf((char) ComputeEngine.calc(checkArgs(s, 1, 1).get(0), fih).getIntegerValue().intValue()));
	}
}
