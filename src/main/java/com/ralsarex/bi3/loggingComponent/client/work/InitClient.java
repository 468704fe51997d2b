/*
 * Sets up the logging client once, when the class is first loaded, and keeps everything it sets up
 * in public static fields. The first step reads client_conf.properties from the classpath and
 * builds the list of log servers, minus those named in a local blacklist file. It then builds a
 * consistent-hash locator over that list, loads the extension controller and caches this month's
 * time offset from a local file. The second step builds the database connections in dbMap from
 * client_jdbc.properties, and the third checks the log table through ClientTools; each step runs
 * only if the one before it succeeded. Later callers pick a server with getMyWidgetHostServer, ask
 * the servers for a time sync through systemTimeCheckImp and release the pools with destroyed.
 */
package com.ralsarex.bi3.loggingComponent.client.work;

import com.ralsarex.bi3.loggingComponent.client.LogClient;
import com.ralsarex.bi3.loggingComponent.client.bean.LogHost;
import com.ralsarex.bi3.loggingComponent.client.hashalgorithm.HashAlgorithm;
import com.ralsarex.bi3.loggingComponent.client.hashalgorithm.KetamaNodeLocator;
import com.ralsarex.bi3.loggingComponent.extend.IEController;
import com.ralsarex.bi3.loggingComponent.util.DateUtil;
import com.ralsarex.bi3.loggingComponent.util.InvokerUtil;
import com.ralsarex.dbutils.QueryRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Logger;

/**
 * Every member is static, so the class is used without instances, and its state is shared by the
 * whole class loader.
 */
public class InitClient {

	protected static final Logger LOG = Logger.getLogger(InitClient.class);
	
    /**
     * Keyed by each data source name listed in the "database" property; filled by dbLinkInit.
     */
    public static Map<String, QueryRunner> dbMap = new HashMap<String, QueryRunner>();	
	
	public static String APP_ID			= "";
	public static String APP_NAME			= "";
	public static String SERVER_HOSTS	= "";	
	public static String SERVER_TYPE	= "netty"; //用于区分使用什么服务类型	
	public static String SERVERIP	= "";	
	public static String TABLESPACE		= null;	
	public static String WEBOS_SERVER		= "";	
	/**
	 * Keyed by a month string of the form yyyyMM, as read by systemTimeCheck.
	 */
	public static Map<String, Long> timeDifferenceMap=Collections.synchronizedMap(new HashMap<String, Long>());//系统时间差
	/**
	 * Each entry is a configured server that is not blacklisted, with its position in SERVER_HOSTS
	 * as its id.
	 */
	public static List<LogHost> hosts = Collections.synchronizedList(new ArrayList<LogHost>());
	/**
	 * Built by createKetamaNodeLocator from the current hosts, and left null while hosts is empty.
	 */
	private static KetamaNodeLocator locator = null;
	private static IEController ieController = null;	
	public static String CLIENT_SYSTEM_TEMP_PATH = null;
	/**
	 * Set after the first time-sync broadcast, so later calls to systemTimeCheckImp return at once
	 * while it stays true.
	 */
	public static boolean isRequestToServer = false;//标识请求服务端时间

	/**
	 * Static initializers run in textual order, so the fields above already exist when init fills
	 * them. The field ran further down is assigned only after init returns.
	 */
	static
	{
		// Failures are only logged and printed, so the class still loads, and fields set before
		// the failing step keep their values.
		init();
	}
	
