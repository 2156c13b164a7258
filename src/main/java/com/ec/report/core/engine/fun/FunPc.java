/*
 * First day of the date's month.
 */
package com.ec.report.core.engine.fun;

public class FunPc extends FunDate {
	public FunPc() {
		super("pc", d -> d.withDayOfMonth(1));
	}
}
