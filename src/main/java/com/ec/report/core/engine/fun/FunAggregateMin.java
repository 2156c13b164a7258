/*
 * Keeps the smallest value seen for the argument text.
 */
package com.ec.report.core.engine.fun;

public class FunAggregateMin extends FunAggregate {
	public FunAggregateMin() {
		super("min", Math::min);
	}
}