	private synchronized static void init()
	{
		boolean successFlg = true;
		
		//第一步，加载日志组件服务端的地址配置信息
		successFlg = loggingServerConf();
		if(successFlg){
			//第二步，加载客户端数据库连接
			successFlg = dbLinkInit();			
			if(successFlg)
			{
				//第三步，日志表检查
				successFlg = checkLogTable();
				//日志表检查失败
				if(!successFlg){
					LOG.error("客户端初始化的时候，日志表检查过程失败！");
					System.out.println("客户端初始化的时候，日志表检查过程失败！");
					return;
				}			
			}else{
				LOG.error("客户端初始化的时候，数据库连接初始化失败！");
				System.out.println("客户端初始化的时候，数据库连接初始化失败！");
				return;
			}					
		}
		else
		{
			LOG.error("客户端初始化的时候，日志组件配置信息初始化失败！");
			System.out.println("客户端初始化的时候，日志组件配置信息初始化失败！");
			return;
		}
	}

	/** 
	 * 获取扩展处理类实例
	 * @return
	 * */
	public static IEController getControllerClass()
	{
		return ieController;		
	}	
	
	/** 
	 * 销毁加载的资源
	 * */
	public static void destroyed() 
	{
		//关闭数据库连接
		if(dbMap.size()>0){
			try {
				Iterator<QueryRunner> itQueryRunner = dbMap.values().iterator();
				QueryRunner queryRunner = null;
				BasicDataSource bds = null;
				while(itQueryRunner.hasNext())
				{
					queryRunner = itQueryRunner.next();
					// Only the pools built by the jdbc branch of dbLinkInit are closed here; a jndi
					// data source belongs to the application server.
					if(queryRunner.getDataSource() instanceof BasicDataSource){
						bds = (BasicDataSource)queryRunner.getDataSource();
						bds.close();
					}
				}
			} catch (SQLException e) {
				LOG.error("释放数据源资源过程出现异常："+e.toString());
				e.printStackTrace();
			}
		}		
	}	
	
	/** 
	 * 创建KetamaNodeLocator实例
	 * */
	public synchronized static void createKetamaNodeLocator()
	{
		//通过计算做hash运算后的值，据此把请求关联到某台服务器上去；如果该台服务器不可用，那么讲把该台服务器的负载摊分到剩下的几台可用服务上去。
		//如果hosts里面的数据是被屏蔽的服务器对象，那么也将不可用
		if(hosts.size()>0)
		locator = new KetamaNodeLocator(hosts, HashAlgorithm.KETAMA_HASH,300);		
	}
	
	/** 
	 * 获取host服务器地址
	 * */
	public static LogHost getMyWidgetHostServer() 
	{
		// 列表为空，则返回null
		if (hosts.size() == 0) 
		{
			LOG.error("没有可访问的日志服务，请检查日志服务是否正常！");
			return null;
		} 
		else if (hosts.size() == 1) //说明仅有一台服务可用
		{
			return hosts.get(0);
		}
		else 
		{
			// 将按照一致性hash实现,随机找到对应的组件
			String key = generateRandomString(ran.nextInt(50));
			return locator.getPrimary(key);
		}
	}
	
	/**
	 * Shared by host selection and generateRandomString.
	 */
	static Random ran = new Random();

	private static String generateRandomString(int length) 
	{
		StringBuffer sb = new StringBuffer(length);
		for (int i = 0; i < length; i++) {
			// nextInt(95) yields 0 to 94, so the characters run from 32 (space) to 126 ('~'),
			// which is printable ASCII.
			sb.append((char) (ran.nextInt(95) + 32));
		}
		return sb.toString();
	}
	
