/*
 * The day before the date.
 */
package com.ec.report.core.engine.fun;

public class FunPd extends FunDate {
	public FunPd() {
		super("pd", d -> d.minusDays(1));
	}
}
