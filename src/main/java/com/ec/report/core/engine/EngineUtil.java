/*
 * Small formula helpers: splitting dotted names, joining list items through a hook, and evaluating
 * a formula into a cell.
 */
package com.ec.report.core.engine;

import com.ec.core.util.StringUtil;
import com.ec.report.core.engine.jsonreport.CellDataMetaable;

import java.util.ArrayList;
import java.util.List;

public class EngineUtil {
	public static String[] decomposeFormula(String formula) {
		// Splits on literal dots: "a.b.c" gives [a, b, c].
		return formula.split("\\.");
	}

	public static <T> String join(List<T> list, String sep, Hook<String, T> hook) {
		List<String> texts = new ArrayList<String>();
		for (T t : list) {
			texts.add(hook.process(t));
		}
		return StringUtil.join(texts, sep);
	}

	public static void build(String formula, CellDataMetaable cell, FormulaItemHandler fih) {
		// An evaluation error propagates before setValue, so the cell is left unchanged.
		cell.setValue(ComputeEngine.calc(formula, fih));
	}
}
