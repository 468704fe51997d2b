/*
 * Writes client log records into holding tables and makes sure those tables exist first.
 * checkClientTableIsExist runs the visit-table check and then the operation-table check. Each
 * check reads the driver class name and URL from the pool behind the QueryRunner, counts matching
 * tables in the database catalog, and creates any missing table after rewriting its column types
 * for DB2, MySQL or PostgreSQL. operLogStorage binds one operation record plus its per-column old
 * and new values, all linked by one sequence id, while visitLogStorage binds one visit record.
 * Both storage methods insert through QueryRunner.batch on the caller's connection, so the tables
 * must exist before either is called.
 */
package com.ralsarex.bi3.loggingComponent.client.imp;

import com.ralsarex.bi3.loggingComponent.client.work.InitClient;
import com.ralsarex.bi3.loggingComponent.extend.adaptor.AbstractIEController;
import com.ralsarex.bi3.loggingComponent.util.DBSequence;
import com.ralsarex.dbutils.QueryRunner;
import com.ralsarex.dbutils.handlers.ArrayListHandler;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Logger;

/**
 * Implements the storage and table-check hooks of AbstractIEController and keeps no state besides
 * the static logger, so each call works only from its arguments, InitClient.TABLESPACE and
 * DBSequence.
 */
public class ClientController extends AbstractIEController {
    
    /** The LOG. */
    protected final static Logger LOG = Logger.getLogger(ClientController.class);
    
    @Override
    public boolean checkClientTableIsExist(QueryRunner transaction) {
        boolean isExist = false;

        // Both checks must succeed for a true result, and because the calls are nested,
        // checkOperLogTable never runs when checkVisitLogTable returns false. A true result means
        // no exception was caught while checking or creating tables, not only that the tables were
        // already there.
        if (checkVisitLogTable(transaction)) {
            if (checkOperLogTable(transaction)) {
                isExist = true;
            }
        }
        
        return isExist;
    }
    
