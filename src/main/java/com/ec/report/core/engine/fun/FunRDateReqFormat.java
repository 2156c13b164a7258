/*
 * Parses the first argument with the pattern given in the second and rewrites it as yyyyMMdd.
 * SimpleDateFormat parses leniently, so out-of-range fields roll over into the next unit instead
 * of failing. Only text that cannot be parsed raises the engine error.
 */
package com.ec.report.core.engine.fun;

import com.ec.report.core.engine.ComputeEngine;
import com.ec.report.core.engine.EngineException;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class FunRDateReqFormat extends BaseFunction {
	public String getName() {
		return "rdatereqformat";
	}

	public ReportValue execute(String s, FormulaItemHandler fih) {
		List<String> l = checkArgs(s, 2, 2);
		String d = ComputeEngine.calc(l.get(0), fih).toString();
		try {
			// The pattern is evaluated inside the try, but only ParseException is turned into the
			// engine error.
			SimpleDateFormat f = new SimpleDateFormat(ComputeEngine.calc(l.get(1), fih).toString());
			return new ReportValue((byte) 0, new SimpleDateFormat("yyyyMMdd").format(f.parse(d)));
		} catch (ParseException e) {
			throw new EngineException("日期格式问题:" + d);
		}
	}
}
