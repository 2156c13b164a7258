/*
 * Maps report indicator fields to storage columns, grouped by table, and holds named rule
 * conditions. Fields are resolved by searching every table's map. getColumnMap re-keys the main
 * table's targets by column name, and getRuleResult turns a rule name and a column into an SQL
 * condition.
 */
package com.ec.report.core.engine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报表数据的存储: 存储类型"2"时表名对应指标, 否则为SQL语句对应指标
 */
public class TargetSupport {
	private String storeType;
	private String tableName;
	/**
	 * The outer key is the table name and the inner key is the field name.
	 */
	private Map<String, Map<String, RepportTarget>> tableNnameMap;
	private String tableRule = "";
	private Map<String, String> rules = new HashMap<String, String>();
	private List<RepportTarget> primaryKeys;

	public TargetSupport(String storeType, String tableName, Map<String, Map<String, RepportTarget>> tableNnameMap) {
		this.storeType = storeType;
		this.tableName = tableName;
		this.tableNnameMap = tableNnameMap;
	}

	public String getStoreType() {
		return storeType;
	}

	public String getTableName() {
		return tableName;
	}

	public Map<String, Map<String, RepportTarget>> getTableNnameMap() {
		return tableNnameMap;
	}

	public String getTableRule() {
		return tableRule;
	}

	public void setTableRule(String tableRule) {
		this.tableRule = tableRule;
	}

	public void setRules(Map<String, String> rules) {
		this.rules = rules;
	}

	public List<RepportTarget> getPrimaryKeys() {
		return primaryKeys;
	}

	public void setPrimaryKeys(List<RepportTarget> primaryKeys) {
		this.primaryKeys = primaryKeys;
	}

	public String getTableColumnName(String field) {
		// Tables are searched in map iteration order and the first table holding the field wins;
		// the result is null when none does.
		for (Map<String, RepportTarget> targets : tableNnameMap.values()) {
			if (targets.containsKey(field)) {
				return targets.get(field).getTargetColumnName();
			}
		}
		return null;
	}

	public Map<String, RepportTarget> getColumnMap() {
		Map<String, RepportTarget> map = new HashMap<String, RepportTarget>();
		// Rebuilt on every call, and the main table must be present in the map.
		for (RepportTarget rt : tableNnameMap.get(tableName).values()) {
			map.put(rt.getTargetColumnName(), rt);
		}
		return map;
	}

	public String getRuleResult(String name, String column) {
		if (!rules.containsKey(name)) {
			throw new EngineException("未定义的规则:" + name);
		}
		// The rule text follows the column: rule "> 0" on amt gives "amt > 0".
		return column + " " + rules.get(name);
	}
}
