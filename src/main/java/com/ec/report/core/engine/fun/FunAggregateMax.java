/*
 * Keeps the largest value seen for the argument text.
 */
package com.ec.report.core.engine.fun;

public class FunAggregateMax extends FunAggregate {
	public FunAggregateMax() {
		super("max", Math::max);
	}
}
