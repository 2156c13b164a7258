/*
 * Keeps a static registry of functions by name for the formula engine. The built-in functions are
 * registered once when the class loads, and more can be added as objects or from script text.
 * Lookups by name pass execute or explain on to the registered function.
 */
package com.ec.report.core.engine.fun;

import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;

import java.util.HashMap;
import java.util.Map;

public class FunctionEngine {
	/**
	 * Keyed by each function's getName, so registering a second function under the same name
	 * replaces the first.
	 */
	private static Map<String, Function> functionMap = new HashMap<String, Function>();
	static {
		put(new FunIf());
		put(new FunParams());
		put(new FunAggregateSum());
		put(new FunAggregateSumRead());
		put(new FunAggregateMax());
		put(new FunAggregateMaxRead());
		put(new FunAggregateMin());
		put(new FunAggregateMinRead());
		put(new FunAggregateAvg());
		put(new FunAggregateAvgRead());
		put(new FunRCount());
		put(new FunDays());
		put(new FunLen());
		put(new FunPd());
		put(new FunPt());
		put(new FunPm());
		put(new FunPs());
		put(new FunPh());
		put(new FunPy());
		put(new FunSp());
		put(new FunPb());
		put(new FunPc());
		put(new FunF());
		put(new FunConcatenate());
		put(new FunRLastDay());
		put(new FunRAddMonth());
		put(new FunRDateFormat());
		put(new FunRDateReqFormat());
		put(new FunRSplit2SQL());
		put(new FunRQuerySQL());
		put(new FunRChar());
		put(new FunRSubstr());
		put(new FunRRound());
	}

	public static void put(Function bf) {
		functionMap.put(bf.getName(), bf);
	}

	/**
	 * Builds a function from script text with ReportScriptEngine.MakeFunction and registers it
	 * under the name that function reports.
	 */
	public static void put(String script) {
		put(ReportScriptEngine.MakeFunction(script));
	}

	public static boolean checkFunction(String s) {
		return functionMap.containsKey(s);
	}

	/**
	 * The name must already be registered, which checkFunction tests: an unknown name gets null
	 * from the map, and the call then fails with a NullPointerException.
	 */
	public static ReportValue execFunction(String name, String s,
			FormulaItemHandler fih) {
		return functionMap.get(name).execute(s, fih);
	}

	public static ReportValue explainFunction(String name, String s,
			FormulaItemHandler fih) {
		return functionMap.get(name).explain(s, fih);
	}

}
