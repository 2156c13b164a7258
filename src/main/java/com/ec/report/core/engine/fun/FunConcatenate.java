/*
 * Evaluates every argument and joins their text forms with no separator: concatenate('a', 1+1)
 * gives a2.
 */
package com.ec.report.core.engine.fun;

import com.ec.report.core.engine.ComputeEngine;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

public class FunConcatenate extends BaseFunction {
	public String getName() {
		return "concatenate";
	}

	public ReportValue execute(String s, FormulaItemHandler fih) {
		StringBuilder b = new StringBuilder();
		// At least one argument is required, and each is evaluated in order.
		for (String a : checkArgs(s, 1, Integer.MAX_VALUE)) {
			b.append(ComputeEngine.calc(a, fih));
		}
		return new ReportValue((byte) 0, b.toString());
	}
}
