/*
 * Keeps a running sum and count; the result is the sum divided by the count.
 */
package com.ec.report.core.engine.fun;

public class FunAggregateAvg extends FunAggregate {
	public FunAggregateAvg() {
		super("avg", Double::sum);
	}
}
