/*
 * Last day of the previous month.
 */
package com.ec.report.core.engine.fun;

public class FunPm extends FunDate {
	public FunPm() {
		super("pm", d -> prev(d, 1));
	}
}