	/** 
	 * 从资源文件中读取日志组件服务端的地址
	 * @return
	 * */
	private static boolean loggingServerConf() 
	{
		boolean sucFlag = true;
		try
		{
			// If the class URL contains none of WEB-INF, bin or lib, getRootPath throws, and the
			// catch below makes the whole step fail.
			CLIENT_SYSTEM_TEMP_PATH=getRootPath(InitClient.class,"InitClient.class");
			LOG.info("CLIENT_SYSTEM_TEMP_PATH="+CLIENT_SYSTEM_TEMP_PATH);
			File fileDir = new File(CLIENT_SYSTEM_TEMP_PATH);// 创建目录
			if (!fileDir.exists()) {
				fileDir.mkdirs();  
			}
			// On the first run an empty offset file is created; otherwise its value for this month
			// is read into timeDifferenceMap.
			File file=new File(CLIENT_SYSTEM_TEMP_PATH+File.separator+"system_time_offset.properties"); //存放系统的时间差值的缓存文件	
			if (!file.exists()) {
				file.createNewFile();			
			}else{
				//避免因为配置文件的损坏读取配置失败，造成系统时间无法获取的问题，所以在日志客户端初始化的时候，就先进行获取本地系统时间
				systemTimeCheck();
			}
			Properties props = new Properties();
			InputStream stream = null;
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			stream = cl
					.getResourceAsStream("com/ralsarex/bi3/loggingComponent/client/conf/client_conf.properties");			
			// If the resource is missing the stream is null, Properties.load throws, and the
			// method returns false through the catch.
			props.load(stream);			
			//加载屏蔽的服务器列表信息
			String blackList= getBlackList();
			String s = null;			
			//加载服务表地址,多台服务器采用逗号分隔的字串
			s = props.getProperty("SERVER_HOSTS");
			if(s==null||"".equals(s.trim()))
			{
				return false;
			}
			SERVER_HOSTS = s.trim(); 
			
			//如果返回-1则说明是一个服务器对象 
			if (SERVER_HOSTS.indexOf(",") < -1) {
				//不允许访问的话，就不把该LogHost添加到log主机列表中
				if (blackList.indexOf(SERVER_HOSTS) == -1) {
					LogHost host = new LogHost("0");
					host.setConf(SERVER_HOSTS);		
					hosts.add(host);	
				}
			} else {
				// Entries are not trimmed. With SERVER_HOSTS "a:1,b:2" and blacklist "b:2", a:1 is
				// added with id "0" and b:2 is skipped, so ids follow list positions and can have
				// gaps; " b:2" with a space would not match.
				String[] hostArray = SERVER_HOSTS.split(",");
				for (int i = 0; i < hostArray.length; i++) 
				{
					// A host is skipped when it equals one entry of the comma-joined blacklist.
					if (("," + blackList + ",").indexOf("," + hostArray[i] + ",") == -1) {
						LogHost host = new LogHost(i + "");					
						host.setConf(hostArray[i]);
						hosts.add(host);	
					}
				}
			}
			//创建LOG主机列表
			if(hosts.size()>0)
				createKetamaNodeLocator();
						
			//加载日志主机服务端类型信息
			s = props.getProperty("SERVER_TYPE");
			if(s==null||"".equals(s.trim()))
			{
				return false;
			}
			SERVER_TYPE = s.trim();
			
			//日志客户端类扩展实现处理该类，如果为空就使用默认的实现
			String className="com.ralsarex.bi3.loggingComponent.client.imp.ClientController";
			s = props.getProperty("CLIENT_EXTEND_CLASSNAME");
			if(s!=null&&!"".equals(s.trim()))
			{
				className = s.trim();
			}
			//构建client扩展实现类实例
			InvokerUtil invoke = new InvokerUtil(className, null);
			ieController = (IEController)invoke.newInstance(null);
			//如果没有扩展实现，则终止日志组件实例化的初始化
			if (ieController == null) {
				return false;
			}			
						
			//加载日志组件应用唯一编号
			s = props.getProperty("APP_ID");
			if(s==null||"".equals(s.trim()))
			{
				return false;
			}
			// Uppercased, so "app1" in the file becomes "APP1".
			APP_ID = s.trim().toUpperCase();
			
			//加载日志组件应用名称	
			s = props.getProperty("APP_NAME");
			if(s==null||"".equals(s.trim()))
			{
				return false;
			}
			APP_NAME = s.trim();
				//应用服务器IP	
			s = props.getProperty("APP_SERVER_IP");
			if(s==null||"".equals(s.trim()))
			{
				return false;
			}
			SERVERIP = s.trim();
			
			//加载日志组件应用表空间	
			s = props.getProperty("TABLESPACE");
			// TABLESPACE is the only optional setting here besides the extension class name;
			// otherwise it stays null.
			if(s!=null&&!"".equals(s.trim()))
			{
				TABLESPACE = s.trim();
			}
			//加载日志组件应用webOS服务IP	
			s = props.getProperty("WEBOS_SERVER");
			if(s==null || "".equals(s.trim()))
			{
				return false;
			}
			WEBOS_SERVER = s.trim();
			
			if(stream!=null) stream.close();
		}
		catch(Exception e)
		{
			sucFlag = false;
			LOG.error("初始化日志组件服务器地址的过程出现异常："+e.toString());
			System.out.println("初始化日志组件服务器地址的过程出现异常："+e.toString());
			e.printStackTrace();
		}		
		
		return sucFlag;
	}	
	

	
	/** 
	 * 检查日志表
	 * @return
	 * */
	private static boolean checkLogTable() 
	{	
		return ClientTools.getInstance().checkTableIsExist();
	}	
	
