/*
 * Callback handed an open result set to read its rows from.
 */
package com.ec.core.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ResultSetProcessHandle {
	void onProcess(ResultSet resultSet) throws SQLException;
}
