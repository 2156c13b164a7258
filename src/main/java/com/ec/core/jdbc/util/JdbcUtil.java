/*
 * Runs parameterised queries over one lazily opened connection. The first executeQuery borrows a
 * connection from the DataSource and later calls reuse it. close returns the connection and clears
 * the field, so a later query opens a fresh one. Each query gets its own statement and result set,
 * and both are closed before the call returns.
 */
package com.ec.core.jdbc.util;

import com.ec.core.jdbc.JdbcSQL;
import com.ec.core.jdbc.ResultSetProcessHandle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import javax.sql.DataSource;

/**
 * 首次查询时取得连接, 直到close才关闭
 */
public class JdbcUtil {
	private DataSource ds;
	private int timeout;
	private int fetchSize;
	private Connection conn;

	/**
	 * @param timeout 毫秒
	 */
	public JdbcUtil(DataSource ds, int timeout, int fetchSize) {
		this.ds = ds;
		this.timeout = timeout;
		this.fetchSize = fetchSize;
	}

	public static JdbcSQL createJdbcSQL(String sql, Object... params) {
		return new JdbcSQL(sql, params);
	}

	public static String asString(JdbcSQL js) {
		return js.getParams().length == 0 ? js.getSql() : js.getSql() + " " + Arrays.toString(js.getParams());
	}

	public void executeQuery(JdbcSQL js, ResultSetProcessHandle h) throws SQLException {
		if (conn == null) {
			conn = ds.getConnection();
		}
		try (PreparedStatement ps = conn.prepareStatement(js.getSql())) {
			for (int i = 0; i < js.getParams().length; i++) {
				ps.setObject(i + 1, js.getParams()[i]);
			}
			// The timeout is kept in milliseconds, but JDBC takes whole seconds: 2500 becomes 2,
			// and anything under 1000 becomes 0, which JDBC treats as no limit.
			ps.setQueryTimeout(timeout / 1000);
			ps.setFetchSize(fetchSize);
			try (ResultSet rs = ps.executeQuery()) {
				h.onProcess(rs);
			}
		}
	}

	/**
	 * Scalar form: returns the first column of the first row as an int, or 0 when no row comes
	 * back.
	 */
	public int executeQuery(JdbcSQL js) throws SQLException {
		// A one-element array lets the anonymous handler write the result back.
		final int[] result = new int[1];
		executeQuery(js, new ResultSetProcessHandle() {
			public void onProcess(ResultSet resultSet) throws SQLException {
				if (resultSet.next()) {
					result[0] = resultSet.getInt(1);
				}
			}
		});
		return result[0];
	}

	public void close() throws SQLException {
		if (conn != null) {
			conn.close();
			conn = null;
		}
	}
}
