/*
 * Report DAO for SQL Server storage: it inherits every query and read-only guard from
 * ReportDataBaseDAO, reports type code 6, and throws RuntimeException for both validation lookups.
 */
package com.ec.report.core.dao.impl;

import com.ec.report.core.dao.ReportDataDAO;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.QueryBuilde;
import com.ec.report.core.engine.TargetSupport;
import com.ec.report.core.engine.validate.ReportValidateable;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @category 基于sqlserver本地存储方法实现 
 *
 */
public class ReportDataSQLServerDAO extends ReportDataBaseDAO implements ReportDataDAO{
	private static final Logger logger = LoggerFactory.getLogger(ReportDataSQLServerDAO.class);
	/**
	 * These fields share names with the base class fields; inherited methods read the base class
	 * ds and queryBuildeMap, filled by setDataSource and setQueryBuild.
	 */
	Map<String, QueryBuilde> queryBuildeMap;
	DataSource ds;
	private static final int timeout = 300000;
	
	@Override
	public int getType(){
		return 6;
	}
	

	
	@Override
	public List<Map<String, Integer>> reportValidateLine(TargetSupport ts,
			Map<String, ReportValidateable> ruleMap, List<String> keys,
			FormulaItemHandler fih) {
        // Always throws, whatever the arguments.
        throw new RuntimeException("reportValidateLine: SQLSERVER 不支持此操作.");
	}
	
	@Override
	public List<Map<String, Integer>> viewReportValidateResult(TargetSupport ts,
			Map<String, ReportValidateable> ruleMap, List<String> keys,
			FormulaItemHandler fih) {
        // Throws with the same message as reportValidateLine.
        throw new RuntimeException("reportValidateLine: SQLSERVER 不支持此操作.");
	}
}
