/*
 * Converts between millisecond times and second-based unix values, formats and parses yyyy-mm-dd
 * strings, and computes the next occurrence of a repeating date. getNextDate takes and returns
 * seconds, converting to milliseconds with getReal for Calendar work and back with getUnix. Each
 * Calendar uses the default time zone and locale.
 */
package com.garlalio.android.expensoor.util;

import java.util.Calendar;
import java.util.Date;

public class TimeHelper {
    /**
     * Both dates are in seconds. Repeat types 1, 2 and 3 add 1, 7 and 14 days and keep the time of
     * day. Any other type moves into the next month on the start date's day of month, clamped to
     * that month's last day, at local midnight.
     */
    public static long getNextDate(long baseCurrentDate, long baseStartDate, long baseRepeatType) {
        long result = baseCurrentDate;
        if (baseRepeatType == 1) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(getReal(baseCurrentDate)));
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            day++;
            // Calendar is lenient by default, so a day past the month end rolls over; day 31 plus
            // 1 becomes day 1 of the next month.
            calendar.set(Calendar.DAY_OF_MONTH, day);
            result = getUnix(calendar.getTime().getTime());
        } else if (baseRepeatType == 2) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(getReal(baseCurrentDate)));
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            day += 7;
            calendar.set(Calendar.DAY_OF_MONTH, day);
            result = getUnix(calendar.getTime().getTime());
        } else if (baseRepeatType == 3) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(getReal(baseCurrentDate)));
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            day += 14;
            calendar.set(Calendar.DAY_OF_MONTH, day);
            result = getUnix(calendar.getTime().getTime());
        } else {
            Calendar baseDate = Calendar.getInstance();
            baseDate.setTime(new Date(getReal(baseCurrentDate)));
            Calendar baseDate2 = Calendar.getInstance();
            baseDate2.setTime(new Date(getReal(baseStartDate)));

            // step day by day into the next month until the start day of month is reached
            long tempDate = baseCurrentDate;
            // One day in seconds, since tempDate is a unix value, not milliseconds.
            long dateDiff = 86400 * 1;
            Calendar date = Calendar.getInstance();
            date.setTime(new Date(getReal(tempDate)));
            while (true) {
                tempDate = (tempDate + dateDiff);
                date.setTime(new Date(getReal(tempDate)));
                // Reaching two months ahead means the next month had no day as late as the start
                // day, so stepping back one day lands on that month's last day. For example, from
                // day 20 with start day 31 and a 28-day next month, the walk hits day 1 of the
                // month after and returns day 28.
                if (date.get(Calendar.MONTH) - 1 > baseDate.get(Calendar.MONTH)) {
                    tempDate -= dateDiff;
                    break;
                }
                // Stops on the first day of a later month whose day of month is at least the start
                // day; from day 20 with start day 5, it stops on day 5 of the next month.
                if (date.get(Calendar.DAY_OF_MONTH) >= baseDate2.get(Calendar.DAY_OF_MONTH)
                        && date.get(Calendar.MONTH) != baseDate.get(Calendar.MONTH)) {
                    break;
                }
            }
            Calendar tempDate2 = Calendar.getInstance();
            tempDate2.setTime(new Date(getReal(tempDate)));
            // Drops the time of day so the result is local midnight, then converts milliseconds to
            // seconds.
            result = getUnix(CalendarUtill.toDayStart(tempDate2));
        }
        return result;

    }

    public static final long getUnix() {
        long currentTime = new Date().getTime();
        // Integer division truncates to a multiple of one day in milliseconds, which is midnight
        // UTC. Unlike getUnix(long), this result stays in milliseconds.
        currentTime = currentTime / 86400000 * 86400000;
        new Date(currentTime);
        return currentTime;

    }

    public static final long getUnix(Date date) {
        return getUnix(date.getTime());
    }

    public static final long getUnix(long realTime) {
        // Integer division drops the sub-second part, so getReal(getUnix(x)) can be up to 999 ms
        // below x.
        return realTime / 1000;
    }

    public static final long getReal(long unixTime) {
        return 1000 * unixTime;
    }

    public static final long getReal() {
        long currentTime = System.currentTimeMillis();
        return currentTime;

    }

    public static String getFormattedTime(long unixTime) {
        return getFormattedTime(new Date(getReal(unixTime)));
    }

    /**
     * Expects year, month and day separated by hyphens; fewer than three parts, or a non-numeric
     * part, throws. Calendar months are zero-based, hence month - 1, and the time is fixed at
     * local noon before converting to seconds.
     */
    public static long parseFormattedTime(String formaterTime) {
        String[] times = formaterTime.split("-");

        int year = Integer.valueOf(times[0]);
        int month = Integer.valueOf(times[1]);
        int day = Integer.valueOf(times[2]);

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, (int) year);
        cal.set(Calendar.MONTH, (int) (month - 1));
        cal.set(Calendar.DAY_OF_MONTH, (int) day);
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.MILLISECOND, (int) 0);
        cal.set(Calendar.SECOND, (int) 0);
        cal.set(Calendar.MINUTE, (int) 0);
        long unixTime = getUnix(cal.getTime().getTime());
        return unixTime;

    }

    public static String getFormattedTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String year = String.valueOf(cal.get(Calendar.YEAR));

        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);

        String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        // Pads the year to four digits and the month and day to two, giving the shape
        // parseFormattedTime reads; month 7 becomes 07.
        while (year.length() < 4) {
            year = "0" + year;
        }
        if (month.length() < 2) {
            month = "0" + month;
        }
        if (day.length() < 2) {
            day = "0" + day;
        }

        return (year + "-" + month + "-" + day);
    }

    /**
     * Takes and returns milliseconds, not unix seconds; the result is local midnight of the same
     * day.
     */
    public static long getStartDayTime(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        long rez = cal.getTime().getTime();
        return rez;
    }

    /**
     * Milliseconds in and out; the result is the last millisecond of the local day, 23:59:59.999.
     */
    public static long getEndDayTime(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.MILLISECOND, 999);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        long rez = cal.getTime().getTime();
        return rez;
    }

    public static String getDate() {
        Date date = new java.util.Date();
        // java.sql.Date prints as yyyy-mm-dd in the default time zone, giving the current date in
        // that form.
        java.sql.Date sqlDate = new java.sql.Date(date.getTime());
        return sqlDate.toString();
    }
}
