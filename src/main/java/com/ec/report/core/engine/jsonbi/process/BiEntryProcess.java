/*
 * Entry processor that also exposes a type code.
 */
package com.ec.report.core.engine.jsonbi.process;

import com.ec.report.core.engine.EntryProcess;

public interface BiEntryProcess extends EntryProcess {
	byte getType();
}
