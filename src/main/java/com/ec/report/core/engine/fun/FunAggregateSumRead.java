/*
 * Reads the total stored by sum for the same argument text, or 0.
 */
package com.ec.report.core.engine.fun;

public class FunAggregateSumRead extends FunAggregate {
	public FunAggregateSumRead() {
		super("sumread", null);
	}
}
