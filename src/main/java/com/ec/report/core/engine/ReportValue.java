/*
 * Typed formula value: type 1 is a number and anything else is text. Numbers print without
 * trailing zeros, and text is parsed as a double when it is used numerically.
 */
package com.ec.report.core.engine;

import java.math.BigDecimal;

import com.ec.core.util.StringUtil;

public class ReportValue {
	private byte type;
	private Object value;

	public ReportValue(byte type, Object value) {
		this.type = type;
		this.value = value;
	}

	public byte getType() {
		return type;
	}

	public double getDoubleValue() {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		// Blank text counts as 0, and other non-numeric text throws NumberFormatException.
		return StringUtil.isBlank(toString()) ? 0 : Double.parseDouble(toString().trim());
	}

	public Integer getIntegerValue() {
		// Truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
		return (int) getDoubleValue();
	}

	public String toString() {
		if (type == 1 && value instanceof Number) {
			// 3.50 prints as 3.5, and 100.0 prints as 100 instead of 1E+2.
			return BigDecimal.valueOf(((Number) value).doubleValue()).stripTrailingZeros().toPlainString();
		}
		return value == null ? "" : value.toString();
	}
}
