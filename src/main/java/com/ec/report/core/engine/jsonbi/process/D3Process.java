/*
 * Turns result-set rows into a comma-separated run of object literals, one per row. Group columns
 * come first, then value columns, and each is named dim1, dim2… or v1, v2… according to its column
 * type. The whole text is returned as the only element of a list.
 */
package com.ec.report.core.engine.jsonbi.process;

import com.ec.report.core.dao.ReportDAOUtil;
import com.ec.report.core.engine.Hook;
import com.ec.report.core.engine.TargetSupport;
import com.ec.report.core.engine.dataset.DataResultSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class D3Process implements BiEntryProcess{
	private static final String FLAG_SPLIT=",";
	private static final String FLAG_ASSIGN=":";
	private static final String FLAG_DESC="'";
	private static final String FLAG_BEGIN="{";
	private static final String FLAG_END="}";
	
	/**
	 * Type 0 columns take dimension names and type 1 columns take value names. Each hook raises
	 * its own counter in the shared int array before naming, so the first of each kind is numbered
	 * 1.
	 */
	private static final Map<Byte,Hook<String,int[]>> Column_map=new HashMap<Byte,Hook<String,int[]>>();
	static{
		Column_map.put((byte) 0,new Hook<String,int[]>(){
			public String process(int[] obj) {
				obj[0]++;
				return "dim" + obj[0];
			}
		});
		Column_map.put((byte) 1, new Hook<String,int[]>(){
			public String process(int[] obj) {
				obj[1]++;
				return "v" + obj[1];
			}
		});
	}
	public byte getType() {
		return 4;
	}
	public Object process( DataResultSet rs, TargetSupport ts, Object obj,boolean pdb) {
		List<String> list=new ArrayList<String>();
		StringBuffer sb=new StringBuffer();
		Object[] objs =(Object[])obj;
		List<String> columns=ReportDAOUtil.formulasToColumns((List<String>)objs[0], ts);
		List<String> groups=ReportDAOUtil.formulasToColumns((List<String>)objs[1], ts);
		boolean flag=false;
		int[] cindex=new int[2];
		while(rs.next()){
			// A flag still set by the previous row's last pair puts a comma between row objects.
			// It is then cleared so that the first pair of this row gets no comma.
			if(flag)addFlag(sb, FLAG_SPLIT);
			flag=false;
			// The counters restart for each row, so a group value East and a value of 100 give
			// {'dim1':'East','v1':'100'} on every row.
			cindex[0]=0;
			cindex[1]=0;
			sb.append(FLAG_BEGIN);
			for (int g = 0; g < groups.size(); g++) {
				if(flag)addFlag(sb, FLAG_SPLIT);
				byte type = ts.getColumnMap().get(groups.get(g)).getType();
				String col=Column_map.get(type).process(cindex);
				wrap(sb, col, FLAG_DESC);
				addFlag(sb, FLAG_ASSIGN);
				wrap(sb, rs.getString(groups.get(g)), FLAG_DESC);
				flag=true;
			}
			for (int c = 0; c < columns.size(); c++) {
				if(flag)addFlag(sb, FLAG_SPLIT);
				byte type = ts.getColumnMap().get(columns.get(c)).getType();
				String col=Column_map.get(type).process(cindex);
				wrap(sb, col, FLAG_DESC);
				addFlag(sb, FLAG_ASSIGN);
				wrap(sb, rs.getString(columns.get(c)), FLAG_DESC);
				flag=true;
			}
			sb.append(FLAG_END);
		}
		System.out.println(sb);
		list.add(sb.toString());
		return list;
	}
	private static void wrap(StringBuffer sb,String name,String  flag){
		sb.append(flag);
		// Backslashes are doubled before quotes are escaped, because otherwise the backslash added
		// for a quote would be doubled as well; O'Brien becomes 'O\'Brien'.
		sb.append(name.replace("\\", "\\\\").replace(flag, "\\" + flag));
		sb.append(flag);
	}
	private static void addFlag(StringBuffer sb,String flag){
		sb.append(flag);
	}
}
