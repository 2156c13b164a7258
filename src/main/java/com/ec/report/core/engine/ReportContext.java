/*
 * Gives access to the Targetable that resolves a report's storage mapping.
 */
package com.ec.report.core.engine;

public interface ReportContext {
	Targetable getTargetable();
}
