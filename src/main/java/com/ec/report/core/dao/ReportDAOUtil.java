/*
 * Builds SQL text for report queries from indicator fields, which TargetSupport resolves to
 * storage columns. The fragments are select lists, where, order by and group by clauses. It also
 * expands ${formula} and #{rule} placeholders embedded in SQL text. All methods are static and
 * return pieces for callers to concatenate.
 */
package com.ec.report.core.dao;

import com.ec.core.util.StringUtil;
import com.ec.report.core.engine.ComputeEngine;
import com.ec.report.core.engine.EngineException;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.Hook;
import com.ec.report.core.engine.QueryBuilde;
import com.ec.report.core.engine.RepportTarget;
import com.ec.report.core.engine.TargetSupport;
import com.ec.report.core.engine.jsonreport.Queryable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReportDAOUtil {
	/**
	 * Non-greedy, so each placeholder ends at its first closing brace: "${a}+${b}" gives two
	 * matches.
	 */
	private static final Pattern FORMULA = Pattern.compile("\\$\\{(.*?)\\}");
	private static final Pattern RULE = Pattern.compile("#\\{(.*?)\\}");

	public static String buildSelectDataSql(Map<String, RepportTarget> targets) {
		List<String> columns = new ArrayList<String>();
		for (RepportTarget rt : targets.values()) {
			columns.add(rt.getTargetColumnName());
		}
		// Columns follow the map's iteration order and are joined with commas and no spaces.
		return StringUtil.join(columns, ",");
	}

	/**
	 * ${公式} 替换为公式的计算结果
	 */
	public static String buildSQL(String sql, FormulaItemHandler fih) {
		// Each ${...} body is evaluated by ComputeEngine with the same item map, so ${1+2} becomes
		// 3. quoteReplacement keeps any $ or \ in the result literal.
		return FORMULA.matcher(sql).replaceAll(m -> Matcher.quoteReplacement(ComputeEngine.calc(m.group(1), fih).toString()));
	}

	/**
	 * #{规则名,列名} 替换为规则条件
	 */
	public static String buildRuleSQL(String sql, Hook<String, String> hook) {
		// The hook receives the whole text between the braces, for example "rule,col", and a null
		// answer becomes an empty string.
		return RULE.matcher(sql).replaceAll(m -> Matcher.quoteReplacement(StringUtil.defaultString(hook.process(m.group(1)))));
	}

	public static String getWheres(Queryable querys, TargetSupport ts, Map<String, QueryBuilde> builders) {
		List<String> wheres = new ArrayList<String>();
		// Each query is {field, operator, value}, and a null Queryable yields no conditions and an
		// empty string.
		for (String[] q : querys == null ? new ArrayList<String[]>() : querys.getQuerys()) {
			if (!builders.containsKey(q[1])) {
				throw new EngineException("不支持的查询操作符:" + q[1]);
			}
			// The operator picks the builder, which receives the resolved column and the raw value
			// text.
			wheres.add(builders.get(q[1]).build(ts.getTableColumnName(q[0]), q[2]));
		}
		return StringUtil.join(wheres, " and ");
	}

	public static String getOrderBys(List<String[]> orders, TargetSupport ts) {
		List<String> list = new ArrayList<String>();
		for (String[] o : orders) {
			// Each entry is {field} or {field, direction}, and the direction text is appended as
			// given.
			list.add(ts.getTableColumnName(o[0]) + (o.length > 1 ? " " + o[1] : ""));
		}
		// The prefix is always added, so callers pass a non-empty list.
		return " order by " + StringUtil.join(list, ",");
	}

	public static String buildGroupss(String[][] groupss, TargetSupport ts) {
		// LinkedHashSet drops columns repeated across groups while keeping first-seen order:
		// {{a,b},{b,c}} gives a,b,c.
		Set<String> columns = new LinkedHashSet<String>();
		for (String[] groups : groupss) {
			columns.addAll(formulasToColumns(List.of(groups), ts));
		}
		return StringUtil.join(columns, ",");
	}

	/**
	 * Maps fields to columns in order, and a field unknown to every table becomes a null entry.
	 */
	public static List<String> formulasToColumns(List<String> fields, TargetSupport ts) {
		List<String> columns = new ArrayList<String>();
		for (String field : fields) {
			columns.add(ts.getTableColumnName(field));
		}
		return columns;
	}

	/**
	 * 文本指标取列, 数值指标取合计
	 */
	public static String formulasToSelectSql(List<String> fields, TargetSupport ts) {
		List<String> list = new ArrayList<String>();
		for (String col : formulasToColumns(fields, ts)) {
			// Type 1 columns are summed and aliased back to their own name, so amt becomes
			// "sum(amt) amt" and grouped rows keep the column label.
			list.add(ts.getColumnMap().get(col).getType() == 1 ? "sum(" + col + ") " + col : col);
		}
		return StringUtil.join(list, ",");
	}

	public static String formulasToGroupSql(List<String> fields, TargetSupport ts) {
		// An empty field list gives no clause at all.
		return fields.isEmpty() ? "" : " group by " + StringUtil.join(formulasToColumns(fields, ts), ",");
	}
}
