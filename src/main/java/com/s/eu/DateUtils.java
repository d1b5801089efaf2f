package com.s.eu;

import com.s.ds.HexUtilsKt;
import com.s.exceptions.InvalidDataException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * This class provides methods to validate if a given byte array has a valid BCD Date (YY|MM|DD)
 * It also provides methods to compare two valid BCD dates
 */
public abstract class DateUtils {
    public static boolean isValidDay30(int i) {
        return i > 0 && i <= 30;
    }

    public static boolean isValidMonth(int i) {
        return i > 0 && i <= 12;
    }

    public static boolean isValidYear(int i) {
        return i >= 2000 && i <= 2099;
    }

    public enum DateFormatType {
        MMYY("MMyy"),
        YYMMDD("yyMMdd");

        private String pattern;
        DateFormatType(String s)
        {
            pattern=s;
        }
        public final String getPattern() {
            return pattern;
        }
    }
    /**
     * Accepts 1..29 in leap years and 1..28 otherwise; the year must be the full four-digit form.
     */
    public static boolean isValidFebruaryDay( int day ,int year) {

        if(isLeapYear( year )==true)
        {
            if( day >0 && day<= 29) //leap year
                return true;
        }
        else
        {
            if( day >0 && day<= 28) //non leap year
                return true;
        }
        return false;
    }
    /**
     * Compares two valid BCD dates (YY|MM|DD)
     *
     * @param x The first date (YY|MM|DD)
     * @param y The second date (YY|MM|DD)
     * @return 1 if x>y ( x is a more recent date than y)
     * 0 if x=y(x is the same as y)
     * -1 if x<y (x is an older date than y)
     * @throws InvalidDataException if x and y are Invalid Dates , or if they dont follow YY|MM|DD format
     */
    public static byte compareBcdDateArrays(byte[] x, byte[] y) throws InvalidDataException {
        // Exactly three bytes (YY, MM, DD) are required; null or any other length is refused
        // before decoding.
        if((x==null) || (y==null) || (x.length!=3) || (y.length !=3))
            throw new InvalidDataException("Invalid dates");//invalid dates or length != 3
        //get int from BCD
        byte xyear_byte=x[0];
        byte xmonth_byte=x[1];
        byte xday_byte=x[2];
        byte yyear_byte=y[0];
        byte ymonth_byte=y[1];
        byte yday_byte=y[2];

        // Each BCD byte holds two decimal digits, high nibble first; 0x24 gives 2*10+4 = 24.
        // Nibbles above 9 are not rejected here but produce out-of-range values that the date
        // check below refuses.
        int xyear= ((xyear_byte>>4)&0x0F)*10+(xyear_byte&0x0F);
        int xmonth= ((xmonth_byte>>4)&0x0F)*10+(xmonth_byte&0x0F);
        int xday= ((xday_byte>>4)&0x0F)*10+(xday_byte&0x0F);
        int yyear= ((yyear_byte>>4)&0x0F)*10+(yyear_byte&0x0F);
        int ymonth= ((ymonth_byte>>4)&0x0F)*10+(ymonth_byte&0x0F);
        int yday= ((yday_byte>>4)&0x0F)*10+(yday_byte&0x0F);

        return compareBcdDates(xyear,xmonth,xday,yyear,ymonth,yday);

    }
    /**
     * Months outside 1..12 fall into the 30-day branch, so month validity must be checked
     * separately, as isValidDate does.
     */
    public static boolean isValidDayOfMonth(int year, int month, int day) {
        if ((month == 1) || (month == 3) || (month == 5) || (month == 7) || (month == 8) || (month == 10) || (month == 12)) {
            if (isValidDay31(day))
                return true;
        } else if (month == 2) {
            return isValidFebruaryDay(day,year);
        } else {
            if (isValidDay30(day))
                return true;
        }
        return false;
    }
    public static boolean isValidDate(int year,int month,int day)
    {

        // The year check limits input to 2000..2099; a two-digit year such as 24 fails here.
        return isValidYear(year) && isValidMonth(month) && isValidDayOfMonth(year,month,day);
    }
    /**
     * Compares two valid BCD dates (YYMMDD)
     *
     * @param year1  the year for the first date - YY
     * @param month1 the month for the first date MM
     * @param day1   date for the first date DD
     * @param year2  the year for the second date YY
     * @param month2 the month for the second date MM
     * @param day2   the date for the second date DD
     * @return 1 if x>y ( x is a more recent date than y)
     * 0 if x=y(x is the same as y)
     * -1 if x<y (x is an older date than y)
     * @throws InvalidDataException if x and y are Invalid Dates , or if they dont follow YY|MM|DD format
     */
    public static byte compareBcdDates(int year1, int month1, int day1, int year2, int month2, int day2) throws InvalidDataException
    {
        // Two-digit years are shifted into 2000..2099 so the leap-year rule and isValidYear apply;
        // 24 becomes 2024.
        year2=year2+2000;
        year1=year1+2000;
        // Both dates are validated before comparing, so 31 February or month 13 throws instead of
        // giving an ordering.
        if(!isValidDate(year2,month2,day2)|| !isValidDate(year1,month1,day1))
            throw new InvalidDataException("Invalid Date provided for comparison");
        // Year, then month, then day are compared in turn; a later field matters only when the
        // earlier ones are equal.
        if(year1>year2)
        {
            return 1;
        }
        else if(year1<year2)
            return -1;
        else
        {
            if(month1>month2)
            {
                return 1;
            }
            else if(month1<month2)
                return -1;
            else
            {
                if (day1>day2)
                    return 1;
                else if(day1<day2)
                    return -1;
                else
                    return 0;
            }

        }
    }
    public static boolean isValidDay31(int i) {
        return i > 0 && i <= 31;
    }
    /**
     * Checks if the given string is a valid date in the given format
     *
     * @param date string to be checked - should be a date
     * @return true if the given string is exactly matching a pattern
     * @throws ParseException      If Date provided is invalid, eg:Feb 31
     * @throws InvalidDataException  If date or format is null
     */


