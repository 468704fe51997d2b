/*
 * Date helpers reached through one shared instance. Each call builds its own SimpleDateFormat, so
 * no formatter is shared between calls.
 */
package com.ralsarex.bi3.loggingComponent.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {
	private static DateUtil dateUtil = new DateUtil();

	public static DateUtil getInstance() {
		return dateUtil;
	}

	/**
	 * @param pattern 日期格式，如yyyyMMddHHmmss
	 * @return 按格式输出的当前时间
	 */
	public String getToday(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * @param pattern 日期格式
	 * @param difference 时间差值（毫秒）
	 * @return 当前时间加上时间差值后按格式输出
	 */
	public String getSystemTimeByDifferenceTime(String pattern, long difference) {
		// A negative difference moves the time back; for example, -60000 yields the time one
		// minute earlier.
		return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + difference));
	}

	/**
	 * @param date 日期，格式为pattern
	 * @param pattern 日期格式
	 * @return 该日期上个月的第一天，格式为pattern
	 */
	public String getLastMonthStartDay(String date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(format.parse(date));
		} catch (ParseException e) {
			// A parse failure is rethrown as an unchecked exception that names both the date and
			// the pattern.
			throw new IllegalArgumentException("日期" + date + "不符合格式" + pattern);
		}
		// Moving to day 1 before subtracting a month means a date on the 31st never gets clamped
		// into a shorter month, and the result is always a month start.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MONTH, -1);
		return format.format(calendar.getTime());
	}
}
