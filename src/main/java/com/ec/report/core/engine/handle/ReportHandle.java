/*
 * Callbacks for rendering a report format. The whole-report steps receive the format entity, and
 * the row step receives a row index and its data meta. The cell step also receives the base cell,
 * the item map, a type and an item id.
 */
package com.ec.report.core.engine.handle;

import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.jsonreport.CellDataMetaable;
import com.ec.report.core.engine.jsonreport.DataMetaable;
import com.ec.report.core.engine.jsonreport.ReportFormateEntityable;

public interface ReportHandle {
	void build(ReportFormateEntityable rf);

	void buildRow(int row, DataMetaable dm);

	void buildCell(int row, int col, DataMetaable dm, CellDataMetaable basecell, FormulaItemHandler fih, int type,
			String itemid);

	void buildFinish(ReportFormateEntityable rf);
}
