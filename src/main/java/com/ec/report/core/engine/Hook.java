/*
 * Single-method callback mapping a value of type P to a result of type R.
 */
package com.ec.report.core.engine;

public interface Hook<R, P> {
	R process(P obj);
}
