package com.ec.report.core.engine.jsonreport;

import java.util.List;

/**
 * 查询条件 {指标, 操作符, 值}
 */
public interface Queryable {
	List<String[]> getQuerys();
}
