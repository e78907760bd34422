/*
 * Holds three ints that are read either as a year-month-day date or, after the DeviceMemoryInfo
 * constructor, as byte sizes. The date methods clamp the year to 1970 or later and the month to
 * 1..12. They bound the day by that month's length, and setMonth and setDay do the clamping. The
 * add methods step one unit at a time and carry across month and year boundaries. The memory
 * constructor takes a share of the app's memory class, reserves an array pool, and splits the rest
 * between screen-sized caches. It shrinks both proportionally when they do not fit.
 */
package memory;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

import app.time.DayOfWeek;

public final class SimpleDate {
    // 3 marks a calendar date, which toString prints as yyyy-MM-dd
    public final int kind;
    // When built from DeviceMemoryInfo these hold the pool, cache and array sizes
    public int day;
    public int month;
    public int year;

    /**
     * Kind 2 skips the zeroing, but Java already initializes int fields to 0, so both paths start
     * at 0/0/0.
     */
    public SimpleDate(int kind) {
        this.kind = kind;
        if (kind != 2) {
            this.year = 0;
            this.month = 0;
            this.day = 0;
        }
    }

    public SimpleDate(DeviceMemoryInfo info) {
        this.kind = 0;
        Context context = info.context;
        float bitmapPoolScale = info.bitmapPoolScale;
        ActivityManager activityManager = info.activityManager;

        // The array pool gets 2 MB on low-RAM devices and 4 MB otherwise.
        int bytesForArrays = activityManager.isLowRamDevice() ? 2097152 : 4194304;
        this.year = bytesForArrays;
        // With memory class 256 and normal RAM, this is round(268435456 * 0.4) = 107374182 bytes.
        int maxSize = Math.round(activityManager.getMemoryClass() * 1024 * 1024 * (activityManager.isLowRamDevice() ? 0.33f : 0.4f));

        DisplayMetrics screenDimensions = (DisplayMetrics) info.screenDimensions.getTarget();
        // The size of one full screen at 4 bytes per pixel, for example 1080x1920 gives 8294400.
        float targetBitmapSize = screenDimensions.widthPixels * screenDimensions.heightPixels * 4;
        int bitmapPoolSize = Math.round(targetBitmapSize * bitmapPoolScale);
        int memoryCacheSize = Math.round(targetBitmapSize * 2);
        int poolSize = maxSize - bytesForArrays;
        int requestedSize = memoryCacheSize + bitmapPoolSize;

        // Take memory class 64, scale 4 and a 1440x2560 screen. The remaining 22649242 bytes are
        // split 2:4, giving about 7.5 MB of cache and about 15.1 MB of pool instead of the
        // 88473600 bytes requested.
        if (requestedSize > poolSize) {
            float f = (float) poolSize / (bitmapPoolScale + 2);
            memoryCacheSize = Math.round(2 * f);
            bitmapPoolSize = Math.round(bitmapPoolScale * f);
        }
        this.month = memoryCacheSize;
        this.day = bitmapPoolSize;

        if (Log.isLoggable("MemorySizeCalculator", 3)) {
            Log.d("MemorySizeCalculator",
                    "Calculation complete, Calculated memory cache size: " + Formatter.formatFileSize(context, memoryCacheSize)
                    + ", pool size: " + Formatter.formatFileSize(context, bitmapPoolSize)
                    + ", byte array size: " + Formatter.formatFileSize(context, bytesForArrays)
                    + ", memory class limited? " + (requestedSize > maxSize)
                    + ", max size: " + Formatter.formatFileSize(context, maxSize)
                    + ", memoryClass: " + activityManager.getMemoryClass()
                    + ", isLowMemoryDevice: " + activityManager.isLowRamDevice());
        }
    }

