/*
 * Builds one where condition from a column name and a query value; getWheres picks one per
 * operator.
 */
package com.ec.report.core.engine;

public interface QueryBuilde {
	String build(String column, String value);
}
