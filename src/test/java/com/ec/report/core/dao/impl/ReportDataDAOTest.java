/*
 * Shared JUnit tests that each database subclass runs against its own DataSource. JUnit builds a
 * new instance for every test method, so the constructor rebuilds RPT_DATA and every test starts
 * from the same four rows. The tests cover fixed loading from a table and from templated SQL,
 * detail loading with filters, grouping and ordering, and BI loading through D3Process. They also
 * cover the read-only guard on writes. The FormulaItemHandler carries parameters in and carries
 * the result count and query SQL back out.
 */
package com.ec.report.core.dao.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.ec.report.core.engine.ComputeEngine;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportDataBinding;
import com.ec.report.core.engine.ReportValue;
import com.ec.report.core.engine.RepportTarget;
import com.ec.report.core.engine.TargetSupport;
import com.ec.report.core.engine.dataset.DataResultSet;
import com.ec.report.core.engine.jsonbi.process.D3Process;
import com.ec.report.core.engine.jsonreport.process.DataProcessHandle;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * 各数据库的DAO共用的测试, 每个测试重建 RPT_DATA 表
 */
abstract class ReportDataDAOTest {
	private final ReportDataBaseDAO dao;
	/**
	 * Expected DAO type code, compared with getType().
	 */
	private final int type;
	private final FormulaItemHandler fih = new FormulaItemHandler();

	ReportDataDAOTest(ReportDataBaseDAO dao, DataSource ds, int type) throws SQLException {
		this.dao = dao;
		this.type = type;
		dao.setDataSource(ds);
		// Maps the = operator to a column='value' fragment, which the detail test's REGION = North
		// condition goes through.
		dao.setQueryBuild(Map.of("=", (column, value) -> column + "='" + value + "'"));
		try (Connection c = ds.getConnection(); Statement st = c.createStatement()) {
			st.execute("drop table if exists RPT_DATA");
			st.execute("create table RPT_DATA (REPORT_ID varchar(10), ORGAN_ID varchar(10), REPORT_DATE varchar(8),"
					+ " ITEM_ID varchar(10), CURRENCY varchar(3), REGION varchar(10), C1 int)");
			// ORG1 rows are A01 (CNY, North, 10), A02 (North, 20) and A03 (Xi'an, 5), and ORG2 has
			// A01 (Xi'an, 7). The doubled quote stores Xi'an.
			st.execute("insert into RPT_DATA values ('R1','ORG1','20241231','A01','CNY','North',10),"
					+ "('R1','ORG1','20241231','A02','','North',20),('R1','ORG1','20241231','A03','','Xi''an',5),"
					+ "('R1','ORG2','20241231','A01','','Xi''an',7)");
		}
	}

	/**
	 * Every RPT_DATA column becomes a target, with C1 typed 1. The orgs rule is what a
	 * #{orgs,ORGAN_ID} placeholder expands to, giving ORGAN_ID in ('ORG1').
	 */
	private static TargetSupport ts(String storeType, String table) {
		Map<String, RepportTarget> targets = new LinkedHashMap<String, RepportTarget>();
		for (String c : "REPORT_ID,ORGAN_ID,REPORT_DATE,ITEM_ID,CURRENCY,REGION,C1".split(",")) {
			targets.put(c, new RepportTarget(c, c, (byte) (c.equals("C1") ? 1 : 0)));
		}
		TargetSupport ts = new TargetSupport(storeType, table, Map.of(table, targets));
		ts.setRules(Map.of("orgs", "in ('ORG1')"));
		return ts;
	}

	@Test
	void fixedLoadBindsItemValuesOfTableAndSql() throws Exception {
		// Supplies the REGION value read by ${params('REGION')} in the SQL variant.
		fih.put("REGION", new ReportValue((byte) 0, "North"));
		// Store type 2 names the table itself, while type 1 runs SQL filtered to North.
		for (TargetSupport ts : List.of(ts("2", "RPT_DATA"), ts("1", "select * from RPT_DATA where REGION='${params('REGION')}'"))) {
			Map<String, Map> items = new HashMap<String, Map>();
			dao.loadReportData("R1", "ORG1", "20241231", ts, new ReportDataBinding() {
				public void bindTargetSupport(TargetSupport t) {
				}

				public void bindData(String reportid, String itemid, Map values) {
					items.put(itemid, values);
				}
			}, fih);
			// A01 has currency CNY, so its value is keyed CNY.C1, while A02's empty currency
			// leaves plain C1.
			assertEquals("10", items.get("A01").get("CNY.C1").toString());
			assertEquals("20", items.get("A02").get("C1").toString());
			// The table load returns all three ORG1 items, and the North filter drops A03, leaving
			// two.
			assertEquals(ts.getStoreType().equals("2") ? 3 : 2, items.size());
		}
	}

