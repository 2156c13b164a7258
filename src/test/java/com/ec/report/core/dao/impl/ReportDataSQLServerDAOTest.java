/*
 * Runs the shared DAO tests on in-memory H2 in MSSQLServer mode, expecting DAO type code 6.
 */
package com.ec.report.core.dao.impl;

import java.sql.SQLException;

import org.h2.jdbcx.JdbcConnectionPool;

/**
 * H2 的 MSSQLServer 模式代替 SQL Server
 */
class ReportDataSQLServerDAOTest extends ReportDataDAOTest {
	ReportDataSQLServerDAOTest() throws SQLException {
		super(new ReportDataSQLServerDAO(),
				JdbcConnectionPool.create("jdbc:h2:mem:report;MODE=MSSQLServer;DB_CLOSE_DELAY=-1", "sa", ""), 6);
	}
}
