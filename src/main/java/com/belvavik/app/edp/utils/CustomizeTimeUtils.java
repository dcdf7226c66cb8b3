/*
 * Turns timestamps into short display strings for chats and lists, compares times by minute gap or
 * calendar day, parses and formats dates, and picks a greeting type from the time of day. Each
 * method stands alone and shares no state. Formatting goes through the app's common DateUtils
 * helper, and calendar fields come from the default time zone.
 */
package com.belvavik.app.edp.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.belvavik.app.edp.R;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CustomizeTimeUtils {

    /**
     * return a time to show for a Date object
     *
     * @param ctx Context
     * @param date Date
     * @return Date Show String
     */
    public static String getChatTimeString(Context ctx, Timestamp date) {
        String s;
        long time = date.getTime();

        if (DateUtils.isToday(time)) {
            s = com.belvavik.app.common.utils.DateUtils.format(date, "HH:mm");
        } else if (DateUtils.isToday(time + 60 * 60 * 24 * 1000)) {
            s = ctx.getString(R.string.yesterday) + com.belvavik.app
                .common.utils.DateUtils.format(date, " HH:mm");
        } else {
            s = com.belvavik.app.common.utils.DateUtils.format(date, "MM-dd HH:mm");
        }
        return s;
    }

    public static boolean isShowTime(Timestamp value, Timestamp value2) {
        // True when value is at least 60 000 ms after value2; a value earlier than value2 gives a
        // negative gap and false.
        return (value.getTime() - value2.getTime()) >= (60 * 1000);
    }

    /**
     * 比较两个时间（去除时分秒）是否在同一天
     *
     * @param value1
     * @param value2
     * @return
     */
    public static boolean isSameDate(Long value1, Long value2) {
        // Unboxing a null Long here throws NullPointerException.
        Date date1 = new Date(value1);
        Date date2 = new Date(value2);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        // Each flag needs the one before it, so the day of month only counts when year and month
        // already match; 31 Jan and 31 Mar differ.
        boolean isSameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && calendar1.get(Calendar.MONTH) == calendar2.get(
            Calendar.MONTH);
        boolean isSameDate =
            isSameMonth && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);

        return isSameDate;
    }

    public static String displayTime(Context context, Date time, Date curTime) {
        //转换为标准时间
        Calendar ctime = Calendar.getInstance();
        ctime.setTime(time);
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTime(curTime);
        int year = ctime.get(Calendar.YEAR);
        int curYear = curCalendar.get(Calendar.YEAR);
        boolean isSameYear = year == curYear;
        boolean isSameMonth = isSameYear && ctime.get(Calendar.MONTH) == curCalendar.get(Calendar.MONTH);
        boolean isSameDay =
            isSameMonth && ctime.get(Calendar.DAY_OF_MONTH) == curCalendar.get(Calendar.DAY_OF_MONTH);
        // This is positive when time is after curTime; the branches below are tried in order, and
        // the first match picks the text.
        long intervalSecond = (ctime.getTimeInMillis() - curCalendar.getTimeInMillis()) / 1000;
        String timeStr = null;
        if (isSameDay && intervalSecond < 60L) {
            timeStr = context.getString(R.string.recently);
        } else if (isSameDay && TimeUnit.SECONDS.toMinutes(intervalSecond) < 60L) {
            // Minutes are whole and truncated, so 150 s gives 2.
            timeStr = (int) TimeUnit.SECONDS.toMinutes(intervalSecond) + context.getString(R.string.minutes_ago);
        } else if (isSameDay) {
            timeStr = com.belvavik.app.common.utils.DateUtils.format(curTime, "HH:mm");
        } else if (isSameMonth && ctime.get(Calendar.DAY_OF_MONTH) - curCalendar.get(Calendar.DAY_OF_MONTH) == 1) {
            timeStr = context.getString(R.string.yesterday) + com.belvavik.app.common.utils.DateUtils.format(curTime, "HH:mm");
        } else if (isSameYear) {
            timeStr = com.belvavik.app.common.utils.DateUtils.format(curTime, "MM-dd HH:mm");
        } else {
            timeStr = com.belvavik.app.common.utils.DateUtils.format(curTime, "yyyy-MM-dd");
        }
        return timeStr;
    }

    public static String getDateFormat(Date date) {
        // Each call creates its own SimpleDateFormat, since instances of that class are not
        // thread-safe to share.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    public static Date getDateFromString(String dateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // On a bad string the parse error is only logged and null is returned, so callers must
            // check for null.
            date = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            LogUtils.e(e.getMessage());
        }
        return date;
    }

    public static Date getDateFromString(String dateStr, String formatter) {
        // Pattern letters follow SimpleDateFormat; an invalid pattern throws
        // IllegalArgumentException, which is not caught here.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatter);
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            LogUtils.e(e.getMessage());
        }
        return date;
    }

    public static String getDateStrFromTimeStamp(Timestamp t, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(t);
    }

    /**
     * 把毫秒转化成分钟秒
     */
    public static String makeTimeString(long milliSecond) {
        StringBuffer sb = new StringBuffer();
        //  如果只是显示 分钟和秒
        long minute = milliSecond / DateUtils.MINUTE_IN_MILLIS;
        sb.append(minute < 10 ? "0" + minute : minute).append(":");
        // 秒
        long second = (milliSecond % DateUtils.MINUTE_IN_MILLIS) / DateUtils.SECOND_IN_MILLIS;
        sb.append(second < 10 ? "0" + second : second);
        return sb.toString();
    }

    /**
     * 获取系统当前时间然后拼接成当天的时间06:00:00、11:59:59、18:00:00
     * 然后用当前系统时间与这几个时间点进行比较，来判断问候类型
     *
     * @return 返回gretType 06:00之前:2 06:00至11:59:59:0 12:00至18:00:1 18:00之后:0
     */
    public static int getGreetType(Context context) {
        int gretType = 0;
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String strDate = com.belvavik.app.common.utils.DateUtils.format(curDate, "yyyy-MM-dd");
        // The boundaries are built by formatting today's date and appending fixed clock times, so
        // they follow the device's current day.
        Date beginAm = com.belvavik.app.common.utils.DateUtils.parse(strDate + " 06:00:00","yyyy-MM-dd HH:mm:ss");
        Date endAm = com.belvavik.app.common.utils.DateUtils.parse(strDate + " 11:59:59","yyyy-MM-dd HH:mm:ss");

        Date beginPm = com.belvavik.app.common.utils.DateUtils.parse(strDate + " 18:00:00","yyyy-MM-dd HH:mm:ss");

        long cur = curDate.getTime();
        long am = beginAm.getTime();
        long noon = endAm.getTime();
        long pm = beginPm.getTime();


        // The checks run in order, so 05:00 gives 2, 09:00 gives 0, 14:00 gives 1 and 19:00 gives
        // 0 again; from 11:59:59 itself up to 18:00 the result is 1.
        if (cur < am) {
            gretType = 2;
        } else if (cur < noon) {
            gretType = 0;
        } else if (cur < pm) {
            gretType = 1;
        } else {
            gretType = 0;
        }

        return gretType;
    }

}