    @Override
    public void operLogStorage(QueryRunner transaction, Connection con,
            Map<String, Object> logMap) throws Exception {

        Object temp = null;
        Map<String, Map<String, String>> detailMap = null;

        // This list fixes the position of every value in params below: 28 column names and 28
        // placeholders. Adding a column means changing the names, the placeholder count, the array
        // width and the assignments together.
        StringBuffer sql = new StringBuffer();
        sql.append("insert into lkg_oper_log_temp").append("(")
                .append("logid,").append("operatedate,").append("sessionid,")
                .append("operatorid,").append("operatorname,")
                .append("bassId,").append("operatertype,").append("appid,")
                .append("appname,").append("resourceid,")
                .append("resourcename,").append("extresourceid,")
                .append("resourcetype,").append("resourcepath,")
                .append("msg,").append("operationresult,").append("loglevel,")
                .append("tabheader,").append("clientaddress,")
                .append("serveraddress,").append("threadname,")
                .append("commonid,").append("backfield1,").append("backfield2,")
                .append("backfield3,").append("backfield4,")
                .append("backfield5,").append("backfield6")
                .append(")")
                .append(" values ")
                .append("(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        // batch binds one row per execution, so the single record is wrapped as a 1 by 28 array.
        Object[][] params = new Object[1][28];
        // This id becomes the logid of the record and of every detail row built below, which is
        // how the detail rows are tied to their record.
        String uniqueId = DBSequence.getInstance().getSequence();

        params[0][0] = uniqueId;
        // A key missing from logMap yields null, which is bound as null. Several keys differ from
        // their column names (operatDate fills operatedate, userId fills operatorid), so values
        // are matched to columns only by index.
        params[0][1] = logMap.get("operatDate");
        params[0][2] = logMap.get("sessionId");
        params[0][3] = logMap.get("userId");
        params[0][4] = logMap.get("userName");
        params[0][5] = logMap.get("bassId");
        params[0][6] = logMap.get("operateType");
        params[0][7] = logMap.get("appId");
        params[0][8] = logMap.get("appName");
        params[0][9] = logMap.get("resourceId");
        params[0][10] = logMap.get("resourceName");
        params[0][11] = logMap.get("extResourceId");
        params[0][12] = logMap.get("resourceType");
        params[0][13] = logMap.get("resourcePath");
        params[0][14] = logMap.get("msg");
        params[0][15] = logMap.get("operateResult");
        params[0][16] = logMap.get("logLevel");
        params[0][17] = logMap.get("tabHeader");
        params[0][18] = logMap.get("clientAddr");
        params[0][19] = logMap.get("serverAddr");
        params[0][20] = logMap.get("threadName");
        params[0][21] = logMap.get("commonId");
        params[0][22] = logMap.get("backField1");
        params[0][23] = logMap.get("backField2");
        params[0][24] = logMap.get("backField3");
        params[0][25] = logMap.get("backField4");
        params[0][26] = logMap.get("backField5");
        params[0][27] = logMap.get("backField6");

        // Rows from both maps are gathered in this list first, because the batch needs an array
        // sized to the total row count, which is known only after both maps are walked.
        Object[][] pDetail = null;
        Object[] obj = null;
        List<Object[]> paramsDetail = new ArrayList<Object[]>();

        // 明细子键格式为 列名_列中文名，修改标志 0 为旧值、1 为新值
        temp = logMap.get("oldMap");
        // oldMap must map each table name to a map of column entries. The cast is unchecked, so a
        // value of another shape throws ClassCastException only when its entries are read in the
        // loops below.
        if (null != temp) {
            detailMap = (Map<String, Map<String, String>>) temp;
            Map<String, String> subDetailMap = null;
            // Outer keys are stored unchanged as tablename, and rows follow the iteration order of
            // the caller's map.
            for (String key : detailMap.keySet()) {
                subDetailMap = detailMap.get(key);

                // A null column map for a table adds no rows.
                if (null != subDetailMap) {
                    String[] subKeyArr = null;
                    String value = null;

                    for (String subKey : subDetailMap.keySet()) {
                        obj = new Object[7];
                        // Only the first two pieces are used, so every subKey needs at least one
                        // underscore, or reading index 1 throws ArrayIndexOutOfBoundsException
                        // before anything is inserted. A column name that itself contains an
                        // underscore is cut short: "user_id_UserId" gives columnname "user" and
                        // columnchn "id".
                        subKeyArr = subKey.split("_");
                        value = subDetailMap.get(subKey);

                        // For table key "t_user" with subKey "name_UserName" mapped to null, the
                        // row is (new id, uniqueId, "t_user", "name", "UserName", "", 0); every
                        // row draws its own sequence value for detailid.
                        obj[0] = DBSequence.getInstance().getSequence();
                        obj[1] = uniqueId;
                        obj[2] = key;
                        obj[3] = subKeyArr[0];
                        obj[4] = subKeyArr[1];
                        // A null value is stored as an empty string, so the row is still written.
                        obj[5] = (null == value ? "" : value);
                        // 0 marks a value from before the change, against 1 in the newMap loop.
                        obj[6] = 0;

                        paramsDetail.add(obj);
                    }
                }
            }
        }

        // Same handling as oldMap, but rows are flagged 1. When both maps are present, old-value
        // rows come first in the batch.
        temp = logMap.get("newMap");
        if (null != temp) {
            detailMap = (Map<String, Map<String, String>>) temp;
            Map<String, String> subDetailMap = null;
            for (String key : detailMap.keySet()) {
                subDetailMap = detailMap.get(key);

                if (null != subDetailMap) {
                    String[] subKeyArr = null;
                    String value = null;

                    for (String subKey : subDetailMap.keySet()) {
                        obj = new Object[7];
                        subKeyArr = subKey.split("_");
                        value = subDetailMap.get(subKey);

                        obj[0] = DBSequence.getInstance().getSequence();
                        obj[1] = uniqueId;
                        obj[2] = key;
                        obj[3] = subKeyArr[0];
                        obj[4] = subKeyArr[1];
                        obj[5] = (null == value ? "" : value);
                        obj[6] = 1;

                        paramsDetail.add(obj);
                    }
                }
            }
        }

        // When neither map is present, or every column map is null or empty, no detail statement
        // is sent and only the main record is inserted.
        if (paramsDetail.size() > 0) {
            pDetail = new Object[paramsDetail.size()][7];
            StringBuffer sqlDetail = new StringBuffer();
            sqlDetail.append("insert into lkg_oper_log_detail_temp").append(
                    "(").append("detailid,").append("logid,").append(
                    "tablename,").append("columnname,").append("columnchn,")
                    .append("columnvalue,").append("modifiedflag").append(
                            ")").append(" values ").append(
                            "(?,?,?,?,?,?,?)");

            // Copies the gathered rows into the two-dimensional array that batch takes, keeping
            // their order.
            for (int i = 0; i < paramsDetail.size(); i++) {
                pDetail[i] = paramsDetail.get(i);
            }

            // Detail rows are written before the main record, both on the same connection; whether
            // a failure in the second batch undoes the first depends on how the caller manages
            // con.
            transaction.batch(con, sqlDetail.toString(), pDetail);
        }

        // Writes the main record as a one-row batch, with uniqueId as its logid.
        transaction.batch(con, sql.toString(), params);
    }

    @Override
    public void visitLogStorage(QueryRunner transaction, Connection con,
            Map<String, Object> logMap) throws Exception {

        StringBuffer sql = new StringBuffer();

        // This column list matches the record insert in operLogStorage except that the first two
        // columns are uniqueid and hittime, so the same logMap keys fill both tables.
        sql.append("insert into lkg_hitrate_log_temp").append("(").append(
                "uniqueid,").append("hittime,").append("sessionid,").append(
                "userid,").append("username,").append("bassId,").append(
                "operatertype,").append("appid,").append("appname,").append(
                "resourceid,").append("resourcename,").append("extresourceid,")
                .append("resourcetype,").append("resourcepath,").append("msg,")
                .append("operationresult,").append("loglevel,").append(
                        "tabheader,").append("clientaddress,").append(
                        "serveraddress,").append("threadname,").append(
                        "commonid,").append("backfield1,").append("backfield2,")
                .append("backfield3,").append("backfield4,").append(
                        "backfield5,").append("backfield6").append(")").append(
                        " values ").append(
                        "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        Object[][] params = new Object[1][28];

        // This id comes from DBSequence and is not shared with any other row. operatDate fills
        // hittime and userId fills userid.
        params[0][0] = DBSequence.getInstance().getSequence();
        params[0][1] = logMap.get("operatDate");
        params[0][2] = logMap.get("sessionId");
        params[0][3] = logMap.get("userId");
        params[0][4] = logMap.get("userName");
        params[0][5] = logMap.get("bassId");
        params[0][6] = logMap.get("operateType");
        params[0][7] = logMap.get("appId");
        params[0][8] = logMap.get("appName");
        params[0][9] = logMap.get("resourceId");
        params[0][10] = logMap.get("resourceName");
        params[0][11] = logMap.get("extResourceId");
        params[0][12] = logMap.get("resourceType");
        params[0][13] = logMap.get("resourcePath");
        params[0][14] = logMap.get("msg");
        params[0][15] = logMap.get("operateResult");
        params[0][16] = logMap.get("logLevel");
        params[0][17] = logMap.get("tabHeader");
        params[0][18] = logMap.get("clientAddr");
        params[0][19] = logMap.get("serverAddr");
        params[0][20] = logMap.get("threadName");
        params[0][21] = logMap.get("commonId");
        params[0][22] = logMap.get("backField1");
        params[0][23] = logMap.get("backField2");
        params[0][24] = logMap.get("backField3");
        params[0][25] = logMap.get("backField4");
        params[0][26] = logMap.get("backField5");
        params[0][27] = logMap.get("backField6");

        // Writes the single visit row through the same batch call used for operation records.
        transaction.batch(con, sql.toString(), params);
    }
    
    /**
     * 检查访问日志表是否存在,如果不存在，创建相应访问日志表.
     * 
     * @return boolean - 正常执行完毕返回true
     */
    public boolean checkVisitLogTable(QueryRunner transaction) {

        // The cast requires the QueryRunner to be backed by a BasicDataSource. This cast and the
        // URL parsing below sit outside the try block, so a failure here propagates to the caller
        // instead of returning false.
        BasicDataSource bds = (BasicDataSource) transaction.getDataSource();
        // Upper-casing lets the substring tests below match the driver class name in any case;
        // those tests choose both the catalog query and the type rewriting.
        String driverName = bds.getDriverClassName().toUpperCase();
        String schemaName = null;

        if (driverName.indexOf("DB2DRIVER") > -1) {
            String url = bds.getUrl().toUpperCase();
            schemaName = url.substring(url.indexOf("=") + 1, url.indexOf(";"));
        }
        else if (driverName.indexOf("MYSQL") > -1) {
            // The database name as written: the last part of the URL's path, before any "?".
            String url = bds.getUrl();
            if (url.indexOf("?") > -1)
                url = url.substring(0, url.indexOf("?"));
            schemaName = url.substring(url.lastIndexOf("/") + 1);
        }

        boolean success = true;
        List<Object[]> countList = null;
        try {
            StringBuffer sql = new StringBuffer();
            // Each catalog query returns one count row. Oracle searches only the current user's
            // tables through user_tab_comments, and PostgreSQL matches relname in any case through
            // Upper. DB2 and MySQL limit the search to the parsed schema and to base tables, and
            // MySQL compares against the lower-case name. For a driver matching none of the four
            // tests, sql stays empty.
            if (driverName.indexOf("ORACLEDRIVER") > -1)
                sql.append(
                        "select count(*) from user_tab_comments where table_name = 'LKG_HITRATE_LOG_TEMP'")
                        ;
            else if (driverName.indexOf("DB2DRIVER") > -1)
                sql
                        .append(
                                "select count(*) from Sysibm.tables where table_schema = '")
                        .append(schemaName).append("' and table_type = 'BASE TABLE' ")
                        .append("and table_name = 'LKG_HITRATE_LOG_TEMP'");
            else if (driverName.indexOf("MYSQL") > -1)
                sql
                        .append(
                                "select count(*) from information_schema.tables where table_schema = '")
                        .append(schemaName).append("' and table_type = 'BASE TABLE' ")
                        .append("and table_name = 'lkg_hitrate_log_temp'");
            else if (driverName.indexOf("POSTGRESQL") > -1)
                sql.append(
                        "select count(*) from pg_class where Upper(relname) = 'LKG_HITRATE_LOG_TEMP'")
                        ;

            countList = transaction.query(sql.toString(),
                    new ArrayListHandler());

            Integer tabNum = 0;
            StringBuffer sqlCreate = null;

            // The count arrives as a driver-specific numeric object, so it is converted through
            // its string form; any nonzero count is treated as an existing table.
            tabNum = Integer.valueOf(countList.get(0)[0].toString());
            if (tabNum == 0) {
                sqlCreate = new StringBuffer();
                // The statement is written with Oracle types (varchar2, clob) and rewritten per
                // database below. Its columns must stay in step with the 28 columns that
                // visitLogStorage inserts.
                sqlCreate.append("create table lkg_hitrate_log_temp")
                        .append("(").append("uniqueid         varchar2(32),")
                        .append("hittime          varchar2(20),")
                        .append("sessionid        varchar2(128),")
                        .append("userid       \t   varchar2(100),")
                        .append("username         varchar2(64),")
                        .append("bassId           varchar2(100),")
                        .append("operatertype     varchar2(50),")
                        .append("appid            varchar2(512),")
                        .append("appname          varchar2(512),")
                        .append("resourceid       varchar2(256),")
                        .append("resourcename     varchar2(512),")
                        .append("extresourceid    varchar2(200),")
                        .append("resourcetype     varchar2(32),")
                        .append("resourcepath     varchar2(1024),")
                        .append("msg              clob,")
                        .append("operationresult  varchar2(8),")
                        .append("loglevel         varchar2(8),")
                        .append("tabheader        varchar2(1000),")
                        .append("clientaddress    varchar2(64),")
                        .append("serveraddress    varchar2(64),")
                        .append("threadname       varchar2(200),")
                        .append("commonid         varchar2(50),")
                        .append("backfield1       varchar2(100),")
                        .append("backfield2       varchar2(100),")
                        .append("backfield3       varchar2(100),")
                        .append("backfield4       varchar2(100),")
                        .append("backfield5       varchar2(100),")
                        .append("backfield6       varchar2(100)").append(")");

                String sqlExcute = null;
                // 根据不同数据库对建表语句进行转换
                if (driverName.indexOf("ORACLEDRIVER") > -1)
                    sqlExcute = sqlCreate.toString();
                else if (driverName.indexOf("DB2DRIVER") > -1) {
                    // With InitClient.TABLESPACE set, the table is placed in that tablespace with
                    // NOT LOGGED INITIALLY. For DB2 only varchar2 is rewritten and clob is kept;
                    // MySQL maps clob to text, and PostgreSQL maps varchar2 to character varying
                    // and clob to text.
                    if (InitClient.TABLESPACE != null) {
                        sqlCreate.append(" in ").append(InitClient.TABLESPACE)
                                .append(" not logged initially ");
                    }
                    sqlExcute = sqlCreate.toString().replace("varchar2",
                            "varchar");
                } else if (driverName.indexOf("MYSQL") > -1)
                    sqlExcute = sqlCreate.toString().replace("varchar2",
                            "varchar").replace("clob", "text");
                else if (driverName.indexOf("POSTGRESQL") > -1)
                    sqlExcute = sqlCreate.toString().replace("varchar2",
                            "character varying").replace("clob", "text");

                // Runs only when the count was 0. A successful create leaves success true, so the
                // method returns true both for a table that already existed and for one just
                // created.
                transaction.update(sqlExcute);
            }
        } catch (Exception e) {
            // Any failure in the count query, the count parsing or the create ends up here. It is
            // reported to the log, standard output and the stack trace, and turned into a false
            // result.
            LOG.error(
                            "访问日志表检查过程出现异常：" + e.toString());
            System.out.println(
                    "访问日志表检查过程出现异常：" + e.toString());
            success = false;
            e.printStackTrace();
        }

        return success;
    }

    /**
     * 检查操作日志表是否存在,如果不存在，创建相应操作日志表.
     * 
     * @param transaction
     *            the transaction
     * @return true, if check operation log table
     */
    public boolean checkOperLogTable(QueryRunner transaction) {

        // Uses the same driver and URL parsing as checkVisitLogTable, also outside the try block.
        BasicDataSource bds = (BasicDataSource) transaction.getDataSource();
        String driverName = bds.getDriverClassName().toUpperCase();
        String schemaName = null;

        if (driverName.indexOf("DB2DRIVER") > -1) {
            String url = bds.getUrl().toUpperCase();
            schemaName = url.substring(url.indexOf("=") + 1, url.indexOf(";"));
        }
        else if (driverName.indexOf("MYSQL") > -1) {
            // The database name as written: the last part of the URL's path, before any "?".
            String url = bds.getUrl();
            if (url.indexOf("?") > -1)
                url = url.substring(0, url.indexOf("?"));
            schemaName = url.substring(url.lastIndexOf("/") + 1);
        }

        boolean success = true;
        List<Object[]> countList = null;
        try {
            StringBuffer sql = new StringBuffer();
            // Each branch joins two count queries with union all. The code below reads row 0 as
            // the operation table and row 1 as the detail table, matching the order of the two
            // selects.
            if (driverName.indexOf("ORACLEDRIVER") > -1)
                sql
                        .append(
                                "select count(*) from user_tab_comments where table_name = 'LKG_OPER_LOG_TEMP'")
                        .append(" union all ")
                        .append(
                                "select count(*) from user_tab_comments where table_name = 'LKG_OPER_LOG_DETAIL_TEMP'");
            else if (driverName.indexOf("DB2DRIVER") > -1)
                sql
                        .append(
                                "select count(*) from Sysibm.tables where table_schema = '")
                        .append(schemaName).append("' and table_type = 'BASE TABLE' ")
                        .append("and table_name = 'LKG_OPER_LOG_TEMP'")
                        .append(" union all ")
                        .append(
                                "select count(*) from Sysibm.tables where table_schema = '")
                        .append(schemaName).append("' and table_type = 'BASE TABLE' ")
                        .append("and table_name = 'LKG_OPER_LOG_DETAIL_TEMP'");
            else if (driverName.indexOf("MYSQL") > -1)
                sql
                        .append(
                                "select count(*) from information_schema.tables where table_schema = '")
                        .append(schemaName).append("' and table_type = 'BASE TABLE' ")
                        .append("and table_name = 'lkg_oper_log_temp'")
                        .append(" union all ")
                        .append(
                                "select count(*) from information_schema.tables where table_schema = '")
                        .append(schemaName).append("' and table_type = 'BASE TABLE' ")
                        .append("and table_name = 'lkg_oper_log_detail_temp'");
            else if (driverName.indexOf("POSTGRESQL") > -1)
                sql
                        .append(
                                "select count(*) from pg_class where Upper(relname) = 'LKG_OPER_LOG_TEMP'")
                        .append(" union all ")
                        .append(
                                "select count(*) from pg_class where  Upper(relname) = 'LKG_OPER_LOG_DETAIL_TEMP'");

            countList = transaction.query(sql.toString(),
                    new ArrayListHandler());

            Integer tabNum = 0;
            StringBuffer sqlCreate = null;
            // 检查操作日志表
            tabNum = Integer.valueOf(countList.get(0)[0].toString());
            if (tabNum == 0) {
                sqlCreate = new StringBuffer();
                // These columns must stay in step with the 28 columns that operLogStorage inserts
                // into lkg_oper_log_temp.
                sqlCreate
                        .append("create table lkg_oper_log_temp")
                        .append("(")
                        .append("logid            varchar2(32),")
                        .append("operatedate      varchar2(20),")
                        .append("sessionid        varchar2(128),")
                        .append("operatorid       varchar2(100),")
                        .append("operatorname     varchar2(64),")
                        .append("bassId           varchar2(100),")
                        .append("operatertype     varchar2(50),")
                        .append("appid            varchar2(512),")
                        .append("appname          varchar2(512),")
                        .append("resourceid       varchar2(256),")
                        .append("resourcename     varchar2(512),")
                        .append("extresourceid    varchar2(200),")
                        .append("resourcetype     varchar2(32),")
                        .append("resourcepath     varchar2(1024),")
                        .append("msg              clob,")
                        .append("operationresult  varchar2(8),")
                        .append("loglevel         varchar2(8),")
                        .append("tabheader        varchar2(1000),")
                        .append("clientaddress    varchar2(64),")
                        .append("serveraddress    varchar2(64),")
                        .append("threadname       varchar2(200),")
                        .append("commonid         varchar2(50),")
                        .append("backfield1       varchar2(100),")
                        .append("backfield2       varchar2(100),")
                        .append("backfield3       varchar2(100),")
                        .append("backfield4       varchar2(100),")
                        .append("backfield5       varchar2(100),")
                        .append("backfield6       varchar2(100)")
                        .append(")");

                String sqlExcute = null;
                // 根据不同数据库对建表语句进行转换
                if (driverName.indexOf("ORACLEDRIVER") > -1)
                    sqlExcute = sqlCreate.toString();
                else if (driverName.indexOf("DB2DRIVER") > -1) {
                    // 配置了表空间时，指定表空间并设置不写入日志
                    if (InitClient.TABLESPACE != null) {
                        sqlCreate.append(" in ").append(InitClient.TABLESPACE)
                                .append(" not logged initially ");
                    }
                    sqlExcute = sqlCreate.toString().replace("varchar2",
                            "varchar");

                } else if (driverName.indexOf("MYSQL") > -1)
                    sqlExcute = sqlCreate.toString().replace("varchar2",
                            "varchar").replace("clob", "text");
                else if (driverName.indexOf("POSTGRESQL") > -1)
                    sqlExcute = sqlCreate.toString().replace("varchar2",
                            "character varying").replace("clob", "text");

                transaction.update(sqlExcute);
            }

            // 检查操作日志详细表
            tabNum = Integer.valueOf(countList.get(1)[0].toString());
            // Checked separately from the first table, so a missing detail table is created even
            // when the operation table already existed. If creating the operation table throws,
            // this step is skipped.
            if (tabNum == 0) {
                sqlCreate = new StringBuffer();
                // modifiedflag is an integer column; operLogStorage binds 0 or 1 to it.
                sqlCreate
                        .append("create table lkg_oper_log_detail_temp")
                        .append("(")
                        .append("detailid      varchar2(32),")
                        .append("logid         varchar2(32),")
                        .append("tablename     varchar2(100),")
                        .append("columnname    varchar2(100),")
                        .append("columnchn     varchar2(128),")
                        .append("columnvalue   varchar2(2000),")
                        .append("modifiedflag  integer").append(")");

                String sqlExcute = null;
                // 根据不同数据库对建表语句进行转换
                if (driverName.indexOf("ORACLEDRIVER") > -1)
                    sqlExcute = sqlCreate.toString();
                else if (driverName.indexOf("DB2DRIVER") > -1) {
                    // Unlike the operation table, the detail table gets only the tablespace
                    // clause, without NOT LOGGED INITIALLY.
                    if (InitClient.TABLESPACE != null) {
                        sqlCreate.append(" in ").append(InitClient.TABLESPACE);
                    }
                    // The detail table has no clob column, so every branch rewrites only varchar2.
                    sqlExcute = sqlCreate.toString().replace("varchar2",
                            "varchar");
                } else if (driverName.indexOf("MYSQL") > -1)
                    sqlExcute = sqlCreate.toString().replace("varchar2",
                            "varchar");
                else if (driverName.indexOf("POSTGRESQL") > -1)
                    sqlExcute = sqlCreate.toString().replace("varchar2",
                            "character varying");

                transaction.update(sqlExcute);
            }
        } catch (Exception e) {
            // Reports failures the same way as the visit check. A false here makes
            // checkClientTableIsExist return false.
            LOG.error("操作日志表检查过程出现异常："
                            + e.toString());
            System.out.println("操作日志表检查过程出现异常："
                    + e.toString());
            success = false;
            e.printStackTrace();
        }

        return success;
    }
}