	/** 
	 * 初始化数据库连接
	 * @return
	 * */
	private static boolean dbLinkInit() 
	{
		boolean successFlg = true;
		
		try
		{
			Properties props = new Properties();
			InputStream stream = null;
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			stream = cl
					.getResourceAsStream("com/ralsarex/bi3/loggingComponent/client/conf/client_jdbc.properties");			
			props.load(stream);			
			// A missing "database" key makes split throw, and the method returns false. A dataType
			// other than jdbc or jndi leaves dbMap empty but returns true.
			String dss = props.getProperty("database");
			String dataType = props.getProperty("dataType");
			if ("jdbc".equals(dataType)) {
				String[] dssArray = dss.split(",");
				for (String ds : dssArray) {
					String driver = props.getProperty(ds + ".JDBC.Driver");
					// Keys are prefixed by the data source name; for name "main" this reads
					// "main.JDBC.ConnectionURL".
					String url = props.getProperty(ds
							+ ".JDBC.ConnectionURL");
					String user = props
							.getProperty(ds + ".JDBC.Username");
					String password = props
							.getProperty(ds + ".JDBC.Password");
					// 解密密码：以特殊后缀结尾的密码为加密形式，按%分隔的每段数字减27后转为字符
					if (password.endsWith("%0asdh1") && password.length() > 7) {
						String name = new String();
						password = password.substring(0,
								password.indexOf("%0asdh1") + 1);
						StringTokenizer st = new StringTokenizer(password, "%");
						while (st.hasMoreElements()) {
							int asc = Integer.parseInt((String) st.nextElement());
							asc = asc - 27;
							name = name + (char) asc;
						}
						password = name;
					}
					
					String MaxActive = props
							.getProperty(ds + ".Pool.MaximumActiveConnections");
					
					String MaxIdle = props
							.getProperty(ds + ".Pool.MaximumIdleConnections");
					
					String MaxWait = props.getProperty(ds + ".Pool.MaximumWait");
					
					String RemoveAbandonedTimeout = props
							.getProperty(ds + ".Pool.RemoveAbandonedTimeout");
					//回收间隔
					String TimeBetweenEvictionRunsMillis = props.getProperty(ds + ".Pool.TimeBetweenEvictionRunsMillis");
					//连接在池中保持空闲而不被清除的最小时间,单位：毫秒
					String MinEvictableIdleTimeMillis = props.getProperty(ds + ".Pool.MinEvictableIdleTimeMillis");

					BasicDataSource bds = new BasicDataSource();
					bds.setDriverClassName(driver);
					bds.setUsername(user);					
					bds.setPassword(password);
					bds.setUrl(url);
					// The four pool keys are required: a missing one throws NumberFormatException.
					// Pools already put into dbMap for earlier names stay there.
					bds.setMaxActive(Integer.parseInt(MaxActive));
					bds.setMaxIdle(Integer.parseInt(MaxIdle));
					bds.setMaxWait(Long.parseLong(MaxWait));
					bds.setRemoveAbandonedTimeout(Integer
							.parseInt(RemoveAbandonedTimeout));
					// The two eviction keys are optional, and the pool defaults apply when they
					// are absent.
					if(TimeBetweenEvictionRunsMillis!=null) bds.setTimeBetweenEvictionRunsMillis(Long.parseLong(TimeBetweenEvictionRunsMillis));
					if(MinEvictableIdleTimeMillis!=null) bds.setMinEvictableIdleTimeMillis(Long.parseLong(MinEvictableIdleTimeMillis));
					
					//判断是否为MYSQL数据库，添加特殊操作
					if(driver.toUpperCase().indexOf("MYSQL")>-1)
					{
						bds.setTestOnBorrow(true); /*在取出连接验证是否有效*/
						bds.setTestOnReturn(true); /*在归还连接后测试是否有效*/
						bds.setTestWhileIdle(true); /*在空闲链接的时候，也进行验证*/
						bds.setValidationQuery("select 1 from dual"); /*配置验证连接的SQL*/
					}
					dbMap.put(ds, new QueryRunner(bds));
				}
				if(stream!=null) stream.close();
			} else if ("jndi".equals(dataType)) {
				Context initContext = new InitialContext();
				Context envContext = (Context) initContext
						.lookup("java:/comp/env");
				String[] dssArray = dss.split(",");
				for (String ds : dssArray) {
					// 应用服务器配置的连接源
					DataSource bds = (DataSource) envContext.lookup(ds);
					dbMap.put(ds, new QueryRunner(bds));
				}
			}	
		}
		catch(Exception e)
		{
			successFlg = false;
			LOG.error("初始化日志组件客户端数据库连接的过程出现异常："+e.toString());
			System.out.println("初始化日志组件客户端数据库连接的过程出现异常："+e.toString());
			e.printStackTrace();
		}		
			
		return successFlg;
		
	}
	