    public static boolean isValidDateString(String date,DateFormatType format) throws ParseException, InvalidDataException {
        // Both the date and the format are required; either being null raises the same exception.
        if( (date == null) || format==null)
        {
            throw new InvalidDataException("Date is Null");
        }

        DateFormat formatter;

        formatter = new SimpleDateFormat(format.getPattern());
        // Strict parsing rejects values like month 13 instead of rolling them into the next year;
        // a failure surfaces as ParseException, never as false.
        formatter.setLenient(false);
        formatter.parse(date);
        return true;


    }

    /**
     * Checks if the given year is a  Leap Year
     *
     * @param year The year to be checked. Should be a year like 2000,2013,2004
     * @return true if the given year is leap year
     * false if the given year is not leap year
     */

    public static boolean isLeapYear( int year) {

        // Divisible by 400, or by 4 but not by 100: 2000 and 2024 are leap years, 2100 is not.
        if((year % 400 == 0) || ((year % 4 == 0)&&(year %100 !=0)))
        {
            return true;
        }
        return false;
    }
    /**
     * Returns current date in BCD (YY|MM|DD)
     *
     * @return current date in BCD
     * @throws InvalidDataException if year < 2000
     */




    public static byte[] getCurrentDateBcd() throws InvalidDataException{
        Calendar calendar = Calendar.getInstance();
        // Year is kept as an offset from 2000 so it fits the two-digit YY field.
        int year =((calendar.get(Calendar.YEAR)-2000));
        if(year<0)
            throw new InvalidDataException(" Year < 0");
        // Calendar months start at 0, so one is added to get 1..12.
        int month = (calendar.get(Calendar.MONTH)+1);
        int date = calendar.get(Calendar.DATE);

        // Packs the fields as decimal YYMMDD before BCD conversion; 2024-03-05 becomes 240305.
        int y = year*10000+month*100+date;
        return   HexUtilsKt.intToSizedBytes(y, 3);

    }
}
