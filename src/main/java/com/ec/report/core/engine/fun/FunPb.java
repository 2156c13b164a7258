/*
 * First day of the date's year.
 */
package com.ec.report.core.engine.fun;

public class FunPb extends FunDate {
	public FunPb() {
		super("pb", d -> d.withDayOfYear(1));
	}
}
