/*
 * Immutable description of one report indicator: the field name formulas use, its storage column
 * and its type.
 */
package com.ec.report.core.engine;

/**
 * 报表指标, 类型 0 文本, 1 数值
 */
public class RepportTarget {
	private String targetField;
	private String targetColumnName;
	/**
	 * formulasToSelectSql sums columns of type 1 and selects the others as they are.
	 */
	private byte type;

	public RepportTarget(String targetField, String targetColumnName, byte type) {
		this.targetField = targetField;
		this.targetColumnName = targetColumnName;
		this.type = type;
	}

	public String getTargetField() {
		return targetField;
	}

	public String getTargetColumnName() {
		return targetColumnName;
	}

	public byte getType() {
		return type;
	}
}
