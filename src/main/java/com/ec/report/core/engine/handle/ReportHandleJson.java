/*
 * Fills the cells of a report layout with per-instance formulas. buildCell sends fixed cells (type
 * -1) one way and area cells another, and both end in EngineUtil.build with the generate formula.
 * Persist formulas are rewritten so that their middle segment points at the data, using either the
 * row's item id or the primary-key values of the report's target support joined with ^. The static
 * hook map turns each primary-key column name into its value.
 */
package com.ec.report.core.engine.handle;

import com.ec.core.util.StringUtil;
import com.ec.report.core.engine.EngineUtil;
import com.ec.report.core.engine.FormulaItemHandler;
import com.ec.report.core.engine.Hook;
import com.ec.report.core.engine.ReportContext;
import com.ec.report.core.engine.RepportTarget;
import com.ec.report.core.engine.TargetSupport;
import com.ec.report.core.engine.jsonreport.CellDataMetaable;
import com.ec.report.core.engine.jsonreport.DataMetaable;
import com.ec.report.core.engine.jsonreport.ReportFormateEntityable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportHandleJson implements ReportHandle{
	/**
	 * Each hook reads from an array of two String arrays: index 0 holds the organ id and report
	 * date, and index 1 holds the decomposed formula, whose segments 0 to 2 give REPORT_ID,
	 * ITEM_ID and CURRENCY.
	 */
	private static final Map<String,Hook<String,Object[]>>  FORMULAP_PRIMARYKEY_PROCESS_MAP=new HashMap<String,Hook<String,Object[]>>();
	static{
		FORMULAP_PRIMARYKEY_PROCESS_MAP.put("ORGAN_ID", new Hook<String,Object[]>(){
			public String  process(Object[] obj){
				return ((String[])obj[0])[0];
			}
		});
		FORMULAP_PRIMARYKEY_PROCESS_MAP.put("REPORT_DATE", new Hook<String,Object[]>(){
			public String  process(Object[] obj){
				return ((String[])obj[0])[1];
			}
		});
		FORMULAP_PRIMARYKEY_PROCESS_MAP.put("REPORT_ID", new Hook<String,Object[]>(){
			public String  process(Object[] obj){
				return ((String[])obj[1])[0];
			}
		});
		FORMULAP_PRIMARYKEY_PROCESS_MAP.put("ITEM_ID", new Hook<String,Object[]>(){
			public String  process(Object[] obj){
				return ((String[])obj[1])[1];
			}
		});
		FORMULAP_PRIMARYKEY_PROCESS_MAP.put("CURRENCY", new Hook<String,Object[]>(){
			public String  process(Object[] obj){
				return ((String[])obj[1])[2];
			}
		});
	}
	public void build(ReportFormateEntityable rf) {
		
	}
	public void buildRow(int row, DataMetaable dm) {
		
	}
	public void buildCell(int row, int col, DataMetaable dm, CellDataMetaable basecell, FormulaItemHandler fih, int type, String itemid) {
		if(type==-1){
			buildFixedCell(fih,basecell);
		}else{
			buildAreaCell(row, col, dm, fih, basecell, itemid);
		}
	}
	public void buildFinish(ReportFormateEntityable rf) {
		
	}
	
	private static void buildAreaCell(int r, int c, DataMetaable dm, FormulaItemHandler baseItemHandler,
			CellDataMetaable basecell, String itemid) {
		String gf=basecell.getGenerateFormat();
		String formula=basecell.getPersistFormat();
		// A braced formula only has its second dot-separated segment replaced by the row's item
		// id, so {R1.A.CNY} with item id X becomes R1.X.CNY. A formula without braces is resolved
		// by primary key, and an empty one is kept as it is.
		if(formula.length()>0&&formula.indexOf("{")>-1){
			formula=formula.replace("{", "");
			formula=formula.replace("}", "");
			String[] fs=formula.split("\\.");
			fs[1]=itemid;
			formula=StringUtil.join(fs, ".");
		}else if(formula.length()>0&&formula.indexOf("{")<0){
			formula=makePersistFormula(baseItemHandler, formula);
		}
		// The template cell is cloned so that every area cell gets its own formula, whereas a
		// fixed cell is changed in place.
		CellDataMetaable cell=basecell.cloneCell();
		cell.setPersistFormat(formula);
		EngineUtil.build(gf,cell,baseItemHandler);
		dm.set(r, c, cell);
	}
	
	private static void buildFixedCell(FormulaItemHandler baseItemHandler, CellDataMetaable cell) {
		String generateFormula=cell.getGenerateFormat();
		String persistformula=cell.getPersistFormat();
		if(StringUtil.isNotBlank(persistformula)){
			cell.setPersistFormat(makePersistFormula(baseItemHandler, persistformula));
		}
		if(StringUtil.isNotBlank(generateFormula)){
			EngineUtil.build(generateFormula,cell,baseItemHandler);
		}
	}
	private static String makePersistFormula(FormulaItemHandler baseItemHandler,
			String persistformula) {
		String[] f= EngineUtil.decomposeFormula(persistformula);
		String organid = baseItemHandler.get("ORGAN_ID").toString();
		String reportdate = baseItemHandler.get("REPORTDATE").toString();
		ReportContext rc =baseItemHandler.getReportContext();
		List<RepportTarget> keys =getTargetable(rc, f[0], organid, reportdate).getPrimaryKeys();
		final Object[] objs={new String[]{organid,reportdate},f};
		// The join reads f through objs, so it must finish before f[1] is overwritten. With keys
		// ORGAN_ID and ITEM_ID, organ O1 and a formula that decomposes into R1, A and CNY, the
		// result is R1.O1^A.CNY.
		String fs=EngineUtil.join(keys, "^", new Hook<String,RepportTarget>(){
			public String process(RepportTarget rt){
				return getPrimarykeyValue(rt.getTargetField(),objs);
			}
		});
		f[1]=fs;
		return StringUtil.join(f, ".");
	}
	
	private static TargetSupport getTargetable(ReportContext rc,String reportid,String organid,String reportdate){
		return rc.getTargetable().getTargetSupport(reportid, organid, reportdate);
	}
	/**
	 * A key column missing from the map throws a RuntimeException, so fixed reports support only
	 * the five columns listed there.
	 */
	public static String getPrimarykeyValue(String key,Object[] obj){
		if(FORMULAP_PRIMARYKEY_PROCESS_MAP.containsKey(key)){
			return FORMULAP_PRIMARYKEY_PROCESS_MAP.get(key).process(obj);
		}
		throw new RuntimeException("固定报表不支持的主键列:"+key);
	}
}
