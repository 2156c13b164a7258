/*
 * Contract for formula functions: a name, evaluation from raw argument text, and a text rendering
 * of the call.
 */
package com.ec.report.core.engine.fun;

import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

public interface Function {
	String getName();

	ReportValue execute(String s, FormulaItemHandler fih);

	ReportValue explain(String s, FormulaItemHandler fih);
}
