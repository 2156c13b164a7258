/*
 * Last day of the previous half-year: any date in months 7 to 12 gives the last day of month 6.
 */
package com.ec.report.core.engine.fun;

public class FunPh extends FunDate {
	public FunPh() {
		super("ph", d -> prev(d, 6));
	}
}
