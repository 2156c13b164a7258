/*
 * Three-argument conditional: a number counts as true when it is non-zero, and text counts as true
 * when it is not blank.
 */
package com.ec.report.core.engine.fun;

import com.ec.core.util.StringUtil;
import com.ec.report.core.engine.ComputeEngine;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

import java.util.List;

public class FunIf extends BaseFunction {
	public String getName() {
		return "if";
	}

	public ReportValue execute(String s, FormulaItemHandler fih) {
		List<String> l = checkArgs(s, 3, 3);
		ReportValue c = ComputeEngine.calc(l.get(0), fih);
		boolean t = c.getType() == 1 ? c.getDoubleValue() != 0 : StringUtil.isNotBlank(c.toString());
		// Only the chosen branch is evaluated, so the other branch may reference items that are
		// absent.
		return ComputeEngine.calc(l.get(t ? 1 : 2), fih);
	}
}
