/*
 * Static date helpers in the device's default time zone: building a Date from year, month and day,
 * parsing the fixed "dd/MM/yyyy HH:mm:ss" form, and formatting a Date as hours and minutes or as
 * day plus a Portuguese month abbreviation.
 */
package br.com.bellalio.recarga.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class DateUtils {

    public DateUtils() {
        throw new UnsupportedOperationException();
    }
    
    public static Date getNow() {
        Calendar now = new GregorianCalendar(TimeZone.getDefault());
        return now.getTime();
    }

    /**
     * monthOfYear is zero-based, as with Calendar.MONTH (0 is January). The day and time of day
     * come from the current moment, and because Calendar is lenient, the 31st with month 1 rolls
     * over into March.
     */
    public static Date getDateFrom(int year, int monthOfYear) {
        Calendar now = new GregorianCalendar(TimeZone.getDefault());
        now.set(Calendar.YEAR, year);
        now.set(Calendar.MONTH, monthOfYear);
        return now.getTime();
    }
    
    /**
     * Fields not set here keep the current time of day, so two calls return different instants.
     */
    public static Date getDateFrom(int year, int monthOfYear, int dayOfMonth) {
        Calendar now = new GregorianCalendar(TimeZone.getDefault());
        now.set(Calendar.YEAR, year);
        now.set(Calendar.MONTH, monthOfYear);
        now.set(Calendar.DATE, dayOfMonth);
        return now.getTime();
    }
    
	/**
	 * On parse failure this returns the current time, not null.
	 */
	public static Date stringToDate(String dateString) {
        // Parsing uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        Date date = new Date();

        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            Timber.d("Problema ao formatar data do hist\u00f3rico");
        }

        return date;
    }

    /**
     * Neither field is zero-padded: 14:05 gives "14h 5m".
     */
    public static String dateToHours(Date data) {
        String outputHoras = "";
        Calendar c = Calendar.getInstance();
        c.setTime(data);

        outputHoras += String.valueOf(c.get(Calendar.HOUR_OF_DAY)) + "h ";
        outputHoras += String.valueOf(c.get(Calendar.MINUTE)) + "m";

        return outputHoras;
    }

    /**
     * Produces, for example, "5 " followed by the abbreviated month name in Portuguese.
     */
    public static String dateToDayAndMonth(Date data) {
        // The day comes from a Calendar with the default time zone, while the month name comes
        // from SimpleDateFormat with the pt-BR locale.
        Calendar c = Calendar.getInstance();
        c.setTime(data);

        SimpleDateFormat dataFormatada = new SimpleDateFormat("MMM", new Locale("pt", "BR"));

        String outputData = String.valueOf(c.get(Calendar.DAY_OF_MONTH)) + " ";

        String mes = String.valueOf(c.get(Calendar.MONTH));

        outputData += dataFormatada.format(data);

        return outputData;
    }
}
