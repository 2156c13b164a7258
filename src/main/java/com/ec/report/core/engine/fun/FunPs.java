/*
 * Last day of the previous quarter.
 */
package com.ec.report.core.engine.fun;

public class FunPs extends FunDate {
	public FunPs() {
		super("ps", d -> prev(d, 3));
	}
}
