/*
 * Reads report data over JDBC. Each load method builds a SQL string from the TargetSupport table
 * and column mapping, runs it through a JdbcUtil built on the injected DataSource, and streams the
 * ResultSet into a binding or a processing handler. The write-style methods here only apply the
 * read-only guard. ds must be set before any load, and the two query-style loads also pass
 * queryBuildeMap to ReportDAOUtil.getWheres. Store type "2" selects straight from a named table;
 * any other store type wraps generated SQL as a subquery.
 */
package com.ec.report.core.dao.impl;

import com.ec.core.jdbc.JdbcSQL;
import com.ec.core.jdbc.ResultSetProcessHandle;
import com.ec.core.jdbc.util.JdbcUtil;
import com.ec.core.util.StringUtil;
import com.ec.report.core.dao.ReportDAOUtil;
import com.ec.report.core.dao.ReportDataDAO;
import com.ec.report.core.engine.EntryProcess;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.Hook;
import com.ec.report.core.engine.QueryBuilde;
import com.ec.report.core.engine.ReportData;
import com.ec.report.core.engine.ReportDataBinding;
import com.ec.report.core.engine.ReportValue;
import com.ec.report.core.engine.RepportTarget;
import com.ec.report.core.engine.TargetSupport;
import com.ec.report.core.engine.dataset.JDBCDataSet;
import com.ec.report.core.engine.jsonreport.Queryable;
import com.ec.report.core.engine.jsonreport.process.DataProcessHandle;
import com.ec.report.core.engine.validate.Ruleable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @category 方法实现基类
 *
 */
public abstract class ReportDataBaseDAO implements ReportDataDAO{
	private static final Logger logger = LoggerFactory.getLogger(ReportDataBaseDAO.class);
	/**
	 * Filled by setQueryBuild and handed to ReportDAOUtil.getWheres when the query-style loads
	 * build their where clause.
	 */
	Map<String, QueryBuilde> queryBuildeMap;
	DataSource ds;
	/**
	 * The four write-style methods throw a RuntimeException when this is 1; any other value lets
	 * them return without error at this level.
	 */
	int storeOperateType;//1只读
	/**
	 * timeout and fetchSize are passed unchanged into every JdbcUtil that the load methods create.
	 */
	public static final int timeout = 600000;
	public static final int fetchSize = 50;

	public void setStoreOperateType(int type){
		this.storeOperateType = type;
	}
	
	public int getStoreOperateType(){
		return this.storeOperateType;
	}
	
	/**
	 * Only the read-only guard runs here; with storeOperateType other than 1 the method returns
	 * without writing anything.
	 */
	public void saveReportData(ReportData rd, FormulaItemHandler fih) throws Exception{
		if(storeOperateType==1){
			throw new RuntimeException("存储操作类型为只读，不能进行写操作.");
		}
	}

	
	public void sumReportData(String reportid, String organid, String subOrganIds,String reportdate, 
			TargetSupport ts,Map<String, String> colMap, FormulaItemHandler fih) throws Exception{
		if(storeOperateType==1){
			throw new RuntimeException("存储操作类型为只读，不能进行写操作.");
		}
	}
	
	@Override
	public void reportValidate(TargetSupport ts,String reportdate, Ruleable rule, FormulaItemHandler fih) throws Exception{
		if(storeOperateType==1){
			throw new RuntimeException("存储操作类型为只读，不能进行写操作.");
		}
	}
	
	@Override
	public void deleteValidateResult(TargetSupport ts,String reportdate,FormulaItemHandler fih) throws Exception{
		if(storeOperateType==1){
			throw new RuntimeException("存储操作类型为只读，不能进行写操作.");
		}
	}
	
	public Object getDataSource(){
		return ds;
	}
	
	/**
	 * The argument must be a DataSource, otherwise the cast throws ClassCastException.
	 */
	public void setDataSource(Object obj){
		this.ds=((DataSource)obj);
	}
	
