/*
 * Contract for storing a cell's metadata at a given row and column.
 */
package com.ec.report.core.engine.jsonreport;

public interface DataMetaable {
	void set(int row, int col, CellDataMetaable cell);
}
