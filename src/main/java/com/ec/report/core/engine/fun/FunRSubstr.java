/*
 * Extracts part of a string. The argument list is split, evaluated and dispatched by its size to
 * one of two computations, one taking a start and one taking a start and an end. Both delegate to
 * StringUtil.substring and return the text as a type-0 ReportValue.
 */
package com.ec.report.core.engine.fun;

import com.ec.core.util.StringUtil;
import com.ec.report.core.engine.ComputeEngine;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 取字符串函数
 * 
 * 
 */
public class FunRSubstr extends BaseFunction {
	/**
	 * Keyed by argument count as a byte, with entries only for 2 and 3, the same bounds execute
	 * passes to checkArgs.
	 */
	private static final Map<Byte, FormulaCompute> FORMULA_EXEC_MAP = new HashMap<Byte, FormulaCompute>();
	static {
		// 按参数个数对应具体计算方法
		FORMULA_EXEC_MAP.put((byte) 2, new FormulaCompute() {
			public ReportValue compute(FormulaItemHandler fih, List<String> list) {
				ReportValue rv1 = ComputeEngine.calc(list.get(0), fih);
				ReportValue rv2 = ComputeEngine.calc(list.get(1), fih);
				// The first argument is always used as text and the second as an int index,
				// whatever types they evaluate to.
				String s = StringUtil.substring(rv1.toString(), rv2
						.getIntegerValue().intValue());
				return new ReportValue((byte) 0, s);
			}
		});
		FORMULA_EXEC_MAP.put((byte) 3, new FormulaCompute() {
			public ReportValue compute(FormulaItemHandler fih, List<String> list) {
				ReportValue rv1 = ComputeEngine.calc(list.get(0), fih);
				ReportValue rv2 = ComputeEngine.calc(list.get(1), fih);
				ReportValue rv3 = ComputeEngine.calc(list.get(2), fih);
				String s = StringUtil.substring(rv1.toString(), rv2
						.getIntegerValue().intValue(), rv3.getIntegerValue()
						.intValue());
				return new ReportValue((byte) 0, s);
			}
		});
	}

	public String getDescription() {
		return "rsubstr(s,start);rsubstr(s,start,end)";
	}

	public String getName() {
		return "rsubstr";
	}

	public ReportValue execute(String s, FormulaItemHandler fih) {
		List<String> list = checkArgs(s, 2, 3);
		return FORMULA_EXEC_MAP.get((byte) list.size()).compute(fih, list);
	}

}