	/** 
	 * 读取本地黑名单文件，各行以逗号拼接返回
	 * 返回为空，则表示没有日志部件服务器被屏蔽
	 * @return
	 * @throws Exception
	 */
	private static String getBlackList() throws Exception {

		BufferedReader br=null;
		StringBuffer blackBuffer = new StringBuffer();		
		try {
			// Each line is one blacklisted host. Lines "a:1" and "b:2" give "a:1,b:2", and a blank
			// line gives an empty entry such as "a:1,,b:2".
			File file=new File(CLIENT_SYSTEM_TEMP_PATH+File.separator+"blacklist.txt");
			if (!file.exists()) {
				file.createNewFile();
				// A missing file is created empty on the first run, which means no server is
				// blocked.
				return "";
			}
			br = new BufferedReader(new FileReader(file));
			String temp = null;
			while((temp = br.readLine()) != null) {
				if (blackBuffer.length() == 0) {
					blackBuffer.append(temp);
				} else {
					blackBuffer.append(",").append(temp);
				}
			}
			br.close();
		} catch (Exception e) {
			LOG.error("获取日志服务黑名单的过程中出现异常："+e.toString());
			// Rethrown so that loggingServerConf fails instead of using a partial list.
			throw e;
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();				
			}
		}
		
		return blackBuffer.toString();
	}

	
	/** 
	 * 从本地文件，获取当月的系统时间差值
	 * */
	private static void systemTimeCheck()
	{		
		Properties props = new Properties();
		FileInputStream fin=null;
		try {
			fin=new FileInputStream(CLIENT_SYSTEM_TEMP_PATH+File.separator+"system_time_offset.properties");
			props.load(fin);

			String currentMonth=DateUtil.getInstance().getToday("yyyyMM");
			String offset = props.getProperty(currentMonth);
			fin.close();
			props.clear();
			// A line of the form <month>=1500 stores 1500L. A value that is not a number throws,
			// and the map is left unchanged.
			if(offset!=null&&!"".equals(offset.trim()))
				timeDifferenceMap.put(currentMonth, Long.valueOf(offset.trim()));
		} catch (Exception e) {
			LOG.error("从本地文件中获取系统时间差值出现异常："+e.toString());	
			System.out.println("从本地文件中获取系统时间差值出现异常："+e.toString());
			return;
		}finally{
			try {
				if(fin!=null){
					fin.close();}
			} catch (IOException e) {				
				e.printStackTrace();
			}
			props.clear();
		}
	}	
	
	/** 
	 * 系统时间同步
	 * */
	public static void systemTimeCheckImp()
	{		
		if(hosts.size()==0)
		{
			LOG.error("没有可以访问的日志服务，请检查日志服务是否正常！");
			return;
		}
		//HTTP方式没有netty连接，使用本地时间
		if(!SERVER_TYPE.equalsIgnoreCase("netty"))
		{
			return;
		}
		
		if(!isRequestToServer)
		{
			LogHost host = null;
			for (int i = 0; i < hosts.size(); i++) 
			{				
				host = hosts.get(i);
				// Each host in the list gets one request carrying this server's IP.
				LogClient.getInstance().send(host, SERVERIP); //模拟客户端发送了一个请求，让服务端检查系统时间			
			}
			isRequestToServer = true;
		}
	}	
	
	/**
	 * 判断当前操作系统是否为WIN格式
	 * @return true:为windows系统， false:非windows系统
	 */
	private static boolean isWindows() {
		boolean flag = false;

		// Matches any os.name containing "windows" in any case.
		if (System.getProperties().getProperty("os.name").toUpperCase().indexOf("WINDOWS") != -1) {
			flag = true;
		}
		return flag;
	}

	
	/**
	 * 获取日志客户端本地缓存目录：取类文件路径中WEB-INF（或bin、lib）之前的部分作为根目录，
	 * 再追加固定的目录名
	 */
	private static String getRootPath(Class<?> cls, String clsStr) {
		// The class resource URL is cut before the first "WEB-INF", else "bin", else "lib",
		// wherever it occurs in the string.
		String result = cls.getResource(clsStr).toString();

		//限于web应用程序
		int index = result.indexOf("WEB-INF");

		if (index == -1) {
			index = result.indexOf("bin");
		}
		if (index == -1) {
			index = result.indexOf("lib");
		}
		// Non-Windows example: "file:/opt/app/WEB-INF/classes/..." becomes "file:/opt/app/", then
		// "opt/app/" after the file: strip, then "/opt/app/" after the slash is added.
		result = result.substring(0, index);
        LOG.debug("result1=="+result);
		if (result.startsWith("ws")) {
			result = result.substring(2);
		}
        LOG.debug("result2=="+result);
		if (result.startsWith("jar:file:")) {
			if (isWindows()) {
				// On Windows, cutting 10 characters also drops the slash before the drive letter
				// in "jar:file:/C:/...".
				result = result.substring(10);
			} else {
				result = result.substring(9);
			}
		}
		if (result.startsWith("zip:")) {
			result = result.substring(4);
		}
		if (result.startsWith("file:")) {
			// Cutting 6 characters drops "file:/", so "file:/C:/app/" becomes "C:/app/" on
			// Windows, which needs no leading slash.
			result = result.substring(6);
		}		
        //对于Linux对需要加/，对于WINDOW系统无需添加
		if ((!isWindows()) && (!result.startsWith("/"))) {
			result = "/" + result;
		}
		// The folder name is appended with no separator, so it relies on the cut prefix ending in
		// "/".
		return result + "logClientForWebos_Don't delete";
	}


	
}
