/*
 * Pairs an SQL text with the positional values bound to its placeholders, in order.
 */
package com.ec.core.jdbc;

/**
 * SQL语句及其参数值
 */
public class JdbcSQL {
	private String sql;
	private Object[] params;

	public JdbcSQL(String sql, Object[] params) {
		this.sql = sql;
		this.params = params;
	}

	public String getSql() {
		return sql;
	}

	public Object[] getParams() {
		return params;
	}
}
