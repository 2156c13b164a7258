/*
 * Empty interface with no methods, so implementers take on no members.
 */
package com.ec.report.core.engine.validate;

public interface ReportValidateable {
}
