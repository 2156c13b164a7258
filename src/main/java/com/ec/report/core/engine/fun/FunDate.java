/*
 * Base for date-shifting functions. execute evaluates the optional argument, or the item
 * REPORTDATE when it is absent, and parses it. It then applies the subclass's shift and formats
 * the result back as yyyyMMdd text. date and text are reused by other functions for the same
 * parsing and formatting.
 */
package com.ec.report.core.engine.fun;

import com.ec.report.core.engine.ComputeEngine;
import com.ec.report.core.engine.EngineException;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.function.UnaryOperator;

import static java.time.format.DateTimeFormatter.BASIC_ISO_DATE;

/**
 * 日期推算: 参数为yyyyMMdd日期, 缺省取计算项REPORTDATE
 */
public abstract class FunDate extends BaseFunction {
	private final String name;
	private final UnaryOperator<LocalDate> shift;

	protected FunDate(String name, UnaryOperator<LocalDate> shift) {
		this.name = name;
		this.shift = shift;
	}

	public String getName() {
		return name;
	}

	public ReportValue execute(String s, FormulaItemHandler fih) {
		List<String> l = checkArgs(s, 0, 1);
		return text(shift.apply(date(l.isEmpty() ? "REPORTDATE" : l.get(0), fih)));
	}

	static LocalDate date(String e, FormulaItemHandler fih) {
		// A numeric item works too, since numbers print without decimals or exponent.
		String d = ComputeEngine.calc(e, fih).toString();
		try {
			// BASIC_ISO_DATE needs exactly eight digits, so dashed text fails here.
			return LocalDate.parse(d, BASIC_ISO_DATE);
		} catch (DateTimeParseException x) {
			throw new EngineException("日期格式问题:" + d);
		}
	}

	static ReportValue text(LocalDate d) {
		return new ReportValue((byte) 0, d.format(BASIC_ISO_DATE));
	}

	/** n个月为一期, 上一期的最后一天 */
	static LocalDate prev(LocalDate d, int n) {
		// Rounds the month down to its period start, then steps back one day. For n=3, month 8
		// gives (8-1)/3*3+1 = 7, so the result is the last day of month 6. For n=12, the result is
		// the last day of the previous year.
		return d.withMonth((d.getMonthValue() - 1) / n * n + 1).withDayOfMonth(1).minusDays(1);
	}
}
