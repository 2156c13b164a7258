/*
 * Reads the average stored by avg for the same argument text without adding a value.
 */
package com.ec.report.core.engine.fun;

public class FunAggregateAvgRead extends FunAggregate {
	public FunAggregateAvgRead() {
		super("avgread", null);
	}
}
