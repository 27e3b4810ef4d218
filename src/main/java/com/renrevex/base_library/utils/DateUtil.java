/*
 * Formats and parses dates for the app's screens through static helpers. Each helper builds its
 * own SimpleDateFormat or Calendar in the device's default time zone and locale, so no formatter
 * object is shared between calls. The range helpers read the current time from
 * Calendar.getInstance(), move it to a period boundary, and return a two-element array of start
 * and end strings in a dash or dot pattern. A second group turns a timestamp into relative Chinese
 * labels such as 昨天 or 分钟前 by comparing its calendar fields with now. The whitelist dateFormatSet,
 * filled once in the static block, limits which patterns the generic format and parse helpers
 * accept.
 */
package com.renrevex.base_library.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.renrevex.aopkit_library.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class DateUtil {

    /**
     * Millisecond lengths of an hour and a day. getTopicDataFormat compares elapsed time against
     * them to choose between minute, hour and day labels.
     */
    private static final long ONE_HOUR = 3600000;
    private static final long ONE_DAY = 86400000;
    public static long spanstep;
    /**
     * Default patterns. The dash form backs the overloads without a suffix, and the dot form backs
     * every method whose name ends in Point.
     */
    private static String PATTERN_LINE = "yyyy-MM-dd";
    private static String PATTERN_POINT = "yyyy.MM.dd";


    public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String HH_MM_SS = "HH:mm:ss";
    public static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
    public static final String MM_DD_HH_MM = "MM-dd HH:mm";
    public static final String CN_HH_MM_SS = "HH时mm分ss秒";
    public static final String CN_DD_HH = "dd天HH小时";
    public static final String MM_DD = "MM-dd";

    /**
     * Whitelist checked by getTimeByMilliseconds, getDateByString and getCalendarByString. A
     * pattern outside it makes them return an empty string or null instead of formatting or
     * parsing.
     */
    private static final Set<String> dateFormatSet = new HashSet<>();

    static
    {
        // Eight patterns are registered. MM_DD is not among them, so passing it to the whitelisted
        // helpers yields an empty string or null.
        dateFormatSet.add(YYYY_MM_DD_HH_MM);
        dateFormatSet.add(YYYY_MM_DD);
        dateFormatSet.add(YYYY_MM_DD_HH_MM_SS);
        dateFormatSet.add(HH_MM_SS);
        dateFormatSet.add(YYYYMMDDHHMMSS);
        dateFormatSet.add(MM_DD_HH_MM);
        dateFormatSet.add(CN_HH_MM_SS);
        dateFormatSet.add(CN_DD_HH);

    }

    /**
     * Counts whole days by truncating division of the millisecond gap, then requires more than
     * 365. A gap of 366 days returns true, while 365 days and 23 hours truncates to 365 and
     * returns false. An earlier newDate gives a negative count and therefore false.
     */
    public static boolean dateMoreOneYear(Date nowDate,Date newDate){
        long l = newDate.getTime() - nowDate.getTime();
        long day = l / (24 * 60 * 60 * 1000);
        return day>365;
    }


    public static Date parseDate(String str) {
        return parseDate(PATTERN_LINE, str);
    }

    public static Date parseDatePoint(String str) {
        return parseDate(PATTERN_POINT, str);
    }

    /**
     * Any failure, including an unparseable string, is logged and replaced by the current moment,
     * so callers cannot tell bad input from today. SimpleDateFormat is lenient by default, so an
     * out-of-range value such as month 13 rolls into the next year instead of failing.
     */
    public static Date parseDate(String pattern, String str) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            return sdf.parse(str);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return new Date();
    }

    public static String getToday() {
        return getToday(PATTERN_LINE);
    }

    public static String getTodayPoint() {
        return getToday(PATTERN_POINT);
    }

    /**
     * Formats the current moment with the given pattern. With the dot pattern, for example, the
     * fifth of March is returned with dots as separators and two-digit month and day.
     */
    public static String getToday(String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 0);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(calendar.getTime());
    }

    public static String getYesterday() {
        return getYesterday(PATTERN_LINE);
    }

    public static String getYesterdayPoint() {
        return getYesterday(PATTERN_POINT);
    }

    /**
     * Steps back one calendar day before formatting, so on the first of a month the result is the
     * previous month's last day.
     */
    public static String getYesterday(String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(calendar.getTime());
    }

    /**
     * @return 返回当周的起始和结束日期
     */
    public static String[] getCurrentWeek() {
        return getCurrentWeek(PATTERN_LINE);
    }

    public static String[] getCurrentWeekPoint() {
        return getCurrentWeek(PATTERN_POINT);
    }

    /**
     * Start and end depend on the locale's first day of the week. With a Sunday-first locale,
     * first day plus one selects the Monday of the current week. First day plus seven lies past
     * Saturday, and the lenient calendar carries it to the following Sunday.
     */
    public static String[] getCurrentWeek(String pattern) {
        String[] dateStr = new String[2];
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + 1);
        dateStr[0] = sdf.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + 7);
        dateStr[1] = sdf.format(calendar.getTime());
        return dateStr;
    }

    /**
     * @return 返回当上周的起始和结束日期
     */
    public static String[] getLastWeek() {
        return getLastWeek(PATTERN_LINE);
    }

    public static String[] getLastWeekPoint() {
        return getLastWeek(PATTERN_POINT);
    }

    /**
     * Moves to the first day of the current week, then goes six days back for the start and six
     * days forward again for the end. In a Sunday-first locale on a Wednesday, this gives the
     * Monday nine days earlier through the Sunday three days earlier.
     */
    public static String[] getLastWeek(String pattern) {
        String[] dateStr = new String[2];
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        dateStr[0] = sdf.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        dateStr[1] = sdf.format(calendar.getTime());
        return dateStr;
    }

    /**
     * @return 返回当季的起始和结束日期
     */
    public static String[] getCurrentQuarter() {
        return getCurrentQuarter(PATTERN_LINE);
    }

    public static String[] getCurrentQuarterPoint() {
        return getCurrentQuarter(PATTERN_POINT);
    }

    /**
     * Integer division snaps the zero-based month to the first month of its quarter. May is 4, and
     * 4 / 3 * 3 = 3, which is April, so the start is the first of April.
     */
    public static String[] getCurrentQuarter(String pattern) {
        String[] dateStr = new String[2];
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        int quarter = calendar.get(Calendar.MONTH) / 3 * 3;
        calendar.set(Calendar.MONTH, quarter);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        dateStr[0] = sdf.format(calendar.getTime());
        calendar.set(Calendar.MONTH, quarter + 3);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Stepping back from the next quarter's first day avoids knowing whether the quarter ends
        // on the 30th or 31st. For May, month 6 is July, so the end is the 30th of June. In the
        // fourth quarter, month 12 rolls into January of the next year, so the end is still the
        // 31st of December.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        dateStr[1] = sdf.format(calendar.getTime());
        return dateStr;
    }

    /**
     * @return 返回当月的起始和结束日期
     */
    public static String[] getCurrentMonth() {
        return getMonth(PATTERN_LINE, 0);
    }

    public static String[] getMonth(int month) {
        return getMonth(PATTERN_LINE, month);
    }

    public static String[] getCurrentMonthPoint() {
        return getMonth(PATTERN_POINT, 0);
    }

    public static String[] getMonthPoint(int month) {
        return getMonth(PATTERN_POINT, month);
    }

    /**
     * Day 1 is set before the month offset, so adding months never has to clamp a day such as the
     * 31st. With month -1 in March, the start is the first of February, and getActualMaximum then
     * gives 28 or 29 for the end. Positive offsets move forward the same way and cross year
     * boundaries.
     */
    public static String[] getMonth(String pattern, int month) {
        String[] dateStr = new String[2];
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        calendar.add(Calendar.MONTH, month);
        dateStr[0] = sdf.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dateStr[1] = sdf.format(calendar.getTime());
        return dateStr;
    }

    /**
     * @return 返回当年的起始和结束日期
     */
    public static String[] getCurrentYear() {
        return getYear(PATTERN_LINE, 0);
    }

    public static String[] getYear(int year) {
        return getYear(PATTERN_LINE, year);
    }

    public static String[] getCurrentYearPoint() {
        return getYear(PATTERN_POINT, 0);
    }

    public static String[] getYearPoint(int year) {
        return getYear(PATTERN_POINT, year);
    }

    /**
     * Moves to the first day of this year, then shifts by the year offset. The end comes from
     * getActualMaximum, which is 365 or 366. getYear(-1) therefore returns the previous year's
     * first of January and 31st of December.
     */
    public static String[] getYear(String pattern, int year) {
        String[] dateStr = new String[2];
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMinimum(Calendar.DAY_OF_YEAR));
        calendar.add(Calendar.YEAR, year);
        dateStr[0] = sdf.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        dateStr[1] = sdf.format(calendar.getTime());
        return dateStr;
    }

    /**
     * @return 得到当年当月的天数
     */
    public static int getCurrentMonthDay() {
        // roll changes only the date field and does not carry into the month. Stepping back from
        // day 1 therefore wraps to the month's last day, so a 30-day month returns 30.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    /**
     * month is one-based here because it is parsed as MM. The string is built without padding, for
     * example year-3-5, which SimpleDateFormat still reads. Unlike getDate(String), a parse
     * failure returns null rather than the current moment.
     */
    public static Date getDate(int year, int month, int dayOfMonth) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.parse(year + "-" + month + "-" + dayOfMonth);
        } catch (ParseException e) {
            LogUtil.e(e);
        }
        return null;
    }

    /**
     * Uses the fixed dash pattern. A ParseException is logged and the current moment is returned
     * instead.
     */
    public static Date getDate(String str) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.parse(str);
        } catch (ParseException e) {
            LogUtil.e(e);
        }
        return new Date();
    }

    /**
     * 得到某年某月的天数
     */
    public static int getDaysByYearMonth(int year, int month) {
        // month here is Calendar's zero-based month, unlike in getDate, so
        // getDaysByYearMonth(2024, 1) is February and returns 29. Day 1 is set so that a current
        // day such as the 31st cannot push the calendar into the next month before the maximum is
        // read.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }


    /**
     * Returns the locale's short weekday name from pattern E. It returns the string -1 when the
     * input cannot be parsed as yyyy-MM-dd.
     */
    public static String getDayOfWeekByDate(String date) {
        String dayOfWeek = "-1";
        try {
            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Date myDate = myFormatter.parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat("E");
            dayOfWeek = formatter.format(myDate);
        } catch (Exception e) {
        }
        return dayOfWeek;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getDateYMDHMS() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(new Date());
    }


    /**
     * Returns the current month as two digits, such as 03. The empty string is returned only if
     * formatting throws.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getMonthlyDataStrs() {
        try {
            SimpleDateFormat monthDateFormat = new SimpleDateFormat(
                    "MM");
            return monthDateFormat.format(new Date());
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * 根据秒数返回倒计时描述
     *
     * @param time 剩余秒数
     */
    public static String getTimeByCountDown(Long time) {
        // Input is in seconds. More than one day shows only days and hours, so 90061 gives 1天1小时.
        // The thresholds are strict: exactly 86400 falls to the next branch as 24小时0分0秒, and
        // exactly 3600 shows 60分0秒. A null argument fails when unboxed.
        if (time > 86400) {
            return time / 86400 + "天" + time % 86400 / 3600 + "小时";
        } else if (time > 3600) {
            return time / 3600 + "小时" + time % 3600 / 60 + "分" + time % 3600 % 60 + "秒";
        } else {
            return time / 60 + "分" + time % 60 + "秒";
        }
    }

    /**
     * 根据给定的格式返回给定的时间
     *
     * @param time   需要显示的时间的毫秒数
     * @param format 时间的格式，必须是定义的静态变量，否则会返回''
     * @return 时间的格式化字符串
     */
    public static String getTimeByMilliseconds(Long time, String format) {
        // time must be non-null and the pattern must be whitelisted. The Calendar step only turns
        // epoch milliseconds into a Date in the default time zone before formatting.
        if (time != null && !TextUtils.isEmpty(format) && dateFormatSet.contains(format)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(calendar.getTime());
        } else {
            return "";
        }
    }

    /**
     * @param calendar 需要显示的calendar
     * @param format   时间的格式
     * @return 时间的格式化字符串
     */
    public static String getStringFromCalendar(Calendar calendar, String format) {
        // Applies no whitelist and no null checks, so any pattern that SimpleDateFormat accepts is
        // used.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(calendar.getTime());
    }

    /**
     * 根据给定的格式返回给定的时间
     *
     * @param date   需要显示的时间
     * @param format 时间的格式，必须是定义的静态变量，否则会返回''
     * @return 时间的格式化字符串
     */
    public static String getTimeByMilliseconds(Date date, String format) {
        if (date != null && !TextUtils.isEmpty(format) && dateFormatSet.contains(format)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(date);
        } else {
            return "";
        }
    }

    /**
     * 根据给定的格式，将字符串时间转变为时间对象
     * @param date   需要转变的字符串日期
     * @param format 时间的格式，必须是定义的静态变量，否则会返回null
     * @return 时间对象
     */
    public static Date getDateByString(String date, String format) {
        // A null format makes contains return false, so the method returns null rather than
        // throwing. A whitelisted pattern that fails to parse also returns null after logging.
        if (!TextUtils.isEmpty(date) && dateFormatSet.contains(format)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            try {
                return sdf.parse(date);
            } catch (ParseException e) {
                LogUtil.e(e);
            }
        }
        return null;
    }

    /**
     * 根据格式将字符串转变成calendar
     *
     * @param date   需要转变的字符串日期
     * @param format 字符串的格式
     * @return 返回日期的calendar对象
     */
    public static Calendar getCalendarByString(String date, String format) {
        if (!TextUtils.isEmpty(date) && dateFormatSet.contains(format)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Slashes become dashes after the whitelist check, so a value written with slashes
            // parses under YYYY_MM_DD. There are three outcomes: the parsed calendar, the current
            // time on a parse error, or null for an empty date or unlisted pattern.
            date=date.replace("/","-");
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(sdf.parse(date));
                return c;
            } catch (ParseException e) {
                LogUtil.e(e);
                return Calendar.getInstance();
            }
        } else {
            return null;
        }
    }

    /**
     * 获取H5控件的开始时间
     */
    public static Calendar geth5MinCalendar() {
        // Parses a fixed lower bound in the default time zone. The null return is reached only if
        // parsing throws.
        SimpleDateFormat sdf = new SimpleDateFormat(DateUtil.YYYY_MM_DD_HH_MM_SS);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse("1970-12-31 00:00:00"));
            return c;
        } catch (ParseException e) {
            LogUtil.e(e);
        }
        return null;
    }

    /**
     * 获取H5控件的结束时间
     */
    public static Calendar geth5MaxCalendar() {
        // Works like geth5MinCalendar but parses a fixed upper bound.
        SimpleDateFormat sdf = new SimpleDateFormat(DateUtil.YYYY_MM_DD_HH_MM_SS);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse("2099-12-31 00:00:00"));
            return c;
        } catch (ParseException e) {
            LogUtil.e(e);
        }
        return null;
    }

    /**
     * 返回一个时间距离当前时间的描述
     */
    public static String getOffsetTime(Calendar c) {
        // Midnight boundaries are built from today's fields. day - 1 and day - 2 rely on the
        // lenient Calendar to cross month ends, so on the first of a month yesterdayStart becomes
        // the previous month's last day.
        Calendar today = Calendar.getInstance();
        Calendar todayStart = Calendar.getInstance();
        Calendar yesterdayStart = Calendar.getInstance();
        Calendar dayBeforeYesterdayStart = Calendar.getInstance();
        Calendar yearStart = Calendar.getInstance();

        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);

        todayStart.set(year, month, day, 0, 0, 0);
        // Milliseconds are cleared because set(year, month, day, hour, minute, second) keeps the
        // current millisecond value, which would shift each boundary by up to a second.
        todayStart.set(Calendar.MILLISECOND, 0);
        yesterdayStart.set(year, month, day - 1, 0, 0, 0);
        yesterdayStart.set(Calendar.MILLISECOND, 0);
        dayBeforeYesterdayStart.set(year, month, day - 2, 0, 0, 0);
        dayBeforeYesterdayStart.set(Calendar.MILLISECOND, 0);
        yearStart.set(year, 0, 1, 0, 0, 0);
        yearStart.set(Calendar.MILLISECOND, 0);

        // This branch is checked first, so any time at or after midnight today, future times
        // included, shows only HH:mm.
        if (!c.before(todayStart)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(c.getTime());
        } else if (!c.before(yesterdayStart) && c.before(todayStart)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return "昨天 " + sdf.format(c.getTime());
        } else if (!c.before(dayBeforeYesterdayStart) && c.before(yesterdayStart)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return "前天 " + sdf.format(c.getTime());
        } else if (c.before(dayBeforeYesterdayStart) && c.after(yearStart)) {
            SimpleDateFormat sdf = new SimpleDateFormat(MM_DD_HH_MM);
            return sdf.format(c.getTime());
        } else {
            // Every other time, including any before this year, shows the full date with hours and
            // minutes.
            SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD_HH_MM);
            return sdf.format(c.getTime());
        }
    }

    /**
     * 返回一个时间距离当前时间的描述
     *
     * @param dateStr 需要描述的时间，格式为 yyyy-MM-dd HH:mm:ss
     */
    public static String getOffsetTime(String dateStr) {
        // Expects yyyy-MM-dd HH:mm:ss. On a ParseException the input string is returned unchanged.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS);
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(dateStr));
            return getOffsetTime(c);
        } catch (ParseException e) {
            LogUtil.e(e);
        }
        return dateStr;
    }


    /**
     * 物流详情，日期处理
     */
    public static String getDataFormat(String dataText) {
        // Any exception, whether from parsing or formatting, returns the original text. result
        // starts empty but is overwritten on success.
        String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");

            java.util.Calendar current = java.util.Calendar.getInstance();
            current.setTime(sdf.parse(dataText));
            result = getFormatDate(current);

        } catch (Exception e) {
            return dataText;
        }

        return result;
    }

    /**
     * 物流详情 日期时间
     * @param mOrderDate 需要显示的日期
     */
    public static String getFormatDate(java.util.Calendar mOrderDate) {

        // A null calendar gives an empty string. Otherwise the label depends on whether the time
        // falls on the same day, the same month, or neither.
        if (mOrderDate == null) {
            return "";
        }
        String date = "";

        java.util.Calendar current = java.util.Calendar.getInstance();
        int currDay = current.get(Calendar.DAY_OF_MONTH);


        if (mOrderDate.get(Calendar.YEAR) == current.get(Calendar.YEAR)
                && current.get(Calendar.MONTH) == mOrderDate
                .get(Calendar.MONTH)
                && currDay == mOrderDate.get(Calendar.DAY_OF_MONTH)) {

            // Same year, month and day gives a 12-hour label. AM_PM is 0 for the morning, and
            // Calendar.HOUR runs from 0 to 11, so 14:05 renders as 下午 02:05.
            int ampm = mOrderDate.get(Calendar.AM_PM);
            date += ampm == 0 ? "上午" : "下午";
            date += " " + getFormatTime(mOrderDate.get(Calendar.HOUR)) + ":"
                    + getFormatTime(mOrderDate.get(Calendar.MINUTE));
        } else if (mOrderDate.get(Calendar.YEAR) == current.get(Calendar.YEAR)
                && current.get(Calendar.MONTH) == mOrderDate
                .get(Calendar.MONTH)) {
            // Same month but another day gives a two-digit month and day with 24-hour time, such
            // as 03-05 14:05. MONTH is zero-based, hence the + 1.
            date += getFormatTime(mOrderDate.get(Calendar.MONTH) + 1) + "-"
                    + getFormatTime(mOrderDate.get(Calendar.DAY_OF_MONTH)) + " "
                    + getFormatTime(mOrderDate.get(Calendar.HOUR_OF_DAY)) + ":"
                    + getFormatTime(mOrderDate.get(Calendar.MINUTE));
        } else {
            // Any other month or year adds the year. getFormatTime leaves four-digit years
            // unchanged.
            date += getFormatTime(mOrderDate.get(Calendar.YEAR)) + "-"
                    + getFormatTime(mOrderDate.get(Calendar.MONTH) + 1) + "-"
                    + getFormatTime(mOrderDate.get(Calendar.DAY_OF_MONTH)) + " "
                    + getFormatTime(mOrderDate.get(Calendar.HOUR_OF_DAY)) + ":"
                    + getFormatTime(mOrderDate.get(Calendar.MINUTE));
        }
        return date;
    }

    /**
     * 物流详情，时间显示为2位。
     */
    public static String getFormatTime(int time) {
        // Pads only values below 10 with a single zero, so 7 becomes 07 while 12 and 2024 pass
        // through unchanged.
        StringBuilder sb = new StringBuilder();
        if (time < 10) {
            sb.append("0").append(String.valueOf(time));
        } else {
            sb.append(String.valueOf(time));
        }
        return sb.toString();
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss string into a relative label by testing calendar fields from
     * coarsest to finest. lastMil is the number of milliseconds from that time to now and feeds
     * the minute, hour and day counts. Any exception returns the input text.
     */
    public static String getTopicDataFormat(String dataText){
        String result = dataText;
        try{
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");

            java.util.Calendar topicExc = java.util.Calendar.getInstance();
            topicExc.setTime(sdf.parse(dataText));

            java.util.Calendar current = java.util.Calendar.getInstance();
            int currDay = current.get(Calendar.DAY_OF_MONTH);
            int currHour = current.get(Calendar.HOUR_OF_DAY);

            Date now = new Date();
            long lastMil = now.getTime() - sdf.parse(dataText).getTime();

            if(topicExc.get(Calendar.YEAR) !=  current.get(Calendar.YEAR)){
                //返回自定义日期时间
                result = topicExc.get(Calendar.YEAR)
                        + "-"
                        + getFormatTime(topicExc.get(Calendar.MONTH) + 1)
                        + "-"
                        + getFormatTime(topicExc.get(Calendar.DAY_OF_MONTH));
            }else if(topicExc.get(Calendar.YEAR) ==  current.get(Calendar.YEAR) && current.get(Calendar.MONTH) ==  topicExc.get(Calendar.MONTH) && currDay == topicExc.get(Calendar.DAY_OF_MONTH) && currHour == topicExc.get(Calendar.HOUR_OF_DAY)){
                //在一个小时之内
                if(current.get(Calendar.MINUTE) - topicExc.get(Calendar.MINUTE) == 0){
                    result = "刚刚";
                }else {
                    // Same clock hour but a different minute. Elapsed minutes truncate and are
                    // raised to at least 1, so a time of 10:00:59 seen at 10:01:00 shows 1分钟前
                    // although only a second passed.
                    long min = toMinutes(lastMil);
                    if(min<=0){
                        min = 1;
                    }
                    result = min + "分钟前";//minute
                }
            }else if(topicExc.get(Calendar.YEAR) == current.get(Calendar.YEAR) && current.get(Calendar.MONTH) ==  topicExc.get(Calendar.MONTH) && currDay == topicExc.get(Calendar.DAY_OF_MONTH)){
                //今天
                if(current.get(Calendar.MINUTE) + 60 - topicExc.get(Calendar.MINUTE) < 60 && current.getTimeInMillis() - topicExc.getTimeInMillis() < ONE_HOUR){
                    // Same day, different hour. The minute test holds when the current minute is
                    // smaller than the posted one. Posted at 10:50 and seen at 11:10 gives 10 + 60
                    // - 50 = 20 and shows 20分钟前. Posted at 10:10 and seen at 11:20 gives 70, so
                    // hours apply, and 70 minutes truncates to 1小时前.
                    long min = toMinutes(lastMil);
                    if(min<=0){
                        min = 1;
                    }
                    result = min + "分钟前";
                }else{
                    long hour = toHours(lastMil);
                    if(hour<=0){
                        hour = 1;
                    }

                    result = hour +  "小时前";
                }
            }else if(topicExc.get(Calendar.YEAR) == current.get(Calendar.YEAR) && current.get(Calendar.MONTH) == topicExc.get(Calendar.MONTH) && (currDay-topicExc.get(Calendar.DAY_OF_MONTH)) <= 7){
                //一周之内
                if(lastMil < ONE_DAY){
                    // Same month with day numbers at most seven apart. Under 24 elapsed hours the
                    // label counts hours, otherwise whole days, and each count is raised to at
                    // least 1. For example, 30 hours gives 1天前.
                    long hour = toHours(lastMil);
                    if(hour<=0){
                        hour = 1;
                    }
                    result = hour + "小时前";//在24小时之内
                }else{
                    long day = toDays(lastMil);
                    if(day<=0){
                        day = 1;
                    }
                    result = day + "天前";//在一周之内
                }
            }else{
                //返回自定义日期时间
                result = getFormatTime(topicExc.get(Calendar.MONTH) + 1)
                        + "-"
                        + getFormatTime(topicExc.get(Calendar.DAY_OF_MONTH));
            }

        }catch(Exception e){
            result = dataText ;
        }

        return result;
    }

    /**
     * Each conversion truncates, so 119999 ms becomes 119 s and then 1 minute.
     */
    private static long toSeconds(long date){
        return date/1000L;
    }

    private static long toMinutes(long date){
        return toSeconds(date)/60L;
    }

    private static long toHours(long date){
        return toMinutes(date)/60L;
    }

    private static long toDays(long date){
        return toHours(date)/24L;
    }

    /**
     * Treats every month as 30 days.
     */
    private static long toMonths(long date){
        return toDays(date)/30L;
    }

    private static long toYears(long date){
        return toMonths(date)/365L;
    }

    /**
     * 精确到日期
     */
    public static int[] getZDate(String dataText){

        // Returns the year, the zero-based month and the day of month. An unparseable string
        // yields today's values instead, so callers never see an error.
        try{
            Date  date = new SimpleDateFormat("yyyy-MM-dd").parse(dataText);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return new int[]{  cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),  cal.get(Calendar.DAY_OF_MONTH)};

        }catch(Exception e){
            Calendar cal = Calendar.getInstance();
            return new int[]{  cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),  cal.get(Calendar.DAY_OF_MONTH)};
        }
    }

    /**
     * 判断日期是否不晚于今天
     */
    public static boolean isNowDate(String day){

        try{
            int[] date = getZDate(day);
            Calendar current = Calendar.getInstance();

            // Compares the year, then the month, then the day. Because getZDate substitutes today
            // for bad input, an unparseable string returns true, and today's own date also returns
            // true through the final <= check.
            if(date[0] < current.get(Calendar.YEAR))
                return true;
            if(date[0] == current.get(Calendar.YEAR) && date[1] < current.get(Calendar.MONTH))
                return true;

            if(date[0] == current.get(Calendar.YEAR) && date[1] == current.get(Calendar.MONTH) && date[2] <= current.get(Calendar.DAY_OF_MONTH))
                return true;

        }catch (Exception e){

        }
        return false;
    }

    /**
     * 获取给定时间戳距当前时间的天数
     */
    public static long getDayByMillions(long millions) {
        long day = -1;
        try {
            // Division truncates toward zero, so 36 hours ahead gives 1 and 12 hours ago gives 0.
            // Only timestamps more than a full day in the past give a negative result.
            day = (millions - Long.valueOf(System.currentTimeMillis())) / 1000 / 60 / 60 / 24;
        } catch (Exception e) {
            LogUtil.e(e);
        }

        return day;
    }


    /**
     * 时间戳转换成年月日格式
     */
    public static String getDateByYearMonthDay(long millions) {

        String date = "";

        try {
            // DateFormat.format(Object) accepts the boxed long as epoch milliseconds. A failure
            // leaves the empty string.
            date = new SimpleDateFormat("yyyy-MM-dd").format(millions);
        } catch (Exception e) {

        }
        return date;
    }

    /**
     * 时间戳转换
     */
    public static String getDateByYearMonthDayHourMinute(long millions) {

        String date = "";

        try {
            // Performs the same conversion as getDateByYearMonthDay, with hours and minutes added.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(millions);
        } catch (Exception e) {

        }
        return date;
    }

    /**
     * 返回自然日 调用接口当天日期
     */
    public static String getCurrentNaturalDayId() {
        Calendar cal = Calendar.getInstance();
        // Fields are appended without zero padding, and the zero-based month gets + 1. The fifth
        // of March in 2024 therefore gives 202435, and the length of the id varies.
        return new StringBuffer().append(cal.get(Calendar.YEAR)).append(cal.get(Calendar.MONTH) + 1).append(cal.get(Calendar.DATE)).toString();

    }
	
}
