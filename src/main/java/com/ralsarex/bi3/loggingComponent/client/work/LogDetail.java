/*
 * Reads visit statistics for the application InitClient.APP_ID from the lkg_log_visit_count and
 * lkg_log_visit_locus tables through the "webos" QueryRunner, building each SQL statement as text
 * with caller strings passed through escapeSql. Rows are told apart by whether func_id, staff_id
 * and operate_type equal the literal 'KEY_OWN', and period filters pick a count_key. Per-key
 * counts are stored as map text, possibly split over count_value, count_value1 and count_value2,
 * which is rejoined, parsed by ObjectMapperUtil.stringToMap and summed by getHitCount or
 * getHitCountAsLong. Query methods return null rather than an empty collection when nothing
 * matches.
 */
package com.ralsarex.bi3.loggingComponent.client.work;

import com.ralsarex.bi3.loggingComponent.util.ObjectMapperUtil;
import com.ralsarex.dbutils.QueryRunner;
import com.ralsarex.dbutils.handlers.ArrayListHandler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogDetail
{
	 /**
	  * Shared instance created lazily by getInstance; the constructor is public, so other
	  * instances can exist alongside it.
	  */
	 private static LogDetail ld = null;
	 /**
	  * Taken from InitClient.dbMap once, in the constructor, so InitClient.dbMap must already hold
	  * "webos" then, and later changes to the map are not seen by this instance.
	  */
	 private QueryRunner transaction = null;

	public static LogDetail getInstance(){
			if (null == ld)
			{
				ld = new LogDetail();
			}
			return ld;
	 }
	public LogDetail()
	{
		transaction = InitClient.dbMap.get("webos");
	}

	/**
	 * Doubles single quotes so a value can be placed inside a quoted SQL literal.
	 */
	private static String escapeSql(String value)
	{
		// A null argument stays null, and StringBuffer.append then writes the text null inside the
		// quotes.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Ids of resources of the given type hit by the user, limited to idList when it is given.
	 * @return the ids, or null when none were found
	 */
	public List<String> getHitList(String userId,List<String> idList,int resourceType)
	{
		List<String> resourceIdList = null;
		Object[] resInfoObj=null;
		StringBuffer sql = new StringBuffer(); 
		// resourceType is an int written inside quotes, so 3 becomes '3' and is compared as text.
		sql.append("select distinct func_id from lkg_log_visit_count ").
		    append("where app_id = '").append(InitClient.APP_ID).append("' ").
		    append("and staff_id = '").append(escapeSql(userId)).append("' and res_type = '").append(resourceType).append("' ").
		    append("and operate_type = '").append("KEY_OWN").append("' ");
		StringBuffer idStr = new StringBuffer();
		// A non-empty idList becomes a quoted, comma-separated list, e.g. ["a","b"] gives 'a','b'.
		if(idList!=null && idList.size()>0){
			for (int i = 0; i < idList.size(); i++)
			{
				if (i == 0)
				{
					idStr.append("'").append(escapeSql(idList.get(i))).append("'");
				}
				else
				{
					idStr.append(",").append("'").append(escapeSql(idList.get(i))).append("'");
				}
			}
			if(idStr.length()!=0){
				sql.append(" and func_id in (").append(idStr).append(")");
			}
		}	
		else{
			// With a null or empty idList, every id except the 'KEY_OWN' one matches.
			sql.append(" and func_id != '").append("KEY_OWN").append("' ");
		}
		try 
		{
			// ArrayListHandler yields one Object[] per row in select-column order, so index 0 is
			// func_id.
			List<Object[]> idHitList= transaction.query(sql.toString(), new ArrayListHandler());
			if(idHitList != null && idHitList.size()>0){
				resourceIdList = new ArrayList<String>();
				for (int i = 0; i < idHitList.size(); i++){
					resInfoObj = idHitList.get(i);
					resourceIdList.add(resInfoObj[0].toString());
				}
			}
		}
		catch (SQLException e)
		{
			// resourceIdList is only assigned after the query returns, so a SQLException leads to
			// a null result.
			e.printStackTrace();
		}			
		// Null both when no rows match and when the query failed, so callers must check for null.
		return resourceIdList;
	}

	/**
	 * Hit counts and distinct hitting users per resource of the given type for the
	 * period type ("Y", "M" or "W"), with the hit count summed over dateList.
	 * @return one map per resource, or null when none were found
	 */
	public List<Map<String, String>> getHitList(int resourceType,String dateType,List<String> dateList)
	{
		List<Map<String, String>> resourceList = null;
		Map<String, String> resInfoMap = null;	
		Object[] resInfoObj=null;
		StringBuffer sql = new StringBuffer(); 
		// Subquery t2 counts distinct staff_id per func_id over rows whose staff_id is not
		// 'KEY_OWN'; t1 takes the rows whose staff_id is 'KEY_OWN' for name and counts, joined on
		// func_id.
		sql.append("select distinct t1.func_id,t1.res_name,t2.snum,t1.count_value,t1.count_value1,t1.count_value2 ").
			append("from lkg_log_visit_count t1,").
			append("(select func_id,count(distinct staff_id) snum ").
			append("from lkg_log_visit_count ").
			append("where app_id = '").append(InitClient.APP_ID).append("' ").
			append("and count_type = 'V' ").
			append("and func_id != '").append("KEY_OWN").append("' ").
			append("and staff_id != '").append("KEY_OWN").append("' ").
			append("and operate_type = '").append("KEY_OWN").append("' ").
			append("and res_type = '").append(resourceType).append("' ");
		// Any dateType other than "Y", "M" or "W" adds no count_key filter, so rows of every
		// count_key match.
		if("Y".equals(dateType)){
			sql.append("and count_key = '").append("yearCount").append("' ");
		}else if("M".equals(dateType)){
			sql.append("and count_key = '").append("monthCount").append("' ");
		}else if("W".equals(dateType)){
			sql.append("and count_key = '").append("weekCount").append("' ");
		}
		sql.append("group by func_id) t2 ").
			append("where t1.app_id = '").append(InitClient.APP_ID).append("' ").
			append("and t1.count_type = 'V' ").
			append("and t1.func_id != '").append("KEY_OWN").append("' ").
			append("and t1.staff_id = '").append("KEY_OWN").append("' ").
			append("and t1.operate_type = '").append("KEY_OWN").append("' ").
			append("and t1.res_type = '").append(resourceType).append("' ");
		// Must apply the same count_key as the subquery, or snum and the counts would come from
		// different periods.
		if("Y".equals(dateType)){
			sql.append("and t1.count_key = '").append("yearCount").append("' ");
		}else if("M".equals(dateType)){
			sql.append("and t1.count_key = '").append("monthCount").append("' ");
		}else if("W".equals(dateType)){
			sql.append("and t1.count_key = '").append("weekCount").append("' ");
		}
		sql.append("and t1.func_id = t2.func_id order by t1.func_id");
		try {
			List<Object[]> resourceInfoList= transaction.query(sql.toString(), new ArrayListHandler());
			if(resourceInfoList != null && resourceInfoList.size()>0){
				resourceList = new ArrayList<Map<String, String>>();
				String countValue =null;
				for (int i = 0; i < resourceInfoList.size(); i++)
				{
					resInfoMap = new HashMap<String, String>();
					resInfoObj = resourceInfoList.get(i);
					resInfoMap.put("resourceId", resInfoObj[0].toString());
					resInfoMap.put("resourceName", resInfoObj[1].toString());
					// The three count columns are joined in column order, a null column adding
					// nothing, to rebuild the full map text before parsing.
					countValue = (resInfoObj[3]==null?"":resInfoObj[3].toString())+
					             (resInfoObj[4]==null?"":resInfoObj[4].toString())+
					             (resInfoObj[5]==null?"":resInfoObj[5].toString());
					// getHitCount sums only the keys named in dateList; an empty dateList sums
					// every key.
					resInfoMap.put("hitCount", getHitCount(dateList,countValue));
					// snum from t2, the number of distinct staff_id values for this func_id.
					resInfoMap.put("hitUserNumber", resInfoObj[2].toString());
					resourceList.add(resInfoMap);
				}
			}
		} catch (Exception e) {
			// Any failure, including a parse or number error from getHitCount, is logged, and the
			// list built so far is returned, which may hold fewer rows than the query found.
			e.printStackTrace();
		}		
		return resourceList;
	}
	
	/**
	 * All-time hit counts and distinct hitting users per resource of the given type.
	 */
	public List<Map<String, String>> getHitList(int resourceType)
	{
		List<Map<String, String>> resourceList = null;
		Map<String, String> resInfoMap = null;	
		Object[] resInfoObj=null;
		StringBuffer sql = new StringBuffer(); 
		// Fixed to count_key 'allCount', and only count_value is read, without count_value1 or
		// count_value2.
		sql.append("select distinct t1.func_id,t1.res_name,t2.snum,t1.count_value ").
			append("from lkg_log_visit_count t1,").
			append("(select distinct func_id,count(distinct staff_id) snum ").
			append("from lkg_log_visit_count ").
			append("where app_id = '").append(InitClient.APP_ID).append("' ").
			append("and count_type = 'V' ").
			append("and func_id != '").append("KEY_OWN").append("' ").
			append("and staff_id != '").append("KEY_OWN").append("' ").
			append("and operate_type = '").append("KEY_OWN").append("' ").
			append("and res_type = '").append(resourceType).append("' ").
			append("group by func_id) t2 ").
			append("where t1.app_id = '").append(InitClient.APP_ID).append("' ").
			append("and t1.count_type = 'V' ").
			append("and t1.func_id != '").append("KEY_OWN").append("' ").
			append("and t1.staff_id = '").append("KEY_OWN").append("' ").
			append("and t1.operate_type = '").append("KEY_OWN").append("' ").
			append("and t1.res_type = '").append(resourceType).append("' ").
			append("and t1.count_key = '").append("allCount").append("' ").
			append("and t1.func_id = t2.func_id order by t1.func_id");
		try {
			List<Object[]> resourceInfoList= transaction.query(sql.toString(), new ArrayListHandler());
			if(resourceInfoList != null && resourceInfoList.size()>0){
				resourceList = new ArrayList<Map<String, String>>();
				String countValue =null;
				for (int i = 0; i < resourceInfoList.size(); i++)
				{
					resInfoMap = new HashMap<String, String>();
					resInfoObj = resourceInfoList.get(i);
					resInfoMap.put("resourceId", resInfoObj[0].toString());
					resInfoMap.put("resourceName", resInfoObj[1].toString());
					countValue = resInfoObj[3]==null?"":resInfoObj[3].toString();
					// A null dateList makes getHitCount add up every value in the parsed map.
					resInfoMap.put("hitCount", getHitCount(null,countValue));
					resInfoMap.put("hitUserNumber", resInfoObj[2].toString());
					resourceList.add(resInfoMap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return resourceList;
	}
	
	/**
	 * Parses countValue into a map and sums the values under the keys in dateList, skipping keys
	 * it lacks, or all values when dateList is null or empty; e.g. {a:2, b:5} with [a, c] gives 2,
	 * with null gives 7. Empty or null text gives "0", and a non-numeric value throws
	 * NumberFormatException from Long.valueOf.
	 */
	private String getHitCount(List<String> dateList,String countValue) throws Exception{
		Map<String, String> result =null;
		if(countValue!=null && !"".equals(countValue)){
			result = ObjectMapperUtil.getInstance().stringToMap(countValue);
			Long hitCount = 0L;
			if(dateList!=null && dateList.size()>0){
				Object value = null;
				for(int i=0;i<dateList.size();i++){
					value = result.get(dateList.get(i));
					if(value!=null){
						hitCount+=Long.valueOf(value.toString());
					}
				}						
			}else{
				Object value = null;
				for (String key: result.keySet()){
					value = result.get(key);
					if(value!=null){
						hitCount+=Long.valueOf(value.toString());
					}
				}
			}
			return hitCount.toString();
		}
			return "0";
	}
	
	/**
	 * Same summing as getHitCount, but keys come from an array and the total is returned as a
	 * Long.
	 */
	private Long getHitCountAsLong(String[] dateArr,String countValue) throws Exception{
		Map<String, String> result =null;
		if(countValue!=null && !"".equals(countValue)){
			result = ObjectMapperUtil.getInstance().stringToMap(countValue);
			Long hitCount = 0L;
			if(dateArr!=null && dateArr.length>0){
				Object value = null;
				for(int i=0;i<dateArr.length;i++){
					value = result.get(dateArr[i]);
					if(value!=null){
						hitCount+=Long.valueOf(value.toString());
					}
				}						
			}else{
				Object value = null;
				for (String key: result.keySet()){
					value = result.get(key);
					if(value!=null){
						hitCount+=Long.valueOf(value.toString());
					}
				}
			}
			return hitCount;
		}
			return 0L;
	}
	
	/**
	 * Hit counts of the user per resource, summed over the comma-separated dates
	 * (all dates when date is null).
	 * 
	 * @param resourceId comma-separated resource ids, or null for all
	 * @return resource id to hit count, or null when none were found
	 */
	public Map<String, Long> getMenuOperLogCount(String userId,String resourceType,
	                    String resourceId,String dateType,String date) throws Exception
	{
		Map<String, Long> resInfoMap = null;	
		Object[] resInfoObj=null;
		StringBuffer sql = new StringBuffer(); 
		sql.append("select distinct func_id,count_value,count_value1,count_value2 ").
			append("from lkg_log_visit_count ").
			append("where app_id = '").append(InitClient.APP_ID).append("' ").
			append("and count_type = 'V' ");
		// Comma-separated ids are quoted one by one, e.g. "a,b" gives 'a','b'; a string of only
		// commas splits to an empty array and leaves no func_id filter at all.
		if(resourceId!=null){
			String[] funcIdS = resourceId.split(",");
			StringBuffer funcIdBuffer = new StringBuffer();
		    for(String funcId:funcIdS){
		    	if(funcIdBuffer.length()==0){
		    		funcIdBuffer.append("'").append(escapeSql(funcId)).append("'");
		    	}else{
		    		funcIdBuffer.append(",").append("'").append(escapeSql(funcId)).append("'");
		    	}
		    }
		    if(funcIdBuffer.length()!=0){
		    	sql.append("and func_id in (").append(funcIdBuffer.toString()).append(") ");
		    }			
		}else{
			sql.append("and func_id != '").append("KEY_OWN").append("' ");
		}
		// Unlike the other methods, resourceType here is a String and is escaped before use.
		sql.append("and staff_id = '").append(escapeSql(userId)).append("' ").
		    append("and operate_type = '").append("KEY_OWN").append("' ").
			append("and res_type = '").append(escapeSql(resourceType)).append("' ");
		// As elsewhere, an unmatched dateType adds no count_key filter, so rows of several periods
		// can come back for one func_id.
		if("Y".equals(dateType)){
			sql.append("and count_key = '").append("yearCount").append("' ");
		}else if("M".equals(dateType)){
			sql.append("and count_key = '").append("monthCount").append("' ");
		}else if("W".equals(dateType)){
			sql.append("and count_key = '").append("weekCount").append("' ");
		}
		try {
			List<Object[]> resourceInfoList= transaction.query(sql.toString(), new ArrayListHandler());
			if(resourceInfoList != null && resourceInfoList.size()>0){
				resInfoMap = new HashMap<String,Long>();
				String countValue =null;
				for (int i = 0; i < resourceInfoList.size(); i++)
				{					
					resInfoObj = resourceInfoList.get(i);
					countValue = (resInfoObj[1]==null?"":resInfoObj[1].toString())+
								 (resInfoObj[2]==null?"":resInfoObj[2].toString())+
								 (resInfoObj[3]==null?"":resInfoObj[3].toString());
					// date is split on commas into the map keys to sum, e.g. "k1,k2" sums the
					// values under k1 and k2.
					if(date!=null){
						// A func_id found in more than one row keeps only the last row's total,
						// since put replaces the earlier value.
						resInfoMap.put(resInfoObj[0].toString(),  getHitCountAsLong(date.split(","),countValue));
					}else{
						resInfoMap.put(resInfoObj[0].toString(),  getHitCountAsLong(null,countValue));
					}					
				}
			}
			// Null when no rows match; an empty map is never returned.
			return resInfoMap;
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike getHitList, failures are logged and then rethrown to the caller.
			throw e;
		}
	}

	/**
	 * Resources last visited at or after startTime.
	 * @return resource id to resource name, or null when none were found
	 */
	public Map<String, String> getMenuHited(String startTime) throws Exception
	{
		Map<String, String> resInfoMap = null;	
		Object[] resInfoObj=null;
		StringBuffer sql = new StringBuffer(); 
		// Reads the LastVisitDate entries from lkg_log_visit_locus; startTime is compared with
		// count_value as a quoted literal, so the database's comparison rules for that column
		// decide the match.
		sql.append("select distinct func_id,res_name ").
			append("from lkg_log_visit_locus ").
			append("where app_id = '").append(InitClient.APP_ID).append("' ").
			append("and count_type = 'V' ").
			append("and staff_id = '").append("KEY_OWN").append("' ").
			append("and func_id != '").append("KEY_OWN").append("' ").
			append("and operate_type = '").append("KEY_OWN").append("' ").
			append("and count_key = 'LastVisitDate' ").
			append("and count_value >= '").append(escapeSql(startTime)).append("' ").
			append("order by func_id");
		try {
			List<Object[]> resourceInfoList= transaction.query(sql.toString(), new ArrayListHandler());
			if(resourceInfoList != null && resourceInfoList.size()>0){
				resInfoMap = new HashMap<String,String>();
				for (int i = 0; i < resourceInfoList.size(); i++)
				{					
					resInfoObj = resourceInfoList.get(i);
					// If one func_id comes with several res_name values, the last row's name is
					// kept.
					resInfoMap.put(resInfoObj[0].toString(),resInfoObj[1].toString());
				}
			}
			return resInfoMap;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}
	
}
