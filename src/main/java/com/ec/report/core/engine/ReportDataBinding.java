/*
 * Receives a report's storage mapping and the loaded values of each item.
 */
package com.ec.report.core.engine;

import java.util.Map;

public interface ReportDataBinding {
	void bindTargetSupport(TargetSupport ts);

	void bindData(String reportid, String itemid, Map values);
}
