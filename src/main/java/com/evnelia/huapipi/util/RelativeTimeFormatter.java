/*
 * Turns a past timestamp into a short relative label in Chinese.
 */
package com.evnelia.huapipi.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeTimeFormatter {
	static public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
	/**
	 * Gaps under a minute, future times included, give "刚刚"; under an hour give whole minutes;
	 * under a day give whole hours, e.g. 90 minutes gives 1 hour; anything older gives MM-dd.
	 */
	static public String displayFormat(long timeInMilliSecond) {
		String result = "刚刚";
		long timeGap = System.currentTimeMillis() - timeInMilliSecond;
		if (timeGap >= 24 * 60 * 60 * 1000) {// 大于一天
			Date date = new Date();
			date.setTime(timeInMilliSecond);
			result = dateFormat.format(date);
		} else if (timeGap >= 60 * 60 * 1000) {// 1小时~24小时之间
			result = (int) (timeGap / (60 * 60 * 1000)) + "小时前";
		} else if (timeGap >= 60 * 1000) {// 1分钟~1小时之间
			result = (int) (timeGap / (60 * 1000)) + "分钟前";
		}
		return result;
	}
}
