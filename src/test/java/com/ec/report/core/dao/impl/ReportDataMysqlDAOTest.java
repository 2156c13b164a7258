/*
 * Runs the shared DAO tests on MariaDB, expecting type code 5. The URL comes from REPORT_DB_URL,
 * or a local default when it is unset.
 */
package com.ec.report.core.dao.impl;

import java.sql.SQLException;

import org.mariadb.jdbc.MariaDbDataSource;

/**
 * MariaDB 的地址取自环境变量 REPORT_DB_URL (.ci/run 设置)
 */
class ReportDataMysqlDAOTest extends ReportDataDAOTest {
	static final String URL = System.getenv().getOrDefault("REPORT_DB_URL",
			"jdbc:mariadb://localhost:3306/report?user=report&password=report");

	ReportDataMysqlDAOTest() throws SQLException {
		super(new ReportDataMysqlDAO(), new MariaDbDataSource(URL), 5);
	}
}
