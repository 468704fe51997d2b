/*
 * Stores operation and visit log records in the "client" database through InitClient's controller,
 * one transaction per record, and shifts timestamps by per-month server time offsets. The offsets
 * live in InitClient.timeDifferenceMap, keyed by "yyyyMM". storageCheckTime fills that map and
 * also saves the entry to a properties file. getToday and getOperTime read the map, and they call
 * InitClient.systemTimeCheckImp when the current month has no entry and
 * InitClient.isRequestToServer is false. clientDisasterRecovery rebuilds InitClient.hosts from a
 * host-to-flag map, recreates the hash ring and rewrites the blacklist file.
 */
package com.ralsarex.bi3.loggingComponent.client.work;

import com.ralsarex.bi3.loggingComponent.client.bean.LogHost;
import com.ralsarex.bi3.loggingComponent.util.DateUtil;
import com.ralsarex.bi3.loggingComponent.util.ObjectMapperUtil;
import com.ralsarex.dbutils.QueryRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * @ClassName: ClientTools.java @Description:数据库处理工具类
 * 
 */
public class ClientTools {
	protected static final Logger LOG = Logger.getLogger(ClientTools.class);
	private static ClientTools logTools = null;

	/** 数据库实例 */
	private QueryRunner transaction = null;

	/**
	 * 获取工具类实例
	 * 
	 */
	public static ClientTools getInstance() {
		// Builds the shared instance on the first call, and every later call returns that same
		// object.
		if (logTools == null) {
			logTools = new ClientTools();
		}
		return logTools;
	}

	/**
	 * 构造函数，获取数据库实例
	 * 
	 */
	public ClientTools() {
		// InitClient.dbMap must already hold the "client" entry, because this reads it only once,
		// at construction.
		transaction = InitClient.dbMap.get("client");
	}

