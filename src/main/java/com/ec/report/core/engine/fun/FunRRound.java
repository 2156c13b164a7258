/*
 * Formats the first argument's number as text with exactly as many decimal places as the second
 * argument asks for, rounding half up; explain evaluates both arguments but only writes them back
 * in call form.
 */
package com.ec.report.core.engine.fun;

import com.ec.report.core.engine.ComputeEngine;
import com.ec.report.core.engine.EngineException;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;

/**
 * 
 * 根据参数格式化精度
 */
public class FunRRound extends BaseFunction {
	public String getDescription() {
		return "rround(d,i)";
	}

	public String getName() {
		return "rround";
	}

	/**
	 * Both arguments go through ComputeEngine, and the precision text must parse as an int or
	 * Integer.parseInt throws. Setting the minimum and maximum fraction digits to the same value
	 * pads as well as rounds, and the default-locale number format also adds grouping: 1234.5 with
	 * precision 2 gives 1,234.50 in an English locale. The text is returned as a type-0
	 * ReportValue.
	 */
	public ReportValue execute(String s, FormulaItemHandler fih) {
		List<String> list = split(s, ',');
		if (list.size() == 2) {
			ReportValue digital = ComputeEngine.calc(list.get(0), fih);
			ReportValue precision = ComputeEngine.calc(list.get(1), fih);
			NumberFormat nf = NumberFormat.getNumberInstance();
			nf.setMinimumFractionDigits(Integer.parseInt(precision.toString()));
			nf.setMaximumFractionDigits(Integer.parseInt(precision.toString()));
			nf.setRoundingMode(RoundingMode.HALF_UP);
			return new ReportValue((byte) 0, nf.format(digital
					.getDoubleValue()));
		} else {
			throw new EngineException("函数参数问题:round(" + s + ")");
		}
	}

	public ReportValue explain(String s, FormulaItemHandler fih) {
		List<String> list = split(s, ',');
		if (list.size() == 2) {
			ReportValue digital = ComputeEngine.calc(list.get(0), fih);
			ReportValue precision = ComputeEngine.calc(list.get(1), fih);
			return new ReportValue((byte) 0, "round(" + digital + ","
					+ precision + ")");
		} else {
			throw new EngineException("函数参数问题:round(" + s + ")");
		}
	}

}
