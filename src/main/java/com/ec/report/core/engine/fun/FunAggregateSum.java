/*
 * Adds each evaluated value to the running total for its argument text.
 */
package com.ec.report.core.engine.fun;

public class FunAggregateSum extends FunAggregate {
	public FunAggregateSum() {
		super("sum", Double::sum);
	}
}
