/*
 * Tests ReportHandleJson.buildCell with a small in-memory cell and a handler whose report context
 * returns a TargetSupport with chosen primary keys. A fixed cell is updated in place, with its
 * persist key rewritten from the key values. An area cell is cloned, its item is filled in, and
 * the clone is placed through the row/column callback. A key column the fixed layout does not
 * support is rejected.
 */
package com.ec.report.core.engine.handle;

import static org.junit.jupiter.api.Assertions.*;

import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportValue;
import com.ec.report.core.engine.RepportTarget;
import com.ec.report.core.engine.TargetSupport;
import com.ec.report.core.engine.jsonreport.CellDataMetaable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ReportHandleJsonTest {
	/**
	 * The cell keeps its formats and the last value set, and cloneCell copies the formats but not
	 * the value.
	 */
	static class Cell implements CellDataMetaable {
		String generate;
		String persist;
		ReportValue value;

		Cell(String generate, String persist) {
			this.generate = generate;
			this.persist = persist;
		}

		public String getGenerateFormat() {
			return generate;
		}

		public String getPersistFormat() {
			return persist;
		}

		public void setPersistFormat(String persistFormat) {
			persist = persistFormat;
		}

		public CellDataMetaable cloneCell() {
			return new Cell(generate, persist);
		}

		public void setValue(ReportValue value) {
			this.value = value;
		}
	}

	private static FormulaItemHandler fih(String... keys) {
		FormulaItemHandler fih = new FormulaItemHandler();
		fih.put("ORGAN_ID", "ORG1");
		fih.put("REPORTDATE", "20241231");
		fih.put("C1", new ReportValue((byte) 1, 5.0));
		TargetSupport ts = new TargetSupport("2", "RPT_DATA", Map.of());
		List<RepportTarget> primaryKeys = new ArrayList<RepportTarget>();
		for (String key : keys) {
			primaryKeys.add(new RepportTarget(key, key, (byte) 0));
		}
		ts.setPrimaryKeys(primaryKeys);
		// Any report, organ and date resolve to this TargetSupport, so buildCell sees the chosen
		// primary keys.
		fih.setReportContext(() -> (reportid, organid, reportdate) -> ts);
		return fih;
	}

	@Test
	void buildsFixedCellInPlaceAndAreaCellAsClone() {
		FormulaItemHandler fih = fih("ORGAN_ID", "REPORT_DATE", "ITEM_ID");
		Cell fixed = new Cell("C1*2", "R1.A01.C1");
		// Index -1 with no item builds a fixed cell. Its persist key becomes
		// R1.ORG1^20241231^A01.C1, with the key values joined by ^ in key order, and C1*2 = 10.
		new ReportHandleJson().buildCell(0, 0, null, fixed, fih, -1, null);
		assertEquals("R1.ORG1^20241231^A01.C1", fixed.persist);
		assertEquals("10", fixed.value.toString());

		Cell area = new Cell("C1+1", "{R1.X.C1}");
		Map<String, Cell> placed = new HashMap<String, Cell>();
		// The braces are stripped and X becomes A07. C1+1 = 6 is set on the clone placed at 2,3,
		// and the template keeps {R1.X.C1}.
		new ReportHandleJson().buildCell(2, 3, (row, col, cell) -> placed.put(row + "," + col, (Cell) cell), area, fih, 0, "A07");
		assertEquals("R1.A07.C1", placed.get("2,3").persist);
		assertEquals("6", placed.get("2,3").value.toString());
		assertEquals("{R1.X.C1}", area.persist);
	}

	@Test
	void refusesUnsupportedPrimaryKey() {
		Cell fixed = new Cell("", "R1.A01.C1");
		RuntimeException e = assertThrows(RuntimeException.class,
				() -> new ReportHandleJson().buildCell(0, 0, null, fixed, fih("ORGAN_ID", "PERIOD"), -1, null));
		assertEquals("固定报表不支持的主键列:PERIOD", e.getMessage());
	}
}
