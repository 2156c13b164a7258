/*
 * Resolves the storage mapping for a report, an organisation and a report date.
 */
package com.ec.report.core.engine;

public interface Targetable {
	TargetSupport getTargetSupport(String reportid, String organid, String reportdate);
}
