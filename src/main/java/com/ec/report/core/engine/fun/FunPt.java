/*
 * Shift for the pt function. Day 31 gives 30, capped at 20, so the result is the 1st plus 19 days.
 */
package com.ec.report.core.engine.fun;

public class FunPt extends FunDate {
	public FunPt() {
		// 上一旬的最后一天: 1-10日为上月末, 11-20日为10日, 其后为20日
		super("pt", d -> d.withDayOfMonth(1).plusDays(Math.min((d.getDayOfMonth() - 1) / 10 * 10, 20) - 1));
	}
}
