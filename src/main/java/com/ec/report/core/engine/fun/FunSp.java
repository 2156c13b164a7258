/*
 * Date function "sp" whose mapping subtracts one year, e.g. 2024-03-01 becomes 2023-03-01.
 */
package com.ec.report.core.engine.fun;

public class FunSp extends FunDate {
	public FunSp() {
		super("sp", d -> d.minusYears(1));
	}
}
