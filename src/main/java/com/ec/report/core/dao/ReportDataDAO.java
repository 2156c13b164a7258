/*
 * Contract for report data storage. Implementations load a report's values into a binding, run
 * filtered and grouped queries through an entry processor, and run, clear and read validation
 * results. Every method takes the TargetSupport that describes tables and columns, and each method
 * except getType also takes the FormulaItemHandler of computed items.
 */
package com.ec.report.core.dao;

import com.ec.report.core.engine.EntryProcess;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.ReportDataBinding;
import com.ec.report.core.engine.TargetSupport;
import com.ec.report.core.engine.jsonreport.Queryable;
import com.ec.report.core.engine.validate.ReportValidateable;
import com.ec.report.core.engine.validate.Ruleable;

import java.util.List;
import java.util.Map;

public interface ReportDataDAO {
	int getType();

	void loadReportData(String reportid, String organid, String reportdate, TargetSupport ts, ReportDataBinding rdb,
			FormulaItemHandler fih) throws Exception;

	/**
	 * Query form built from selected columns, where conditions, groups and orders, with rows
	 * handed to the EntryProcess.
	 */
	String loadReportData(TargetSupport ts, EntryProcess dph, List<String> columns, Queryable querys,
			List<String> groups, List<String[]> orders, FormulaItemHandler fih) throws Exception;

	void reportValidate(TargetSupport ts, String reportdate, Ruleable rule, FormulaItemHandler fih) throws Exception;

	void deleteValidateResult(TargetSupport ts, String reportdate, FormulaItemHandler fih) throws Exception;

	List<Map<String, Integer>> reportValidateLine(TargetSupport ts, Map<String, ReportValidateable> ruleMap,
			List<String> keys, FormulaItemHandler fih);

	List<Map<String, Integer>> viewReportValidateResult(TargetSupport ts, Map<String, ReportValidateable> ruleMap,
			List<String> keys, FormulaItemHandler fih);
}
