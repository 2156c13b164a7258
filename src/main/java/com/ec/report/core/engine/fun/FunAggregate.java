/*
 * Base for the sum, avg, max and min functions and their read forms.
 */
package com.ec.report.core.engine.fun;

import com.ec.report.core.engine.ComputeEngine;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

import java.util.function.DoubleBinaryOperator;

/**
 * 累计函数: 按函数和表达式文本在计算项中保存{值,个数}; 无合并方法的为读取
 */
public abstract class FunAggregate extends BaseFunction {
	private final String name;
	private final DoubleBinaryOperator op;

	protected FunAggregate(String name, DoubleBinaryOperator op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public ReportValue execute(String s, FormulaItemHandler fih) {
		// The state key drops "read" from the name, so sum(x) and sumread(x) share "_sum(x)", and
		// readers see what the accumulators stored.
		String e = checkArgs(s, 1, 1).get(0), n = name.replace("read", ""), k = "_" + n + "(" + e + ")";
		double[] r = (double[]) fih.get(k);
		if (op != null) {
			double v = ComputeEngine.calc(e, fih).getDoubleValue();
			// Each call folds the new value in and increments the count: summing 2 then 5 stores
			// {7,2}, and avg returns 7/2 = 3.5.
			fih.put(k, r = r == null ? new double[] { v, 1 } : new double[] { op.applyAsDouble(r[0], v), r[1] + 1 });
		}
		// A reader with no stored pair returns 0.
		return new ReportValue((byte) 1, r == null ? 0 : n.equals("avg") ? r[0] / r[1] : r[0]);
	}
}
