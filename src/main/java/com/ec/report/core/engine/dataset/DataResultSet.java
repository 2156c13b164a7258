/*
 * Forward-only row cursor that reads string values by column name.
 */
package com.ec.report.core.engine.dataset;

public interface DataResultSet {
	boolean next();

	String getString(String column);
}
