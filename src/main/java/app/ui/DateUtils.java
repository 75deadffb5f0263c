/*
 * Static helpers that parse, compare and format date strings. Each call creates a new
 * SimpleDateFormat, which uses the default time zone and locale. Parse failures are swallowed:
 * compareDates then returns 0 and diffDateTime returns null.
 */
package app.ui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

	/**
	 * 比较日期
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static int compareDates(String date1, String date2) {
		// A fresh formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(date1);
			Date dt2 = df.parse(date2);
			// Returns 1 when the first date is later and -1 when it is earlier, comparing
			// milliseconds at midnight.
			if (dt1.getTime() > dt2.getTime()) {
				System.out.println("dt1 在dt2前");
				return 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				System.out.println("dt1 在dt2后");
				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Unparseable input ends up here and gives 0, the same result as equal dates.
		return 0;
	}
	
	/**
	 * 获取当天日期字符串
	 * @return
	 */
	public static String today() {
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(date);
	}
	
	/**
	 * 去除小数点
	 * @param arg 12.00
	 * @return 12
	 */
	public static String stripDecimal(String arg) {
		// Keeps only the text before the first dot, with no rounding: "12.99" becomes "12". A null
		// argument throws NullPointerException.
		if (arg.indexOf(".") < 0) {
			return arg;
		}
		return arg.substring(0, arg.indexOf("."));
	}
	
	/**
	 * 时间戳辗转换为日期字串
	 * @param time 时间戳
	 * @return
	 */
	public static String formatTimestamp(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Long timeLong = Long.valueOf(time);
		// The input is seconds since the epoch, hence the times 1000. Non-numeric text throws
		// NumberFormatException, which is not caught.
		return formatter.format(new Date(timeLong * 1000L));
	}
	
	/**
     * 计算time1减time2的差，返回天，小时，分 time1 - time2
     *
     * @param time1
     * @param time2
     * @return
     */
	public static String diffDateTime(String time1, String time2) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String diff = null;
		try {
			Date date1 = df.parse(time1);
			Date date2 = df.parse(time2);
			long remaining = date1.getTime() - date2.getTime();
			// Example: 90061000 ms is 1 day (86400000), then 1 h (3600000), then 1 min (60000).
			// The leftover second is dropped, giving "1day1h1min".
			long days = remaining / (1000 * 60 * 60 * 24);
			remaining -= days * (1000 * 60 * 60 * 24);
			long hours = remaining / (1000 * 60 * 60);
			remaining -= hours * (1000 * 60 * 60);
			long minutes = remaining / (1000 * 60);
			diff = "" + days + "day" + hours + "h" + minutes + "min";
			// Leading zero units are trimmed: zero days drops the day part, and zero hours as well
			// leaves only minutes, such as "5min".
			if (days == 0) {
				diff = "" + hours + "h" + minutes + "min";
			}
			if (days == 0 && hours == 0) {
				diff = "" + minutes + "min";
			}
		} catch (Exception exception) {
		}
		// Null when either string fails to parse.
		return diff;
	}
}
