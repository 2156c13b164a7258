/*
 * Report cell with generate and persist formats and a settable computed value, which
 * EngineUtil.build fills.
 */
package com.ec.report.core.engine.jsonreport;

import com.ec.report.core.engine.ReportValue;

public interface CellDataMetaable {
	String getGenerateFormat();

	String getPersistFormat();

	void setPersistFormat(String persistFormat);

	CellDataMetaable cloneCell();

	void setValue(ReportValue value);
}