	public void setQueryBuild(Map<String, QueryBuilde> qbmap){
		this.queryBuildeMap = qbmap;
	}
	
	/**
	 * Runs one query per entry in the table-name map, filtered by report id, organ id and report
	 * date, and binds each row's mapped values to rdb under the row's item id.
	 */
	@Override
	public void loadReportData(final String reportid, final String organid, final String reportdate, final TargetSupport ts,
			final ReportDataBinding rdb, FormulaItemHandler fih) throws Exception {
		// Falls back to the literal column name CURRENCY when the mapping has none, which matches
		// the blank alias added below.
		final String columnCurrency = ts.getTableColumnName("CURRENCY")==null?"CURRENCY":ts.getTableColumnName("CURRENCY");
		final String columnItemId = ts.getTableColumnName("ITEM_ID");
		final String columnReportId = ts.getTableColumnName("REPORT_ID");
		final String columnOrganId = ts.getTableColumnName("ORGAN_ID");
		final String columnReportDate = ts.getTableColumnName("REPORT_DATE");
		
		JdbcUtil ju = new JdbcUtil(ds,timeout,fetchSize);
		rdb.bindTargetSupport(ts);
		
		for(String tablestr : ts.getTableNnameMap().keySet()){
			final Map<String, RepportTarget> columnMap = ts.getTableNnameMap().get(tablestr);
			logger.debug(reportid+"获取:"+tablestr+":"+reportdate);
			StringBuffer sql = new StringBuffer();  
			// When the mapping has no CURRENCY entry, an empty-string column aliased CURRENCY is
			// selected so the row reader can still fetch it.
			if(StringUtil.equals(ts.getStoreType(), "2")){
				sql.append("select ");
				sql.append(ts.getTableNnameMap().get(tablestr).containsKey("CURRENCY")?"":"'' CURRENCY,");
				sql.append( ReportDAOUtil.buildSelectDataSql(ts.getTableNnameMap().get(tablestr)) );
				sql.append(" from ");
				sql.append(tablestr);
			}else{
				// The table string is expanded by buildSQL and used as a derived table aliased
				// b_d_t_a_b, so the filters below apply to its output columns.
				sql.append("select b_d_t_a_b.*");
				sql.append(ts.getTableNnameMap().get(tablestr).containsKey("CURRENCY")?"":",'' CURRENCY");
				sql.append(" from (");
				sql.append(ReportDAOUtil.buildSQL(tablestr, fih));
				sql.append(") b_d_t_a_b");
			}
			
			// The three filters are placeholders, bound in order to reportid, organid and
			// reportdate in the createJdbcSQL call.
			sql.append(" where "+columnReportId+"=?");
			sql.append(" and "+columnOrganId+"=?");
			sql.append(" and "+columnReportDate+"=?");
			
			// The whole statement goes through buildSQL with fih; in the non-"2" branch the table
			// part has already been expanded once.
			String sqlstr = ReportDAOUtil.buildSQL(sql.toString(), fih);
			
			JdbcSQL js = JdbcUtil.createJdbcSQL(sqlstr,new Object[]{reportid,organid,reportdate});
			logger.debug( JdbcUtil.asString(js) );
			
			try{
				ju.executeQuery(js, new ResultSetProcessHandle(){
					@Override
					public void onProcess(ResultSet resultSet) throws SQLException {
						while(resultSet.next()){
							String itemid = resultSet.getString(columnItemId);
							String currency = resultSet.getString(columnCurrency);
							// A blank currency gives no key prefix, while a value such as USD
							// makes the key USD.<field>, so several currencies can coexist in one
							// values map.
							currency = StringUtil.isBlank(currency) ? "" : currency+".";
							Map values = new HashMap();
							for(RepportTarget tr : columnMap.values()){
								Object o = null; 
								// Type 1 targets are read as doubles, where JDBC returns 0 for SQL
								// NULL; every other type is read as a string.
								if(tr.getType()==1){
									o = resultSet.getDouble(tr.getTargetColumnName());
								}else{
									o = resultSet.getString(tr.getTargetColumnName());
								}
								values.put(currency+tr.getTargetField(), new ReportValue(tr.getType(), o));
							}
							rdb.bindData(reportid, itemid, values);
						}
						
					}
				});
			}finally{
				ju.close();
			}
		}
	}
	
