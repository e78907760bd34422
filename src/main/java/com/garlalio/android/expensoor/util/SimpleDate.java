package com.garlalio.android.expensoor.util;

import com.garlalio.android.expensoor.v1.InvalidDateException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date class that supports day, week, month, year navigation. Returned dates are always valid
 * (e.g. base date month will always be set first then adjusted, to avoid incorrect date
 * such as xxxx-02-31 if at the moment of date creation a month value was February)
 *
 * Date and time separation is loosely done. Be aware of what the function is doing.
 *
 */
public class SimpleDate
{
    protected Calendar	calendar;
    private static TimeZone utcTimezone;

    public SimpleDate()
    {
        this.calendar = Calendar.getInstance();
    }

    public SimpleDate(Calendar calendar)
    {
        // Copied so navigating this date never changes the caller's calendar.
        this.calendar = (Calendar) calendar.clone();
    }

    /**
     * Creates calendar instance with unix timestamp. Given timestamp is considered to be in user's
     * timezone.
     *
     * @param unixTimestamp Unix timestamp in seconds
     */
    public SimpleDate(long unixTimestamp)
    {
        this(unixTimestamp, true);
    }

    public SimpleDate(final long unixTimestamp, boolean addTimezoneOffset)
    {
        // Starts from the device's default zone, which the offset handling below compares against.
        this();

        long timestamp;
        if (addTimezoneOffset)
        {
            timestamp = addTimezoneOffset(unixTimestamp);
        }
        else
        {
            timestamp = unixTimestamp;
        }

        this.calendar.setTimeInMillis(secondsToMillis(timestamp));
    }

    /**
     * Initializes date using date string with format yyyy-MM-dd
     *
     * @param yearMonthDay
     * @throws InvalidDateException
     */
    public SimpleDate(String yearMonthDay) throws InvalidDateException
    {
        this.calendar = parseDate(yearMonthDay);
    }

    public SimpleDate addDay(int day)
    {
        this.calendar.add(Calendar.DAY_OF_MONTH, day);

        return this;
    }

    public SimpleDate subDay(int day)
    {
        return addDay(-day);
    }

    /**
     * Adds specified number of working days to date
     *
     * @param day
     * @return
     */
    public SimpleDate addWorkingDay(int day)
    {
        // Steps at least one day before counting, so Friday plus one gives Monday. Zero or
        // negative leaves the date unchanged.
        int workingDays = 0;
        while (workingDays < day)
        {
            this.addDay(1);
            if (this.isWorkingDay())
                workingDays++;
        }

        return this;
    }

    /**
     * Adds specified number of weekend days to date
     *
     * @param day
     * @return
     */
    public SimpleDate addWeekendDay(int day)
    {
        // Saturday plus one gives Sunday, and Sunday plus one gives the next Saturday. Zero or
        // negative leaves the date unchanged.
        int weekendDays = 0;
        while (weekendDays < day)
        {
            this.addDay(1);
            if (this.isWeekendDay())
                weekendDays++;
        }

        return this;
    }

    public SimpleDate addWeek(int week)
    {
        this.calendar.add(Calendar.WEEK_OF_YEAR, week);

        return this;
    }

    public SimpleDate subWeek(int week)
    {
        this.calendar.add(Calendar.WEEK_OF_YEAR, -week);

        return this;
    }

    public SimpleDate addMonth(int month)
    {
        this.calendar.add(Calendar.MONTH, month);

        return this;
    }

    public SimpleDate subMonth(int month)
    {
        return addMonth(-month);
    }

    public SimpleDate addYear(int year)
    {
        this.calendar.add(Calendar.YEAR, year);

        return this;
    }

    public SimpleDate subYear(int year)
    {
        return addYear(-year);
    }

    public SimpleDate setDay(int day)
    {
        this.calendar.set(Calendar.DAY_OF_MONTH, day);

        return this;
    }

    /**
     * Takes a 1-based month and stores Calendar's 0-based value.
     */
    public SimpleDate setMonth(int month)
    {
        this.calendar.set(Calendar.MONTH, month-1);

        return this;
    }

    public SimpleDate setYear(int year)
    {
        this.calendar.set(Calendar.YEAR, year);

        return this;
    }

    /**
     * Month is 1-based. Out-of-range days roll into neighbouring months instead of failing.
     */
    public SimpleDate setDate(int day, int month, int year)
    {
        this.calendar.set(year, month-1, day);

        return this;
    }

    public int getSeconds()
    {
        return this.calendar.get(Calendar.SECOND);
    }

    public int getMinutes()
    {
        return this.calendar.get(Calendar.MINUTE);
    }

