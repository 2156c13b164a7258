/*
 * Marker type with no methods.
 */
package com.ec.report.core.engine;

public interface ReportData {
}
