/*
 * Checks the phone rules: the 11-digit number check, building the number and the SMS login token
 * with country code 55, and exact matching of blocked area codes.
 */
package br.com.bellalio.recarga.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhoneRulesTest {

    @Test
    public void aPhoneIsElevenDigitsWithoutALeadingZero() {
        // Punctuation is ignored, leaving eleven digits.
        assertTrue(PhoneUtils.isValidPhone("(21) 98765-4321"));
        // Ten digits and thirteen digits (with 55 in front) both fail, as does a number starting
        // with zero.
        assertFalse(PhoneUtils.isValidPhone("2198765432"));
        assertFalse(PhoneUtils.isValidPhone("5521987654321"));
        assertFalse(PhoneUtils.isValidPhone("01987654321"));
    }

    @Test
    public void theLoginTokenJoinsTheCountryCodeNumberAndCode() {
        assertEquals("5521987654321", MsisdnUtils.createMsisdn("(21) 98765-4321"));
        // The number with country code 55, a colon, then the code: the same string that
        // RechargeServer.home expects to find Base64-encoded after the SMS prefix.
        assertEquals("5521987654321:1234", MsisdnUtils.createMsisdnToken("21987654321", "1234"));
    }

    @Test
    public void aBlockedAreaCodeIsMatchedExactly() {
        // The list is comma-separated and matched on the first two digits; 31 is not in the list,
        // and an empty list blocks nothing.
        assertTrue(PhoneUtils.isDddBlocked("11987654321", "11,21"));
        assertFalse(PhoneUtils.isDddBlocked("31987654321", "11,21"));
        assertFalse(PhoneUtils.isDddBlocked("31987654321", ""));
    }
}