    public int getHours()
    {
        return this.calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getDay()
    {
        return this.calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getMonth()
    {
        return this.calendar.get(Calendar.MONTH) + 1;
    }

    public int getYear()
    {
        return this.calendar.get(Calendar.YEAR);
    }

    public SimpleDate toYearStart()
    {
        // Month first to avoid invalid date after changing year
        this.toMonthStart();
        // The day is already 1 here, so changing the month cannot roll over.
        this.calendar.set(Calendar.MONTH, this.calendar.getActualMinimum(Calendar.MONTH));

        return this;
    }

    public SimpleDate toYearEnd()
    {
        // December has 31 days, so the current day stays valid until toMonthEnd sets it.
        this.calendar.set(Calendar.MONTH, this.calendar.getActualMaximum(Calendar.MONTH));
        this.toMonthEnd();

        return this;
    }

    public SimpleDate toMonthStart()
    {
        this.calendar.set(Calendar.DAY_OF_MONTH, this.calendar.getActualMinimum(Calendar.DAY_OF_MONTH));

        return this;
    }

    public SimpleDate toMonthEnd()
    {
        this.calendar.set(Calendar.DAY_OF_MONTH, this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        return this;
    }

    public SimpleDate toWeekStart()
    {
        // The first day of the week follows the calendar's locale. The chosen day lies in the
        // current week as the calendar defines it, and the time of day is kept.
        this.calendar.set(Calendar.DAY_OF_WEEK, this.calendar.getFirstDayOfWeek());

        return this;
    }

    /**
     * Sets hour, minute, second, milisecond to 0
     *
     * @return
     */
    public SimpleDate toDayStart()
    {
        return this.resetTime();
    }

    /**
     * Get day beginning timestamp (hour is set to 0)
     * without regard to time zone (if time zone is +2 for 1st July 2012, returned value will be
     * corresponding timestamp for 1st July 2012)
     *
     *
     * @return
     */
    public long getDateTimestamp()
    {
        // Works on a copy so this instance keeps its time of day.
        Calendar c = (Calendar) this.calendar.clone();

        resetTime(c);

        // The midnight in the calendar's zone is shifted so the result is that date at 00:00 UTC,
        // whatever the zone.
        return this.removeTimezoneOffset(millisToSeconds(c.getTimeInMillis()));
    }

    /**
     * Get timestamp in the same timezone as current date. {@link #getDateTimestamp()}
     *
     * @return
     */
    public long getTimestamp()
    {
        return this.removeTimezoneOffset(millisToSeconds(this.calendar.getTimeInMillis()));
    }

    @Override
    public String toString()
    {
        Locale locale = new Locale("en", "GB");
        // A fixed locale keeps digits and layout independent of the device locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);

        return formatter.format(this.calendar.getTime());
    }

    /**
     * Returns string representation of date
     * Format: yyyy-MM-dd
     *
     * @return
     */
    public String getDateString()
    {
        Locale locale = new Locale("en", "GB");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", locale);

        return formatter.format(this.calendar.getTime());
    }

    public boolean isEarlier(SimpleDate date)
    {
        // Compares instants. Equal dates return false from both isEarlier and isLater.
        return this.calendar.before(date.calendar);
    }

    public boolean isLater(SimpleDate date)
    {
        return this.calendar.after(date.calendar);
    }

    /**
     * Returns true if current day of week is one of Monday, Tuesday, Wednesday, Thursday or Friday
     *
     * @return
     */
    public boolean isWorkingDay()
    {
        return !this.isWeekendDay();
    }

    /**
     * Returns true if current day of week is either Saturday or Sunday
     *
     * @return
     */
    public boolean isWeekendDay()
    {
        int day = this.calendar.get(Calendar.DAY_OF_WEEK);

        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }

    public int getDayForDate(int year, int month, int day)
    {
        SimpleDate date = new SimpleDate();
        date.setDate(day, month, year);


        // setDate is lenient, so 2013, 2, 31 becomes 3 March. The month then differs and 28 is
        // returned.
        if (date.getMonth() != month) {
            // Day overflowed into the next month, use the last day of the given month instead
            SimpleDate tempDate = new SimpleDate();
            tempDate.setDate(1, month, year);

            int maxDay = tempDate.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
            day = maxDay;
        }

        return day;
    }

    /**
     * Get unix timestamp of beginning of day for current timezone
     *
     * @return unix timestamp in seconds
     */
    public static long getCurrentDayTimestamp()
    {
        SimpleDate simpleDate = new SimpleDate();

        return simpleDate.getDateTimestamp();
    }

    /**
     * Get current unix timestamp in current timezone
     *
     * @return
     */
    public static long getCurrentTimeTimestamp()
    {
        SimpleDate simpleDate = new SimpleDate();

        return simpleDate.getTimestamp();
    }

    /**
     * Returns real UTC timestamp based on current local time
     *
     * @return
     */
    public static long getRealUtcTimestamp()
    {
        return millisToSeconds(System.currentTimeMillis());
    }

    /**
     * Parses date in format YYYY-mm-dd and returns Calendar instance
     *
     * @param yearMonthDay
     *
     * @return Calendar instance if given parameter is valid
     * @throws InvalidDateException if given parameter is not a valid date
     */
    public static Calendar parseDate(String yearMonthDay) throws InvalidDateException
    {
        // Parts past the third are ignored. The calendar is lenient, so "2013-02-31" yields 3
        // March, and only non-numeric or empty parts throw.
        String[] dateParts = yearMonthDay.split("-");

        if (dateParts.length < 3)
        {
            throw new InvalidDateException("Date string does not contain enough data.");
        }

        // Starts from the current time, which is why resetTime clears the time fields below.
        Calendar date = Calendar.getInstance();
        try
        {
            date.set(Calendar.YEAR, Integer.valueOf(dateParts[0]));
            date.set(Calendar.MONTH, Integer.valueOf(dateParts[1]) - 1);
            date.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateParts[2]));

            resetTime(date);
        }
        catch(NumberFormatException e)
        {
            throw new InvalidDateException("One of the date parts is invalid.");
        }

        return date;
    }

    /**
     * Returns unix timestamp seconds
     *
     * @param milliseconds
     * @return unix timestamp in seconds
     */
    public static long millisToSeconds(long milliseconds)
    {
        // Integer division truncates toward zero. 1999 ms gives 1 s, and -1500 ms gives -1 s.
        return milliseconds / 1000;
    }

    public static long secondsToMillis(long seconds)
    {
        return seconds * 1000;
    }

    /**
     * Sets time to 00:00:00
     *
     * @return
     */
    public SimpleDate resetTime()
    {
        resetTime(this.calendar);

        return this;
    }

    public Calendar getCalendar()
    {
        return calendar;
    }

    /**
     * Sets time to 00:00:00
     */
    protected static void resetTime(Calendar calendar)
    {
        // HOUR_OF_DAY is used, so no AM/PM field is involved.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
    }

    /**
     * Adds timezone offset to specified timestamp compared to current device's timezone
     *
     * Given timestamp is considered to be in UTC timezone and timezone offset will be added
     *
     *
     * @param unixTimestamp
     * @return
     */
    protected long addTimezoneOffset(final long unixTimestamp)
    {
        Calendar utcCalendar = Calendar.getInstance(getUtcTimezone());
        utcCalendar.setTimeInMillis(secondsToMillis(unixTimestamp));

        Calendar localCalendar = (Calendar) this.calendar.clone();
        // Read the UTC wall-clock fields of the timestamp as local wall-clock time. In a +2 zone,
        // 2012-07-01 00:00 UTC gives an offset of 7200 s, and the result is 2012-07-01 00:00
        // local.
        localCalendar.set(utcCalendar.get(Calendar.YEAR),
                utcCalendar.get(Calendar.MONTH),
                utcCalendar.get(Calendar.DATE),
                utcCalendar.get(Calendar.HOUR_OF_DAY),
                utcCalendar.get(Calendar.MINUTE),
                utcCalendar.get(Calendar.SECOND));
        // set(y, M, d, h, m, s) keeps the milliseconds of the cloned time, so they are cleared
        // here to keep the offset in whole seconds.
        localCalendar.set(Calendar.MILLISECOND, 0);

        long offset = (utcCalendar.getTimeInMillis() - localCalendar.getTimeInMillis());

        return (unixTimestamp - millisToSeconds(offset));
    }

    /**
     * Removes timezone offset from specified timestamp compared to current device's timezone
     *
     * @param unixTimestamp
     * @return
     */
    protected long removeTimezoneOffset(final long unixTimestamp)
    {
        Calendar localCalendar = (Calendar) this.calendar.clone();
        localCalendar.setTimeInMillis(secondsToMillis(unixTimestamp));

        Calendar utcCalendar = Calendar.getInstance(getUtcTimezone());
        // Inverse of addTimezoneOffset. Local wall-clock is read as UTC, so 2012-07-01 00:00 in a
        // +2 zone returns the timestamp of 2012-07-01 00:00 UTC.
        utcCalendar.set(localCalendar.get(Calendar.YEAR),
                localCalendar.get(Calendar.MONTH),
                localCalendar.get(Calendar.DATE),
                localCalendar.get(Calendar.HOUR_OF_DAY),
                localCalendar.get(Calendar.MINUTE),
                localCalendar.get(Calendar.SECOND));
        // Clears the current milliseconds left by getInstance so they do not skew the offset.
        utcCalendar.set(Calendar.MILLISECOND, 0);

        long offset = (utcCalendar.getTimeInMillis() - localCalendar.getTimeInMillis());

        return (millisToSeconds(offset) + unixTimestamp);
    }

    private static synchronized TimeZone getUtcTimezone()
    {
        // Created once and shared. The method is synchronized so concurrent first calls see a
        // single instance.
        if (utcTimezone == null)
        {
            utcTimezone = TimeZone.getTimeZone("UTC");
        }

        return utcTimezone;
    }
}
