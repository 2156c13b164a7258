/*
 * Processes a data result set with the target mapping and a caller-supplied object, returning a
 * result.
 */
package com.ec.report.core.engine;

import com.ec.report.core.engine.dataset.DataResultSet;

public interface EntryProcess {
	Object process(DataResultSet rs, TargetSupport ts, Object obj, boolean pdb);
}
