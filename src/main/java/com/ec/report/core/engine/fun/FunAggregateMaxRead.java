/*
 * Reads the maximum stored by max without adding a value.
 */
package com.ec.report.core.engine.fun;

public class FunAggregateMaxRead extends FunAggregate {
	public FunAggregateMaxRead() {
		super("maxread", null);
	}
}