	@Test
	void detailLoadCountsAndProcessesRowsInOrder() throws Exception {
		TargetSupport ts = ts("2", "RPT_DATA");
		// The table rule limits the load to ORG1 through the orgs rule.
		ts.setTableRule("#{orgs,ORGAN_ID}");
		List<String> rows = new ArrayList<String>();
		int[] counts = new int[2];
		dao.loadReportData(ts, new DataProcessHandle() {
			public Object process(DataResultSet rs, TargetSupport t, Object obj, boolean pdb) {
				// Drains the result set in the order given, recording each ITEM_ID.
				while (rs.next()) {
					rows.add(rs.getString("ITEM_ID"));
				}
				return null;
			}

			public void setDetailTotalRow(int count) {
				counts[0] = count;
			}

			public void setTrailerGroupRow(int count) {
				counts[1] = count;
			}
		}, () -> List.<String[]>of(new String[] { "REGION", "=", "North" }), new String[][] { { "REGION" } },
				List.<String[]>of(new String[] { "C1", "desc" }), fih, false);
		// ORG1 North rows are A01 and A02, giving a detail total of 2 and a single REGION group.
		assertArrayEquals(new int[] { 2, 1 }, counts);
		// Ordering C1 descending puts A02 (20) before A01 (10).
		assertEquals(List.of("A02", "A01"), rows);
		// The load stores the row count where rcount() reads it.
		assertEquals("2", ComputeEngine.calc("rcount()", fih).toString());
	}

	@Test
	void biLoadPrintsD3RowsAndReturnsSql() throws Exception {
		// The #{orgs,ORGAN_ID} placeholder in this SQL expands to the orgs rule.
		TargetSupport ts = ts("1", "select * from RPT_DATA where #{orgs,ORGAN_ID}");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// D3Process prints to System.out, so output is captured here and restored in finally even
		// if the load throws.
		System.setOut(new PrintStream(printed, true));
		String sql;
		try {
			sql = dao.loadReportData(ts, new D3Process(), List.of("C1"), null, List.of("REGION"),
					List.<String[]>of(new String[] { "REGION" }), fih);
		} finally {
			System.setOut(out);
		}
		// Only ORG1 rows remain: North is 10 + 20 = 30 and Xi'an is 5, with the quote in Xi'an
		// escaped by a backslash.
		assertEquals("{'dim1':'North','v1':'30'},{'dim1':'Xi\\'an','v1':'5'}", printed.toString().trim());
		assertTrue(sql.contains("ORGAN_ID in ('ORG1')"), sql);
		// rquerysql() returns exactly the SQL that the load returned.
		assertEquals(sql, ComputeEngine.calc("rquerysql()", fih).toString());
	}

	@Test
	void readOnlyStoreRefusesWritesAndValidationIsUnsupported() throws Exception {
		assertEquals(type, dao.getType());
		// Under the default operate type, a save with null data passes without throwing.
		dao.saveReportData(null, fih);
		// Operate type 1 is read-only, and each write below then fails with the same message.
		dao.setStoreOperateType(1);
		for (Executable write : List.<Executable>of(() -> dao.saveReportData(null, fih),
				() -> dao.sumReportData("R1", "ORG1", "", "20241231", null, null, fih),
				() -> dao.reportValidate(null, "20241231", null, fih), () -> dao.deleteValidateResult(null, "20241231", fih))) {
			assertEquals("存储操作类型为只读，不能进行写操作.", assertThrows(RuntimeException.class, write).getMessage());
		}
		// These two also throw, and the message is not checked.
		assertThrows(RuntimeException.class, () -> dao.reportValidateLine(null, null, null, fih));
		assertThrows(RuntimeException.class, () -> dao.viewReportValidateResult(null, null, null, fih));
	}
}
