/*
 * Entry process that also receives the detail row count and trailer group count.
 */
package com.ec.report.core.engine.jsonreport.process;

import com.ec.report.core.engine.EntryProcess;

public interface DataProcessHandle extends EntryProcess {
	void setDetailTotalRow(int count);

	void setTrailerGroupRow(int count);
}