	/**
	 * Builds a single query over ts.getTableName(), stores the total row count, optionally counts
	 * groups, then hands the rows to the DataProcessHandle and returns the final SQL. entryprocess
	 * must be a DataProcessHandle or the cast throws.
	 */
	public String loadReportData(final TargetSupport ts, final EntryProcess entryprocess,Queryable querys,
			String[][] groupss, List<String[]> orders, FormulaItemHandler fih, boolean pdb) throws Exception{
		final DataProcessHandle dph = (DataProcessHandle)entryprocess;
		
		JdbcUtil ju = new JdbcUtil(ds,timeout,fetchSize);
		StringBuffer sql = new StringBuffer();  
		String sqlstr = null;
		// Takes a string of the form "a,b" and returns ts.getRuleResult(a, b), so its input needs
		// at least two comma-separated parts.
		Hook<String,String> hook = new Hook<String,String>(){
			public String process(String obj) {
				String[] ss = StringUtil.split(obj, ',');
				return ts.getRuleResult(ss[0], ss[1]);
			}
		};
		
		String tablestr = ts.getTableName();
		if(StringUtil.equals(ts.getStoreType(), "2")){
			sql.append("select ");
			sql.append(ReportDAOUtil.buildSelectDataSql(ts.getTableNnameMap().get(tablestr)));
			sql.append(" from ");
			sql.append(tablestr);
			sql.append(" ");
		}else{
			// The table name is treated as a rule template, expanded through the hook and wrapped
			// as a subquery aliased a.
			tablestr = ReportDAOUtil.buildRuleSQL(tablestr, hook);
			sql.append(" select * from ("+tablestr+") a");
		}
		
		String where = ReportDAOUtil.getWheres(querys, ts, queryBuildeMap);
		if(where.length()>0){sql.append(" where "+where);}
		
		// For store type "2" the table rule is added here: joined with "and" when a where clause
		// exists, or starting the where clause otherwise; an empty rule adds nothing.
		if(StringUtil.equals(ts.getStoreType(), "2")){
			String ruleSql = ReportDAOUtil.buildRuleSQL(ts.getTableRule(), hook);
			if(where.length()>0 && ruleSql.length()>0){
				sql.append(" and "+ruleSql);
			}else if(where.length()==0 && ruleSql.length()>0){
				sql.append(" where "+ruleSql);
			}
		}
		
		if(orders!=null && orders.size()>0){
			sql.append(ReportDAOUtil.getOrderBys(orders, ts));
		}
		
		sqlstr = ReportDAOUtil.buildSQL(sql.toString(), fih);
		
		try{
			// Wraps the finished SQL, order by included, so the count reflects exactly the rows
			// streamed later.
			String sqlcount = "select count(0) from ("+sqlstr+") a ";
			logger.debug("获取sqlcount:"+sqlcount);
			int count = ju.executeQuery(JdbcUtil.createJdbcSQL(sqlcount));
			dph.setDetailTotalRow(count);
			
			// The count is also published to formula handling as a string value with type 0.
			fih.put("_Report_Result_Count", new ReportValue((byte) 0, Integer.toString(count)));
			
			if(groupss!=null){
				String groupstr = ReportDAOUtil.buildGroupss(groupss, ts);
				groupstr = groupstr.length()>0?" group by "+groupstr:"";
				// The inner query yields one row per group and the outer one counts them, e.g. 10
				// rows in 3 groups gives 3; with an empty group string the inner query returns one
				// row, giving 1.
				sqlcount = "select count(0) from (select count(0) from ("+sqlstr+") g "+groupstr+") a ";
				logger.debug("获取sqlcount:"+sqlcount);
				int groupcount = ju.executeQuery(JdbcUtil.createJdbcSQL(sqlcount));
				dph.setTrailerGroupRow(groupcount);
			}
			
			JdbcSQL js = JdbcUtil.createJdbcSQL(sqlstr);
			logger.debug( JdbcUtil.asString(js) );
			ju.executeQuery(js, new ResultSetProcessHandle(){
				@Override
				public void onProcess(ResultSet resultSet) throws SQLException {
					// The whole result set is processed in one call, with no extra arguments and
					// pdb passed through.
					dph.process(new JDBCDataSet(resultSet), ts, null, pdb);
				}
			});
			
		}finally{
			ju.close();
		}
		
		return sqlstr;
	}

