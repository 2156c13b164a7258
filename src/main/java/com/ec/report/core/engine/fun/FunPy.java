/*
 * Last day of the previous year.
 */
package com.ec.report.core.engine.fun;

public class FunPy extends FunDate {
	public FunPy() {
		super("py", d -> prev(d, 12));
	}
}
