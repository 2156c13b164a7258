/*
 * Unchecked error the formula engine raises for bad formulas, arguments, rules and unknown items.
 */
package com.ec.report.core.engine;

public class EngineException extends RuntimeException {
	public EngineException(String message) {
		super(message);
	}
}
