/*
 * Recursive evaluator for report formulas. calc splits the text at the outermost operator of
 * lowest precedence: a comparison first, then the last additive operator, then the last
 * multiplicative one. It evaluates both sides and combines them. Otherwise it tries, in turn, a
 * unary minus, parentheses, quoted text, numbers and functions, and finally looks the text up in
 * the item map. positions and find locate operators outside quotes and brackets, and skip signs
 * that follow another operator.
 */
package com.ec.report.core.engine;

import com.ec.core.util.StringUtil;
import com.ec.report.core.engine.fun.FunctionEngine;

import java.util.ArrayList;
import java.util.List;

public class ComputeEngine {
	public static ReportValue calc(String expr, FormulaItemHandler fih) {
		String e = StringUtil.trimToEmpty(expr);
		// Blank input yields empty text, so an empty argument evaluates to blank instead of
		// failing.
		if (e.length() == 0) {
			return new ReportValue((byte) 0, "");
		}
		int i = find(e, "=<>!", false);
		if (i > 0) {
			int j = i + 1;
			// Two-character operators are <=, >=, != and <>; both <> and != mean not equal.
			if (e.charAt(j) == '=' || e.charAt(i) == '<' && e.charAt(j) == '>') {
				j++;
			}
			String op = e.substring(i, j);
			ReportValue a = calc(e.substring(0, i), fih);
			ReportValue b = calc(e.substring(j), fih);
			// Compares numerically only when both sides are numbers, otherwise as text, so '10' <
			// '9' is true.
			int c = a.getType() == 1 && b.getType() == 1 ? Double.compare(a.getDoubleValue(), b.getDoubleValue())
					: a.toString().compareTo(b.toString());
			boolean r = op.equals("=") ? c == 0 : op.equals(">") ? c > 0 : op.equals("<") ? c < 0
					: op.equals(">=") ? c >= 0 : op.equals("<=") ? c <= 0 : c != 0;
			// Comparisons yield the number 1 or 0.
			return new ReportValue((byte) 1, r ? 1 : 0);
		}
		// Splitting at the last + or - makes chains left-associative: 8-3-2 becomes (8-3)-2 = 3.
		i = find(e, "+-", true);
		if (i < 0) {
			// * and / are split only when no additive split exists, which gives them higher
			// precedence: 2+3*4 = 14.
			i = find(e, "*/", true);
		}
		if (i > 0) {
			double a = calc(e.substring(0, i), fih).getDoubleValue();
			double b = calc(e.substring(i + 1), fih).getDoubleValue();
			char op = e.charAt(i);
			// Division by zero follows double rules and gives Infinity or NaN without throwing.
			return new ReportValue((byte) 1, op == '+' ? a + b : op == '-' ? a - b : op == '*' ? a * b : a / b);
		}
		// Reached only when no binary operator qualified: -(1+2) gives -3, while -2*3 splits at *
		// first.
		if (e.startsWith("-")) {
			return new ReportValue((byte) 1, -calc(e.substring(1), fih).getDoubleValue());
		}
		if (e.startsWith("(") && e.endsWith(")")) {
			return calc(e.substring(1, e.length() - 1), fih);
		}
		// Length above 1 keeps a lone quote character from being read as empty text.
		if (e.length() > 1 && e.startsWith("'") && e.endsWith("'")) {
			return new ReportValue((byte) 0, e.substring(1, e.length() - 1));
		}
		// Digits and dots only; signs are handled above, and exponents do not match.
		if (e.matches("[0-9.]+")) {
			return new ReportValue((byte) 1, Double.valueOf(e));
		}
		int p = e.indexOf('(');
		// The text counts as a function call when checkFunction accepts the name before the first
		// bracket, and the raw argument text is passed on for the function to split and evaluate.
		if (p > 0 && e.endsWith(")") && FunctionEngine.checkFunction(e.substring(0, p).trim())) {
			return FunctionEngine.execFunction(e.substring(0, p).trim(), e.substring(p + 1, e.length() - 1), fih);
		}
		// Anything else is an item name. Absent names fail, and entries that are not a ReportValue
		// become text.
		Object o = fih.get(e);
		if (o == null) {
			throw new EngineException("未知的计算项:" + e);
		}
		return o instanceof ReportValue ? (ReportValue) o : new ReportValue((byte) 0, o.toString());
	}

	/**
	 * 引号和括号外的字符位置
	 */
	public static List<Integer> positions(String e, String chars) {
		// A quote toggles hiding until the matching quote, and brackets inside quotes are ignored.
		// For "'a+b'+(c-d)-e" with "+-", only indexes 5 and 11 are returned.
		List<Integer> list = new ArrayList<Integer>();
		int depth = 0;
		boolean quote = false;
		for (int i = 0; i < e.length(); i++) {
			char ch = e.charAt(i);
			if (ch == '\'') {
				quote = !quote;
			} else if (!quote && (ch == '(' || ch == ')')) {
				depth += ch == '(' ? 1 : -1;
			} else if (!quote && depth == 0 && chars.indexOf(ch) > -1) {
				list.add(i);
			}
		}
		return list;
	}

	/**
	 * 运算符位置, 前面没有运算数的(负号)不算
	 */
	private static int find(String e, String ops, boolean last) {
		int found = -1;
		for (int i : positions(e, ops)) {
			// An operator counts only if the text before it, trailing spaces removed, ends in a
			// non-operator character. So the minus in 3*-2 is a sign, and 3*-2 evaluates as 3 *
			// (-2).
			if (StringUtil.stripEnd(e.substring(0, i), " ").matches(".*[^-+*/=<>!]")) {
				if (!last) {
					return i;
				}
				found = i;
			}
		}
		// -1 when nothing qualifies.
		return found;
	}
}
