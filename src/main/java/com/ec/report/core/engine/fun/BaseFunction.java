/*
 * Shared argument handling for formula functions. split cuts the raw argument text at top-level
 * separators using ComputeEngine.positions, checkArgs enforces an argument count, and explain
 * renders the call back as text.
 */
package com.ec.report.core.engine.fun;

import com.ec.core.util.StringUtil;
import com.ec.report.core.engine.ComputeEngine;
import com.ec.report.core.engine.EngineException;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFunction implements Function {
	/**
	 * 按分隔符拆分参数, 引号和括号内的不拆
	 */
	public List<String> split(String s, char c) {
		List<String> list = new ArrayList<String>();
		// Blank text means no arguments, so f() gives an empty list.
		if (StringUtil.isBlank(s)) {
			return list;
		}
		int start = 0;
		for (int i : ComputeEngine.positions(s, String.valueOf(c))) {
			list.add(s.substring(start, i).trim());
			start = i + 1;
		}
		// The tail after the last separator is always added. So "a,,b" gives three items with an
		// empty middle one, and a trailing comma gives an empty last item.
		list.add(s.substring(start).trim());
		return list;
	}

	public List<String> checkArgs(String s, int min, int max) {
		List<String> list = split(s, ',');
		if (list.size() < min || list.size() > max) {
			throw new EngineException("函数参数问题:" + getName() + "(" + s + ")");
		}
		return list;
	}

	public ReportValue explain(String s, FormulaItemHandler fih) {
		return new ReportValue((byte) 0, getName() + "(" + s + ")");
	}
}
