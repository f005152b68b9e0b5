/*
 * Checks that a history timestamp in dd/MM/yyyy HH:mm:ss form is read and shown as hours and
 * minutes, and as the day with the abbreviated Portuguese month.
 */
package br.com.bellalio.recarga.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DateRulesTest {

    @Test
    public void aHistoryDateReadsTheHourOfTheDayAndShowsTheMonthInPortuguese() {
        Date date = DateUtils.stringToDate("18/12/2026 12:40:00");
        assertEquals("12h 40m", DateUtils.dateToHours(date));
        assertEquals("18 dez.", DateUtils.dateToDayAndMonth(date));
    }
}
