/*
 * Runs an end-to-end demo against MariaDB. It creates and fills a sample table, then describes
 * each column as a target. It loads the fixed-report rows through a binding that copies every
 * value into the formula handler under a report.item.column key. It then loads BI data through
 * D3Process and evaluates formulas that read those keys and the stored query SQL.
 */
package com.ec.report;

import com.ec.report.core.dao.impl.ReportDataMysqlDAO;
import com.ec.report.core.engine.ComputeEngine;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportDataBinding;
import com.ec.report.core.engine.RepportTarget;
import com.ec.report.core.engine.TargetSupport;
import com.ec.report.core.engine.jsonbi.process.D3Process;

import java.sql.Connection;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.mariadb.jdbc.MariaDbDataSource;

/**
 * 示例: 在 MariaDB (环境变量 REPORT_DB_URL) 建表, 读取固定报表和BI数据, 计算公式
 */
public class Example {
	public static void main(String[] args) throws Exception {
		DataSource ds = new MariaDbDataSource(System.getenv().getOrDefault("REPORT_DB_URL",
				"jdbc:mariadb://localhost:3306/report?user=report&password=report"));
		// Try-with-resources closes the setup statement and connection before the DAO opens its
		// own.
		try (Connection c = ds.getConnection(); Statement st = c.createStatement()) {
			// Create or replace lets the demo rerun without first dropping the table.
			st.execute("create or replace table EXAMPLE_DATA (REPORT_ID varchar(10), ORGAN_ID varchar(10),"
					+ " REPORT_DATE varchar(8), ITEM_ID varchar(10), REGION varchar(10), C1 decimal(12,2))");
			st.execute("insert into EXAMPLE_DATA values ('R1','ORG1','20241231','A01','North',10.5),"
					+ "('R1','ORG1','20241231','A02','South',20.25)");
		}
		Map<String, RepportTarget> targets = new LinkedHashMap<String, RepportTarget>();
		for (String c : "REPORT_ID,ORGAN_ID,REPORT_DATE,ITEM_ID,REGION,C1".split(",")) {
			// Only C1, the decimal column, gets target type 1, and every other column gets 0.
			targets.put(c, new RepportTarget(c, c, (byte) (c.equals("C1") ? 1 : 0)));
		}
		TargetSupport ts = new TargetSupport("2", "EXAMPLE_DATA", Map.of("EXAMPLE_DATA", targets));
		ReportDataMysqlDAO dao = new ReportDataMysqlDAO();
		dao.setDataSource(ds);
		FormulaItemHandler fih = new FormulaItemHandler();

		dao.loadReportData("R1", "ORG1", "20241231", ts, new ReportDataBinding() {
			public void bindTargetSupport(TargetSupport t) {
			}

			public void bindData(String reportid, String itemid, Map values) {
				System.out.println(itemid + " " + values);
				for (Object field : values.keySet()) {
					// Keys take the form R1.A01.C1, which is the form the rround formula below
					// adds together.
					fih.put(reportid + "." + itemid + "." + field, values.get(field));
				}
			}
		}, fih);
		// D3Process writes the loaded BI rows to standard output.
		dao.loadReportData(ts, new D3Process(), List.of("C1"), null, List.of("REGION"), List.<String[]>of(), fih);
		// Adds the two C1 values, 10.5 + 20.25 = 30.75, then rounds to one decimal place.
		System.out.println(ComputeEngine.calc("rround(R1.A01.C1+R1.A02.C1,1)", fih));
		// Reads back the query text that the BI load left in the handler.
		System.out.println(ComputeEngine.calc("rquerysql()", fih));
	}
}
