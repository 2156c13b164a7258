/*
 * Computes a value from the item map and a list of argument texts.
 */
package com.ec.report.core.engine.fun;

import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

import java.util.List;

public interface FormulaCompute {
	ReportValue compute(FormulaItemHandler fih, List<String> list);
}
