package app.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String fullDateTimeFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * yyyy/MM/dd HH:mm:ss
     */
    public static String slashDateTimeFormat = "yyyy/MM/dd HH:mm:ss";
    /**
     * yyyy年MM月dd日 HH:mm
     */
    public static String chineseDateTimeFormat = "yyyy年MM月dd日 HH:mm";
    /**
     * MM月dd日 HH:mm
     */
    public static String monthDayTimeFormat = "MM月dd日 HH:mm";
    /**
     * 24小时的时分字符串
     */
    public static String timeFormat = "HH:mm";
    /**
     * 日期的格式
     */
    public static String dateFormat = "yyyy-MM-dd";
    public static String minuteFormat = "yyyy-MM-dd HH:mm";
    public static String compactFormat = "yyyyMMddHHmm";

    /**
     * Parses with the thread's "yyyy-MM-dd" format, which reads only the leading date, so a full
     * "yyyy-MM-dd HH:mm:ss" string also works and its time is ignored. The year must match as
     * well, because DAY_OF_YEAR alone repeats every year.
     */
    public static boolean isToday(String dateStr) throws ParseException {
        Date date = new Date(System.currentTimeMillis());
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(date);

        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(getThreadDateFormat().parse(dateStr));

        return targetCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
                targetCalendar.get(Calendar.DAY_OF_YEAR) - currentCalendar.get(Calendar.DAY_OF_YEAR) == 0;
    }

    /**
     * Only the year of the leading "yyyy-MM-dd" part is compared; a string that does not start
     * with that pattern throws ParseException.
     */
    public static boolean isThisYear(String dateStr) throws ParseException {
        Date date = new Date(System.currentTimeMillis());
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(date);

        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(getThreadDateFormat().parse(dateStr));

        return targetCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR);
    }

    /**
     * Yesterday means the day after the target is today, so on 1 January the previous year's
     * last day is yesterday too.
     */
    public static boolean isYesterday(String dateStr) throws ParseException {
        Date date = new Date(System.currentTimeMillis());
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(date);

        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(getThreadDateFormat().parse(dateStr));

        targetCalendar.add(Calendar.DAY_OF_YEAR, 1);
        return targetCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
                targetCalendar.get(Calendar.DAY_OF_YEAR) - currentCalendar.get(Calendar.DAY_OF_YEAR) == 0;
    }


    /**
     * 缓存线程内的SimpleDateFormat对象
     */
    public static ThreadLocal<SimpleDateFormat> threadLocalFormat = new ThreadLocal<SimpleDateFormat>();

    /**
     * SimpleDateFormat is not thread-safe, so each thread builds and keeps its own instance on
     * first use.
     */
    public static SimpleDateFormat getThreadDateFormat() {
        if (threadLocalFormat.get() == null)
            threadLocalFormat.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        return threadLocalFormat.get();
    }


    /**
     * 解析日期字符串
     *
     * @param dateStr         日期字符串
     * @param dateStyleFormat 样式
     * @return Date，解析失败时为 null
     */
    public static Date parseDate(String dateStr, String dateStyleFormat) {
        // Returns null, after printing the stack trace, when the pattern is invalid or the text
        // cannot be parsed.
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateStyleFormat);
            date = sdf.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将日期字符串从源格式转换为目标格式，
     * 解析失败时改按 yyyyMMddHHmm 解析并输出为 yyyy/MM/dd HH:mm
     *
     * @param dateStr 日期字符串
     * @param fromFmt 源数据格式
     * @param toFmt   待转换的数据格式
     * @return 转换后的字符串
     */
    public static String convertDate(String dateStr, String fromFmt, String toFmt) {
        SimpleDateFormat fromFormat = new SimpleDateFormat(fromFmt);
        SimpleDateFormat toFormat = new SimpleDateFormat(toFmt);
        try {
            return toFormat.format(fromFormat.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stops the recursion: the fallback call comes back here with exactly these two formats,
        // so a second failure returns the input unchanged instead of recursing without end.
        if (DateUtils.compactFormat.equals(fromFmt) && DateUtils.slashDateTimeFormat.equals(toFmt)) {
            // 兜底格式也无法解析时返回原字符串
            return dateStr;
        }
        return convertDate(dateStr, DateUtils.compactFormat, DateUtils.slashDateTimeFormat);
    }

    /**
     * 将给出的日期字符串格式化为（今天、昨天、月日时分、年月日时分）形式，解析失败时返回空字符串
     *
     * @param dateStr 日期字符串
     * @param fromFmt 源数据格式
     * @return 格式化后的字符串
     */
    public static String formatSmartDate(String dateStr, String fromFmt) {
        // The input is parsed with fromFmt; a failure jumps to the catch and gives "". The day
        // checks read the parsed date in their own "yyyy-MM-dd" form.
        SimpleDateFormat sdf = new SimpleDateFormat(fromFmt);
        try {
            Date date = sdf.parse(dateStr);
            String day = getThreadDateFormat().format(date);
            // A string stamped today at 09:05 becomes "今天 09:05".
            if (isToday(day)) {    // 今天,格式：今天 HH:mm
                return "今天 " + convertDate(dateStr, fromFmt, DateUtils.timeFormat);
            } else if (isYesterday(day)) {    //昨天，格式：昨天 HH:mm
                return "昨天 " + convertDate(dateStr, fromFmt, DateUtils.timeFormat);
            } else if (isThisYear(day)) { //今年的非昨天和今天，格式：MM月dd日 HH:mm
                return convertDate(dateStr, fromFmt, DateUtils.monthDayTimeFormat);
            } else  //非今年的，格式：yyyy年MM月dd日 HH:mm
                return convertDate(dateStr, fromFmt, DateUtils.chineseDateTimeFormat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
