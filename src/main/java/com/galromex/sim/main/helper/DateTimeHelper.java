/*
 * Calendar helper that extends GregorianCalendar with Monday as the first day of the week. It
 * computes millisecond boundaries (start and end of day, week, month, year, period) and formats
 * times as strings. Most instance boundary methods change this calendar's own fields, so after a
 * call the calendar sits at the instant it returned. Many of them first call reset(), which jumps
 * to the current time. The reset flag controls only getStartOfDay() and getEndOfDay(). isToday and
 * its tomorrow and yesterday variants move the calendar and then set it back to now.
 */
package com.galromex.sim.main.helper;

import android.util.Log;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateTimeHelper extends GregorianCalendar {

    /**
     * When true, getStartOfDay() and getEndOfDay() first snap to the current time. When false,
     * they keep whatever time was set. Defaults to true in the first two constructors.
     */
    private boolean reset;

    public DateTimeHelper() {
        this.reset=true;
        setFirstDayOfWeek(MONDAY);
    }

    /**
     * Sets the given time, but reset stays true, so the no-argument day boundary methods ignore
     * that time.
     */
    public DateTimeHelper(long time) {
        this.reset=true;
        this.setTimeInMillis(time);
        setFirstDayOfWeek(MONDAY);
    }

    public DateTimeHelper(boolean reset) {
        this.reset=reset;
        setFirstDayOfWeek(MONDAY);
    }

    /**
     * Always moves to now first, so the result is the start of the current year, not of any time
     * set earlier. Setting HOUR 0 with AM gives midnight.
     */
    public long getStartOfYear() {
        reset();
        set(Calendar.MONTH,Calendar.JANUARY);
        set(Calendar.DAY_OF_MONTH,1);
        set(Calendar.AM_PM,Calendar.AM);
        set(Calendar.HOUR,0);
        set(Calendar.MINUTE,0);
        set(Calendar.SECOND,0);
        set(Calendar.MILLISECOND,0);
        // Logs the computed value on every call.
        Log.d("START YEAR",String.valueOf(getTimeInMillis()));
        return getTimeInMillis();
    }
    /**
     * HOUR is the 12-hour field, but this lenient calendar resolves HOUR 23 with AM to 23:00, so
     * the result is 23:59:59.999 on 31 December of the current year.
     */
    public long getEndOfYear() {
        reset();
        set(Calendar.MONTH,Calendar.DECEMBER);
        set(Calendar.DAY_OF_MONTH,31);
        set(Calendar.AM_PM,Calendar.AM);
        set(Calendar.HOUR,23);
        set(Calendar.MINUTE,59);
        set(Calendar.SECOND,59);
        set(Calendar.MILLISECOND,999);
        return getTimeInMillis();
    }
    /**
     * getActualMaximum is read after reset(), so it measures the current month. February of a leap
     * year gives 29.
     */
    public long getEndOfMonth() {
        reset();
        set(Calendar.DAY_OF_MONTH,getActualMaximum(Calendar.DAY_OF_MONTH));
        set(Calendar.AM_PM,Calendar.AM);
        set(Calendar.HOUR,23);
        set(Calendar.MINUTE,59);
        set(Calendar.SECOND,59);
        set(Calendar.MILLISECOND,999);
        return getTimeInMillis();
    }




    /**
     * Always adds six days (the week's maximum of 7 minus 1), whatever weekday the input is, then
     * moves to 23:59:59.999. For a Monday input, that is the Sunday closing the same week.
     */
    public long getEndOfWeek(long current_timeInMillis) {
        this.setTimeInMillis(current_timeInMillis);
        // Move forward by the number of remaining days in the week
        this.add(DAY_OF_YEAR, getActualMaximum(DAY_OF_WEEK) - 1);
        this.set(Calendar.AM_PM,AM);
        this.set(Calendar.HOUR,23);
        this.set(Calendar.MINUTE,59);
        this.set(Calendar.SECOND,59);
        this.set(Calendar.MILLISECOND,999);
        return this.getTimeInMillis();

    }


    /**
     * With reset false, this works on the time already held, for example one set through
     * setTimeInMillis.
     */
    public long getEndOfDay() {
        if (reset)
         reset();
        set(Calendar.AM_PM,Calendar.AM);
        set(Calendar.HOUR,23);
        set(Calendar.MINUTE,59);
        set(Calendar.SECOND,59);
        set(Calendar.MILLISECOND,999);
        return getTimeInMillis();
    }



    /**
     * Zero returns an empty string. In the pattern, the doubled quote prints a literal apostrophe
     * before the two-digit year.
     */
    public static String getShortDate(long time){
        if (time==0)
            return "";
        Date date=new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.''yy.");
        return dateFormat.format(date);
    }
    /**
     * No zero check here, so 0 formats the epoch instant.
     */
    public static String getDateFormat(long time,String format){
        Date date=new Date(time);
        SimpleDateFormat dateFormat;

        dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    public String getDateFormat(){
        Date date=new Date(getTimeInMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("E dd.MM.''yy. HH:mm");
        return dateFormat.format(date);
    }

    /**
     * Uses DateFormatSymbols for the default locale, so month and day names follow the device
     * language.
     */
    public String getDateFormat(String pattern){
        Date date=new Date(getTimeInMillis());
        SimpleDateFormat dateFormat;
        DateFormatSymbols dfs=new DateFormatSymbols();
        dateFormat = new SimpleDateFormat(pattern,dfs);
        return dateFormat.format(date);
    }
    /**
     * Replaces the month and weekday names with a fixed local set. The weekday array is indexed by
     * Calendar constants, where SUNDAY is 1, so element 0 is a filler.
     */
    public String getLocDateFormat(String pattern){
        Date date=new Date(getTimeInMillis());
        SimpleDateFormat dateFormat;
        DateFormatSymbols dfs=new DateFormatSymbols();
        String[] months={
                "Januar","Februar","Mart","April","Maj","Juni","Juli","August","Septembar","Oktobar","Novembar","Decembar"
        };
        String[] weekdays={
                "Unused","Nedjelja",
                "Ponedjeljak",
                "Utorak",
                "Srijeda",
                "Četvrtak",
                "Petak",
                "Subota"
        };
        dfs.setMonths(months);
        dfs.setWeekdays(weekdays);

        dateFormat = new SimpleDateFormat(pattern,dfs);
        return dateFormat.format(date);
    }
    /**
     * Parses "yyyy/MM/dd HH:mm:ss" in the default time zone. A parse failure returns 0, which
     * getShortDate and getDate turn into an empty string.
     */
    public static long convertStringToTimestamp(String str_date) {
        try {
            DateFormat formatter;
            Date date ;
            formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            date = formatter.parse(str_date);
            GregorianCalendar gcal = new GregorianCalendar();

            gcal.setTime(date);

            return gcal.getTimeInMillis();

        } catch (ParseException e) {
            System.out.println("Exception :"+e);
            return 0;

        }
    }
    public void setReset(boolean reset) {
        this.reset = reset;
    }
    /**
     * "EE" prints the abbreviated weekday name. Zero gives an empty string.
     */
    public static String getDate(long time){
        if (time==0)
            return "";
        Date date=new Date(time);
        SimpleDateFormat dateFormat;

        dateFormat = new SimpleDateFormat("EE dd.MM.yyyy. HH:mm");
       return  dateFormat.format(date);
    }


    /**
     * Starts from now and moves forward one week (1), one month (2) or one year (3). Any other
     * value applies no shift. Midnight of that day is then returned, so period 2 on the 10th gives
     * the 10th of next month at 00:00, not the first of the month.
     */
    public static long getPeriodStart(int period) {

        Calendar mCalendar=new GregorianCalendar();
            switch (period){
          case 1: mCalendar.add(Calendar.WEEK_OF_YEAR,1);break;
          case 2: mCalendar.add(Calendar.MONTH,1);break;
          case 3: mCalendar.add(Calendar.YEAR,1);break;
      }
      mCalendar.set(Calendar.AM_PM,AM);
      mCalendar.set(Calendar.HOUR,0);
      mCalendar.set(Calendar.MINUTE,0);
      mCalendar.set(Calendar.SECOND,0);
      mCalendar.set(Calendar.MILLISECOND,0);

      return  mCalendar.getTimeInMillis();
    }

    /**
     * A time of zero or less uses now. An unknown period defaults to one week, unlike
     * getPeriodStart. Subtracting 5 ms from midnight gives 23:59:59.995 of the previous day. For
     * the same day, getPeriodEnd(p,0) is therefore 5 ms before getPeriodStart(p) for p from 1 to
     * 3.
     */
    public static long getPeriodEnd(int period,long time) {
        Calendar mCalendar=new GregorianCalendar();
        if (time>0)
            mCalendar.setTimeInMillis(time);
        switch (period){
            case 1: mCalendar.add(Calendar.WEEK_OF_YEAR,1);break;
            case 2: mCalendar.add(Calendar.MONTH,1);break;
            case 3: mCalendar.add(Calendar.YEAR,1);break;
            default: mCalendar.add(Calendar.WEEK_OF_YEAR,1);break;
        }
        mCalendar.set(Calendar.AM_PM,AM);
        mCalendar.set(Calendar.HOUR,0);
        mCalendar.set(Calendar.MINUTE,0);
        mCalendar.set(Calendar.SECOND,0);
        mCalendar.set(Calendar.MILLISECOND,0);
        // just before the start of the next period
        mCalendar.add(Calendar.MILLISECOND,-5);
        return  mCalendar.getTimeInMillis();
    }
    //******daily methods
    public long getStartDay() {

        // Never resets, so this always uses the calendar's current time, whatever the reset flag
        // holds.
        this.set(Calendar.AM_PM,AM);
        this.set(Calendar.HOUR,0);
        this.set(Calendar.MINUTE,0);
        this.set(Calendar.SECOND,0);
        this.set(Calendar.MILLISECOND,0);
        return this.getTimeInMillis();
    }

    public long getEndDay() {

        // Like getEndOfDay() but ignores the reset flag.
        this.set(Calendar.AM_PM,AM);
        this.set(Calendar.HOUR,23);
        this.set(Calendar.MINUTE,59);
        this.set(Calendar.SECOND,59);
        this.set(Calendar.MILLISECOND,999);
        return this.getTimeInMillis();
    }





    /**
     * Same steps as getStartOfYear() without the log call.
     */
    public long getStartOfyear() {
        reset();
        set(Calendar.MONTH,Calendar.JANUARY);
        set(Calendar.DAY_OF_MONTH,1);
        set(Calendar.AM_PM,Calendar.AM);
        set(Calendar.HOUR,0);
        set(Calendar.MINUTE,0);
        set(Calendar.SECOND,0);
        set(Calendar.MILLISECOND,0);
        return getTimeInMillis();
    }
    /**
     * Always resets first, giving midnight on day 1 of the current month.
     */
    public long getStartOfMonth() {
        reset();
        set(java.util.Calendar.DAY_OF_MONTH,1);
        set(java.util.Calendar.AM_PM,AM);
        set(java.util.Calendar.HOUR,0);
        set(java.util.Calendar.MINUTE,0);
        set(java.util.Calendar.SECOND,0);
        set(java.util.Calendar.MILLISECOND,0);
        return getTimeInMillis();
    }

    /**
     * With Monday as the first day of the week, setting DAY_OF_WEEK to MONDAY lands on the Monday
     * of the current Monday–Sunday week. On a Sunday it moves back six days.
     */
    public long getStartOfWeek() {
        reset();
        set(java.util.Calendar.DAY_OF_WEEK,java.util.Calendar.MONDAY);
        set(java.util.Calendar.AM_PM,AM);
        set(java.util.Calendar.HOUR,0);
        set(java.util.Calendar.MINUTE,0);
        set(java.util.Calendar.SECOND,0);
        set(java.util.Calendar.MILLISECOND,0);
        return getTimeInMillis();
    }
    /**
     * Honours the reset flag, like getEndOfDay().
     */
    public long getStartOfDay() {
        if (reset)
        reset();
        set(Calendar.AM_PM,Calendar.AM);
        set(Calendar.HOUR,0);
        set(Calendar.MINUTE,0);
        set(Calendar.SECOND,0);
        set(Calendar.MILLISECOND,0);
        return getTimeInMillis();
    }



    /**
     * Moves this calendar to the current instant and keeps its own time zone and first-day
     * settings.
     */
    private void reset(){
        Date date=new GregorianCalendar().getTime();
        setTime(date);
    }




    /**
     * Formats with the pattern and parses the text as an int, so "yyyyMMdd" gives an eight-digit
     * sortable number. A pattern that outputs non-digits throws NumberFormatException.
     */
    public int getSortNumber(String pattern){
        Date date = new Date(getTimeInMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return Integer.parseInt(dateFormat.format(date));
    }


    /**
     * The reference day is this calendar's current time, and the bounds are exclusive, so exactly
     * 00:00:00.000 or 23:59:59.999 returns false. The calendar ends up at now, not at its earlier
     * time.
     */
    public boolean isToday(long dateNext) {

        long now = getTimeInMillis();
        long startOfToday = getStartOfDay(now);
        long endOfToday = getEndOfDay(now);
        resetCalendar();
        return  (dateNext>startOfToday && dateNext < endOfToday);
    }

    /**
     * Shifts the reference a day forward before the check. isToday then resets to now, so the
     * shift does not build up across calls.
     */
    public boolean isTomorrow(long nextDate) {
        add(DAY_OF_MONTH,1);
        return isToday(nextDate);
    }

    /**
     * Shifts the reference a day back. The calendar is left at now afterwards.
     */
    public boolean isYesterday(long nextDate) {
        add(DAY_OF_MONTH,-1);
        return isToday(nextDate);
    }

    /**
     * Uses HOUR_OF_DAY, so it needs no AM_PM setting, unlike the no-argument variants.
     */
    public long getStartOfDay(long time) {
        setTimeInMillis(time);
        set(Calendar.HOUR_OF_DAY, 0);
        set(Calendar.MINUTE, 0);
        set(Calendar.SECOND, 0);
        set(Calendar.MILLISECOND, 0);
        return getTimeInMillis();
    }

    public long getEndOfDay(long time) {
        setTimeInMillis(time);
        set(Calendar.HOUR_OF_DAY, 23);
        set(Calendar.MINUTE, 59);
        set(Calendar.SECOND, 59);
        set(Calendar.MILLISECOND, 999);
        return getTimeInMillis();
    }

    /**
     * Unlike reset(), this sets the time from System.currentTimeMillis() directly.
     */
    private void resetCalendar() {
        setTimeInMillis(System.currentTimeMillis());

    }
    /**
     * Builds year, month and day digits. MONTH is zero-based, hence the +1, and month and day are
     * padded to two digits. Year 2025, month index 0, day 5 gives "20250105".
     */
    public String getDayString(){
        StringBuilder date=new StringBuilder();
        date.append(get(YEAR))
                .append(String.format("%02d", get(MONTH)+1))
                .append(String.format("%02d", get(DAY_OF_MONTH)));
        return date.toString();
    }
}