	/**
	 * @FUNC: boolean operLogStorage
	 * @DESC: 操作日志信息入库
	 * @PARAM: String logInfo 日志信息
	 */
	public boolean operLogStorage(String logInfo) {
		// Returns true only when parsing, the controller's inserts and the commit all succeed. Any
		// exception rolls back and returns false instead of being thrown.
		boolean saveFlg = true;
		Connection con = null;
		Map<String, Object> logMap = null;
		try {
			logMap = ObjectMapperUtil.getInstance().stringToLogMap(logInfo);
			con = transaction.getDataSource().getConnection();
			// Auto-commit is off so that every statement the controller runs on con is committed
			// or rolled back as one unit.
			con.setAutoCommit(false);
			InitClient.getControllerClass().operLogStorage(transaction, con,
					logMap);
			con.commit();
		} catch (Exception e) {
			try {
				if (con != null) {
					con.rollback();
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			saveFlg = false;
			System.out.println("操作日志信息入库过程出现异常：" + e.toString());
			LOG.error("操作日志信息入库过程出现异常：" + e.toString());
			e.printStackTrace();
		}finally {
			try {
				if(con != null){
					// Closing in finally returns the connection on both the success and the
					// failure path.
					con.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return saveFlg;
	}

	/**
	 * @FUNC: boolean visitLogStorage
	 * @DESC: 访问日志信息入库
	 * @PARAM: String logInfo 日志信息
	 */
	public boolean visitLogStorage(String logInfo) {
		// Uses the same transaction pattern as operLogStorage, but calls the controller's
		// visitLogStorage.
		boolean saveFlg = true;
		Connection con = null;
		Map<String, Object> logMap = null;
		try {
			logMap = ObjectMapperUtil.getInstance().stringToLogMap(logInfo);
			con = transaction.getDataSource().getConnection();
			con.setAutoCommit(false);
			InitClient.getControllerClass().visitLogStorage(transaction, con,
					logMap);
			con.commit();
		} catch (Exception e) {
			try {
				if (con != null) {
					con.rollback();
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			saveFlg = false;
			System.out.println("访问日志信息入库过程出现异常：" + e.toString());
			LOG.error("访问日志信息入库过程出现异常：" + e.toString());
			e.printStackTrace();
		}finally {
			try {
				if(con != null){
					con.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return saveFlg;
	}

	/**
	 * @FUNC: boolean checkTableIsExist
	 * @DESC: 校验日志表是否存在 true:存在; false:不存在
	 */
	public boolean checkTableIsExist() {
		return InitClient.getControllerClass().checkClientTableIsExist(
				transaction);
	}
	
	/**
	 * @Description: Client端获取按服务器时间偏移量校正后的当前时间。
	 * @return String
	 */
	public String getToday() {
		// The month key has the same "yyyyMM" shape that storageCheckTime puts into the map.
		String nowMonth = DateUtil.getInstance().getToday("yyyyMM");
		Long difference = InitClient.timeDifferenceMap.get(nowMonth);
		// difference was read before the check, so offsets loaded by this call only help later
		// calls.
		if(difference == null && !InitClient.isRequestToServer) {
			InitClient.systemTimeCheckImp();
		}
		
		if(difference != null) {
			if(difference.longValue() != 0) {
				return DateUtil.getInstance().getSystemTimeByDifferenceTime("yyyyMMddHHmmss", difference);
			}
		} else {
			// Falls back to last month's offset, taking the first six characters of that month's
			// start day as the key.
			String lastMonth = DateUtil.getInstance().getLastMonthStartDay(
					DateUtil.getInstance().getToday("yyyyMMdd"), "yyyyMMdd").substring(0, 6);
			difference = InitClient.timeDifferenceMap.get(lastMonth);
			if(difference != null && difference.longValue() != 0) {
				return DateUtil.getInstance().getSystemTimeByDifferenceTime("yyyyMMddHHmmss", difference);
			}
		}
			
		// When the offset is missing or zero, the local clock is returned unchanged.
		return DateUtil.getInstance().getToday("yyyyMMddHHmmss");		
	}
	
	/**
	 * @Description: 将操作时间按服务器时间偏移量校正后返回。
	 * @param operTime "yyyyMMddHHmmss"
	 * @return String "yyyyMMddHHmmss"
	 */
	public String getOperTime(String operTime, boolean isCheck) throws ParseException {		
		String operateTime = null;
		// A null or blank input means now, and isCheck decides whether the offset is applied.
		if(operTime == null || "".equals(operTime.trim())) {
			if(isCheck) {
				operateTime = this.getToday();
			} else {
				operateTime = DateUtil.getInstance().getToday("yyyyMMddHHmmss");
			}	
		} else {
			if(isCheck) {
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				Date date = format.parse(operTime);
				Long difference = InitClient.timeDifferenceMap.get(
					DateUtil.getInstance().getToday("yyyyMM"));
				if(difference == null && !InitClient.isRequestToServer){
					InitClient.systemTimeCheckImp();
				}
				
				if(difference != null) {
					if(difference.longValue() != 0) {
						// The offset is in milliseconds: with 3000, a parsed "...120000" becomes
						// "...120003".
						operateTime = format.format(date.getTime() + difference);
					} else {
						operateTime = operTime;
					}
				} else {
					// Unlike getToday, the previous month is worked out from operTime's own date,
					// while the current-month key still comes from today.
					String lastMonth = DateUtil.getInstance().getLastMonthStartDay(
							operTime.substring(0, 8), "yyyyMMdd").substring(0, 6);
					difference = InitClient.timeDifferenceMap.get(lastMonth);
					if(difference != null && difference.longValue() != 0) {
						operateTime = format.format(date.getTime() + difference);
					} else {
						operateTime = operTime;
					}
				}
			} else {
				operateTime = operTime;
			}
		}
		return operateTime;
	}

	/**
	 * @Description: 按照接收到的Map信息，修改当前的配置信息。
	 * @param info
	 * @throws Exception
	 * @return void
	 */
	public synchronized void clientDisasterRecovery(String info) throws Exception {
		// Each key is a host configuration, and only the value "1" marks it active.
		Map<String, String> serverNowMap = ObjectMapperUtil.getInstance().stringToMap(info);
		int idx = 0;
		String value = null;
		LogHost host = null;
		StringBuffer blackBuffer = new StringBuffer();
		
		// The list is emptied first, so hosts absent from info are dropped. Active hosts get ids
		// 0, 1, 2 and so on, in map iteration order.
		InitClient.hosts.clear();
		for(String key : serverNowMap.keySet()) {
			value = serverNowMap.get(key);
			if("1".equals(value)) {
				host = new LogHost("" + idx);
				host.setConf(key);
				InitClient.hosts.add(host);
				idx++;
			} else {
				// Every non-"1" value, null included, blacklists the key, one per CRLF-terminated
				// line.
				blackBuffer.append(key).append("\r\n");
			}
		}
		// 按新的主机列表重建hash环
		InitClient.createKetamaNodeLocator();
		
		File fileDir = new File(InitClient.CLIENT_SYSTEM_TEMP_PATH);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		File file = new File(InitClient.CLIENT_SYSTEM_TEMP_PATH + File.separator + "blacklist.txt");
		if (!file.exists()) {
			file.createNewFile();
		}
		
		OutputStreamWriter osw = null;
		try {
			// Append is false, so the file holds only this call's blacklist.
			osw = new FileWriter(file, false);
			osw.write(blackBuffer.toString());
			osw.flush();
			osw.close();
		} catch (Exception e) {
			throw e;
		} finally {
			if(osw != null)
				osw.close();
		}
		
	}
	
	/**
	 * @Description: 将服务器时间与当前时间的时间偏移量持久存储。
	 * @param info
	 * @throws Exception
	 * @return void
	 */
	public synchronized void storageCheckTime(String info) throws Exception {
		// info must look like "<month>_<offset>". For "<month>_1500", the month maps to 1500 ms. A
		// missing "_" or a non-numeric offset throws before anything is stored.
		String[] infoArr = info.split("_");
		// The in-memory map is updated before the file write, so it keeps the offset even if
		// persisting fails.
		InitClient.timeDifferenceMap.put(infoArr[0], Long.valueOf(infoArr[1]));
		
		Properties props = new Properties();
		FileInputStream fin = null;
		FileOutputStream out = null;
		try {
			File fileDir = new File(InitClient.CLIENT_SYSTEM_TEMP_PATH);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			String fileName = InitClient.CLIENT_SYSTEM_TEMP_PATH + File.separator + 
					"system_time_offset.properties";
			// A missing properties file is created empty first, as for the blacklist.
			new File(fileName).createNewFile();
			fin = new FileInputStream(fileName);
			// Existing entries must be loaded before the output stream is opened, because
			// FileOutputStream truncates the file. Other months' entries survive.
			props.load(fin);
			out = new FileOutputStream(fileName);
			props.setProperty(infoArr[0], infoArr[1]);
			props.store(out, "服务器的系统时间偏移量");  
			out.close();
			fin.close();
			props.clear();
		} catch (Exception ex) {
			throw ex;  
		}finally {
			if(out != null)
				out.close();
			if(fin != null)
				fin.close();
			props.clear();
		}
		
	}
}
