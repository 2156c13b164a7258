/*
 * Looks up an item whose name is itself computed: f(concatenate('x', 1)) reads item x1. A missing
 * item fails, and entries that are not a ReportValue come back as text.
 */
package com.ec.report.core.engine.fun;

import com.ec.report.core.engine.ComputeEngine;
import com.ec.report.core.engine.EngineException;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

public class FunF extends BaseFunction {
	public String getName() {
		return "f";
	}

	public ReportValue execute(String s, FormulaItemHandler fih) {
		// The argument is evaluated first, so a quoted literal names the item directly.
		String n = ComputeEngine.calc(checkArgs(s, 1, 1).get(0), fih).toString();
		Object o = fih.get(n);
		if (o == null) {
			throw new EngineException("未找到计算项:" + n);
		}
		return o instanceof ReportValue ? (ReportValue) o : new ReportValue((byte) 0, o.toString());
	}
}
