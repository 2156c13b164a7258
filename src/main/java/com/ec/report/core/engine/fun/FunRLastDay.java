/*
 * Last day of the date's month, with leap years taken into account.
 */
package com.ec.report.core.engine.fun;

public class FunRLastDay extends FunDate {
	public FunRLastDay() {
		super("rlastday", d -> d.withDayOfMonth(d.lengthOfMonth()));
	}
}
