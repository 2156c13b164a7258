/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.ec.report.core.engine.jsonreport;

public interface ReportFormateEntityable {
}
