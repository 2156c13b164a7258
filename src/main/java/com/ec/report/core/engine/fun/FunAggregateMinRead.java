/*
 * Reads the minimum stored by min without adding a value.
 */
package com.ec.report.core.engine.fun;

public class FunAggregateMinRead extends FunAggregate {
	public FunAggregateMinRead() {
		super("minread", null);
	}
}
