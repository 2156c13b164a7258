/*
 * Adapts a JDBC ResultSet to DataResultSet and rethrows SQLException as an unchecked
 * RuntimeException.
 */
package com.ec.report.core.engine.dataset;

import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBCDataSet implements DataResultSet {
	/**
	 * The adapter never closes this; whoever opened it does.
	 */
	private ResultSet rs;

	public JDBCDataSet(ResultSet rs) {
		this.rs = rs;
	}

	public boolean next() {
		try {
			return rs.next();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public String getString(String column) {
		try {
			return rs.getString(column);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
}
