/*
 * Exercises the formula engine through ComputeEngine.calc, with a fresh FormulaItemHandler per
 * test supplying named items. It checks operator precedence and comparisons that yield 1 or 0. It
 * also checks text and SQL helpers, running aggregates that build up across calls, and date
 * functions anchored on REPORTDATE. The rest covers registering Java and script functions and the
 * errors raised for bad arguments.
 */
package com.ec.report.core.engine.fun;

import static org.junit.jupiter.api.Assertions.*;

import com.ec.report.core.engine.ComputeEngine;
import com.ec.report.core.engine.EngineException;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class FunctionEngineTest {
	private final FormulaItemHandler fih = new FormulaItemHandler();

	private String calc(String expr) {
		return ComputeEngine.calc(expr, fih).toString();
	}

	@Test
	void formulas() {
		// Pins the default locale so string results compare the same on any machine.
		Locale.setDefault(Locale.US);
		fih.put("A", new ReportValue((byte) 1, 4));
		fih.put("B", "x");
		assertEquals("14", calc("2+3*4"));
		assertEquals("20", calc("(2+3)*A"));
		// Unary minus and division give -3 + 8/4 = -1.
		assertEquals("-1", calc("-3+8/4"));
		// Subtraction is left associative, so (1-2)-3 = -4.
		assertEquals("-4", calc("1-2-3"));
		// Comparisons return 1 for true and 0 for false. A is 4, so A<>4 is 0, and text compares
		// character by character.
		assertEquals("1", calc("A>=4"));
		assertEquals("0", calc("A<>4"));
		assertEquals("1", calc("'abc'<'abd'"));
		// concatenate gives xyz of length 3, and 3 + 2 = 5.
		assertEquals("5", calc("len(concatenate(B, 'yz'))+2"));
		assertTrue(FunctionEngine.checkFunction("rround"));
		assertFalse(FunctionEngine.checkFunction("nosuch"));
		assertEquals("3", FunctionEngine.execFunction("len", "'abc'", fih).toString());
		assertEquals("len('abc')", FunctionEngine.explainFunction("len", "'abc'", fih).toString());
		// 2.345 rounds up to 2.35, and trailing zeros are kept, so 2.5 becomes 2.50.
		assertEquals("2.35", calc("rround(2.345,2)"));
		assertEquals("2.50", calc("rround(2.5,2)"));
		// rsubstr uses a zero-based start and an exclusive end: start 2 gives cdef, and 1 to 3
		// gives bc.
		assertEquals("cdef", calc("rsubstr('abcdef',2)"));
		assertEquals("bc", calc("rsubstr('abcdef',1,3)"));
	}

	@Test
	void conditionsAndItems() {
		fih.put("ITEM", "A01");
		fih.put("R1.A01.C1", new ReportValue((byte) 1, 7.5));
		// Only the chosen branch is evaluated, so NOITEM is never read, and empty text counts as
		// false.
		assertEquals("yes", calc("if(1>0, 'yes', NOITEM)"));
		assertEquals("no", calc("if('', NOITEM, 'no')"));
		assertEquals("A01", calc("params('ITEM')"));
		// The item key is built at run time as R1.A01.C1, and the value keeps its numeric type 1.
		ReportValue v = ComputeEngine.calc("f(concatenate('R1.', params('ITEM'), '.C1'))", fih);
		assertEquals(1, v.getType());
		assertEquals("7.5", v.toString());
	}

	@Test
	void textAndSql() {
		fih.put("IDS", "a,o'k");
		assertEquals("ab1", calc("concatenate('a', 'b', 1)"));
		assertEquals("3", calc("len('a,b')"));
		assertEquals("A", calc("rchar(65)"));
		// Each comma-separated part is quoted and embedded quotes are doubled, so a,o'k becomes
		// 'a','o''k'.
		assertEquals("'a','o''k'", calc("rsplit2sql(IDS)"));
		// With nothing stored, rcount() gives 0 and rquerysql() gives empty text.
		assertEquals("0", calc("rcount()"));
		assertEquals("", calc("rquerysql()"));
		fih.put("_Report_Result_Count", new ReportValue((byte) 0, "12"));
		fih.put("_query_sql", "select 1");
		// The count stored as the text 12 still adds as a number, giving 13.
		assertEquals("13", calc("rcount()+1"));
		assertEquals("select 1", calc("rquerysql()"));
	}

	@Test
	void runningAggregates() {
		// Reading before any sum gives 0.
		assertEquals("0", calc("sumread(V)"));
		StringBuilder sums = new StringBuilder();
		// Each sum(V) call adds the current V to a running total, 3, then 3+9=12, then 12+6=18.
		// max, min and avg build up in the same way.
		for (int v : new int[] { 3, 9, 6 }) {
			fih.put("V", new ReportValue((byte) 1, v));
			sums.append(calc("sum(V)")).append(' ');
			calc("max(V)");
			calc("min(V)");
			calc("avg(V)");
		}
		assertEquals("3 12 18 ", sums.toString());
		assertEquals("18", calc("sumread(V)"));
		// Reading a second time still gives 18, so reading does not reset the total.
		assertEquals("18", calc("sumread(V)"));
		assertEquals("9", calc("maxread(V)"));
		assertEquals("3", calc("minread(V)"));
		// (3+9+6)/3 = 6.
		assertEquals("6", calc("avgread(V)"));
		// Totals are kept by argument expression, so V*2, which was never summed, reads 0.
		assertEquals("0", calc("sumread(V*2)"));
	}

	@Test
	void dates() {
		// Date functions called without an argument use this date.
		fih.put("REPORTDATE", "20240515");
		assertEquals("20240514", calc("pd()"));
		assertEquals("20240510", calc("pt()"));
		assertEquals("20240430", calc("pt('20240505')"));
		assertEquals("20240520", calc("pt('20240531')"));
		assertEquals("20240430", calc("pm()"));
		assertEquals("20240331", calc("ps()"));
		assertEquals("20240630", calc("ph('20240815')"));
		assertEquals("20231231", calc("py()"));
		assertEquals("20230228", calc("sp('20240229')"));
		assertEquals("20240101", calc("pb()"));
		assertEquals("20240501", calc("pc()"));
		// February 2024 has 29 days.
		assertEquals("20240229", calc("rlastday('20240210')"));
		// Two months back from 31 January falls on the last day of November.
		assertEquals("20231130", calc("raddmonth('20240131', -2)"));
		// 31 days of January plus 29 of February give 60.
		assertEquals("60", calc("days('20240101', '20240301')"));
		assertEquals("2024-05-15", calc("rdateformat(REPORTDATE, 'yyyy-MM-dd')"));
		// The pattern parses the input, and the result is written as yyyyMMdd.
		assertEquals("20240515", calc("rdatereqformat('2024/05/15', 'yyyy/MM/dd')"));
	}

	@Test
	void customAndScriptFunctions() {
		// checkArgs(s, 1, 1) bounds the argument count at exactly one, and that argument is itself
		// evaluated, so twice(3)+2 = 8.
		FunctionEngine.put(new BaseFunction() {
			public String getName() {
				return "twice";
			}

			public ReportValue execute(String s, FormulaItemHandler fih) {
				return new ReportValue((byte) 1, ComputeEngine.calc(checkArgs(s, 1, 1).get(0), fih).getDoubleValue() * 2);
			}
		});
		assertEquals("8", calc("twice(3)+2"));
		// The script defines getName, execute and explain and is registered like a Java function.
		// Its execute builds a type 0 ReportValue holding the upper-cased text.
		FunctionEngine.put("function getName() { return 'jsup'; }"
				+ "function execute(s, fih) { var RV = Java.type('com.ec.report.core.engine.ReportValue');"
				+ " return new RV(0, Java.type('com.ec.report.core.engine.ComputeEngine').calc(s, fih).toString().toUpperCase()); }"
				+ "function explain(s, fih) { return execute(s, fih); }");
		assertEquals("ABC", calc("jsup('abc')"));
	}

	@Test
	void errors() {
		// Too many arguments raise EngineException with the whole call in the message.
		EngineException e = assertThrows(EngineException.class, () -> calc("len('a', 'b')"));
		assertEquals("函数参数问题:len('a', 'b')", e.getMessage());
		assertThrows(EngineException.class, () -> calc("NOITEM+1"));
		// Too few arguments give the same message form.
		e = assertThrows(EngineException.class, () -> calc("rsubstr('abc')"));
		assertEquals("函数参数问题:rsubstr('abc')", e.getMessage());
		assertThrows(EngineException.class, () -> calc("params('NOPARAM')"));
	}
}