	/**
	 * Selects the formulas for groups followed by columns, applies where, rule, group by and order
	 * by, records the SQL in fih under _query_sql and returns it. groups and columns must be
	 * non-null because both are added to cols.
	 */
	@Override
	public String loadReportData(final TargetSupport ts, final EntryProcess dph, final List<String> columns, Queryable querys,
		final List<String> groups,final List<String[]> orders, final FormulaItemHandler fih) throws Exception{
		JdbcUtil ju = new JdbcUtil(ds,timeout,fetchSize);
		StringBuffer resultSQl = new StringBuffer();
		Hook<String,String> hook = new Hook<String,String>(){
			public String process(String obj) {
				String[] ss = StringUtil.split(obj, ',');
				return ts.getRuleResult(ss[0], ss[1]);
			}
		};
		
		String tablestr = ts.getTableName();
		List<String> cols = new ArrayList();
		// Groups go first, so grouping columns precede data columns in the select list.
		cols.addAll(groups);
		cols.addAll(columns);
		StringBuffer fromtable = new StringBuffer();
		StringBuffer sql = new StringBuffer();
		
		if(StringUtil.equals(ts.getStoreType(), "2")){
			fromtable.append(tablestr);
			fromtable.append(" ");
		}else{
			// For non-"2" stores the expanded rule SQL becomes the source, aliased b.
			fromtable.append( "("+ReportDAOUtil.buildRuleSQL(tablestr, hook) +") b");
		}
		
		String  clientsql = ReportDAOUtil.formulasToSelectSql(cols, ts);
		sql.append("select "+clientsql+" from "+fromtable.toString()+" ");
		
		String where = ReportDAOUtil.getWheres(querys, ts, queryBuildeMap);
		if(where.length()>0){sql.append(" where "+where);}
		
		if(StringUtil.equals(ts.getStoreType(), "2")){
			String ruleSql = ReportDAOUtil.buildRuleSQL(ts.getTableRule(), hook);
			if(where.length()>0 && ruleSql.length()>0){
				sql.append(" and "+ruleSql);
			}else if(where.length()==0 && ruleSql.length()>0){
				sql.append(" where "+ruleSql);
			}
		}
		// Group by is appended after where and rule conditions and before order by, matching SQL
		// clause order.
		sql.append(ReportDAOUtil.formulasToGroupSql(groups, ts));
		
		if(orders!=null && orders.size()>0){
			sql.append(ReportDAOUtil.getOrderBys(orders, ts));
		}
		
		JdbcSQL js = JdbcUtil.createJdbcSQL( ReportDAOUtil.buildSQL(sql.toString(), fih) );
		resultSQl.append(JdbcUtil.asString(js));
		logger.debug( JdbcUtil.asString(js) );
		fih.put("_query_sql", JdbcUtil.asString(js));
		
		try{
			ju.executeQuery(js, new ResultSetProcessHandle(){
				@Override
				public void onProcess(ResultSet resultSet) throws SQLException {
					// columns and groups are handed to the processor as a two-element Object array
					// in that order.
					dph.process(new JDBCDataSet(resultSet), ts, new Object[]{columns, groups}, false);
				}
			});
			
		}finally{
			ju.close();
		}
		return resultSQl.toString();
	}
}