    /**
     * Months outside 1..12 return 0. February gets 29 days only from 1753 on, so 2000 gives 29 and
     * 1900 gives 28.
     */
    public static int daysInMonth(int month, int year) {
        if (month > 12 || month < 1) {
            return 0;
        }
        int[] daysPerMonth = {0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

        if (month == 2 && year >= 1753 && year % 4 == 0 && ((year % 100 != 0) || (year % 100 == 0 && year % 400 == 0))) {
            return 29;
        }

        return daysPerMonth[month];
    }

    /**
     * Steps one day per loop, going back to a month's last day or forward to day 1 through
     * addMonths. For example, 2024-01-30 plus 3 days gives 2024-02-02, and 2024-03-01 minus 1
     * gives 2024-02-29.
     */
    public final void addDays(int daysToAdd) {
        int currentDay = this.day;
        int daysInCurrentMonth = daysInMonth(this.month, this.year);

        while (daysToAdd < 0) {
            currentDay--;
            if (currentDay == 0) {
                addMonths(-1);
                currentDay = daysInMonth(this.month, this.year);
                daysInCurrentMonth = currentDay;
            }
            daysToAdd++;
        }

        while (daysToAdd > 0) {
            currentDay++;
            if (currentDay > daysInCurrentMonth) {
                currentDay = 1;
                addMonths(1);
                daysInCurrentMonth = daysInMonth(this.month, this.year);
            }
            daysToAdd--;
        }

        this.setDay(currentDay);
    }

    /**
     * The month wraps with a year carry, and the day is then clamped, so 2023-01-31 plus 1 month
     * becomes 2023-02-28.
     */
    public final void addMonths(int monthsToAdd) {
        int currentMonth = this.month;

        while (monthsToAdd < 0) {
            currentMonth--;
            if (currentMonth == 0) {
                this.addYears(-1);
                currentMonth = 12;
            }
            monthsToAdd++;
        }

        while (monthsToAdd > 0) {
            currentMonth++;
            if (currentMonth > 12) {
                currentMonth = 1;
                this.addYears(1);
            }
            monthsToAdd--;
        }

        this.setMonth(currentMonth);

        if (this.day > 0 && this.day > daysInMonth(this.month, this.year)) {
            this.setDay(daysInMonth(this.month, this.year));
        }
    }

    /**
     * Years below 1970 become 1970. When a day and month are set, the day shrinks to fit, so
     * 2024-02-29 plus 1 year becomes 2025-02-28.
     */
    public final void addYears(int yearsToAdd) {
        int newYear = this.year + yearsToAdd;

        if (newYear < 1970) {
            this.year = 1970;
        } else {
            this.year = newYear;
        }

        if (this.day > 0 && this.month > 0) {
            if (this.day > daysInMonth(this.month, this.year))
                this.setDay(daysInMonth(this.month, this.year));
        }
    }

    /**
     * Adds day, year, a month term and the /4, /100 and /400 leap corrections, then takes the
     * result mod 7. For 2024-01-01, 2025 + 4 + 2 + 505 - 20 + 5 = 2521, and 2521 % 7 = 1. The
     * index is applied to DayOfWeek.values(), so the result depends on that enum's order.
     */
    public final DayOfWeek getDayOfWeek() {
        int tempYear = (this.month < 3) ? this.year - 1 : this.year;
        int yearOffset = (this.month < 3) ? this.year : this.year - 2;

        int tempResult = this.day + yearOffset;
        int dayOfWeek = (tempResult + 4 + (this.month * 23 / 9) + (tempYear / 4) - (tempYear / 100) + (tempYear / 400)) % 7;

        return DayOfWeek.values()[dayOfWeek];
    }

    /**
     * The year is clamped first so setMonth and setDay check lengths against the final year.
     */
    public final void set(int year, int month, int day) {
        if (year < 1970) {
            this.year = 1970;
        } else {
            this.year = year;
        }
        this.setMonth(month);
        this.setDay(day);
    }

    /**
     * 0 becomes 1, and a value past the month's end becomes its last day. Negative values count
     * back from the end, so in a 30-day month -1 gives 30 and -31 gives 1.
     */
    public final void setDay(int day) {
        if (day == 0) {
            this.day = 1;
            return;
        }

        if (day < 0) {
            this.day = daysInMonth(this.month, this.year) + day + 1;

            if (day > daysInMonth(this.month, this.year)) {
                this.day = daysInMonth(this.month, this.year);
            }

            if (this.day < 1) {
                this.day = 1;
            }
        } else {
            if (day > daysInMonth(this.month, this.year)) {
                this.day = daysInMonth(this.month, this.year);
            } else {
                this.day = day;
            }
        }
    }

    /**
     * Out-of-range months are clamped rather than carried, so 13 becomes 12 in the same year. A
     * day longer than the new month is then reduced.
     */
    public final void setMonth(int month) {
        if (month < 1) {
            this.month = 1;
        } else if (month > 12) {
            this.month = 12;
        } else {
            this.month = month;
        }

        int daysInMonth = daysInMonth(this.month, this.year);
        if (this.day > daysInMonth) {
            this.setDay(daysInMonth);
        }
    }

    @Override
    public String toString() {
        return switch (kind) {
            case 3 -> String.format("%04d-%02d-%02d", year, month, day);
            default -> super.toString();
        };
    }

    /**
     * The raw day is stored first so setMonth can compare it against the month's length, and
     * setDay then sets the final value. For example, (1969, 2, 30) becomes 1970-02-28.
     */
    public SimpleDate(int year, int month, int day) {
        this.kind = 3;
        this.day = day;
        this.month = month;
        this.year = year;

        if (year < 1970) {
            this.year = 1970;
        } else {
            this.year = year;
        }

        this.setMonth(month);
        this.setDay(day);
    }
}
