/*
 * Checks the card rules against data in the form the server sends: brand lookup by prefix or range
 * of prefixes, the Luhn check digit, and matching a typed card to a saved card by its last four
 * digits. Rules and home data are parsed from JSON with GsonUtils, as the app does with server
 * answers.
 */
package br.com.bellalio.recarga.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.CreditCardLabelRule;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CardRulesTest {

    /**
     * Builds a rule from JSON rather than through setters, so its fields are filled the way a
     * configuration answer fills them; priority is left out.
     */
    private static CreditCardLabelRule rule(int from, int to, int length, String label) {
        return GsonUtils.fromJson(String.format("{\"from\":%d,\"to\":%d,\"length\":%d,\"label\":\"%s\"}",
                from, to, length, label), CreditCardLabelRule.class);
    }

    @Test
    public void aBrandIsFoundByPrefixOrByARangeOfPrefixes() {
        // The VISA rule passes 0 as to and still matches on the single prefix 4.
        ArrayList<CreditCardLabelRule> rules = new ArrayList<>(Arrays.asList(
                rule(4, 0, 16, "VISA"), rule(51, 55, 16, "MASTERCARD")));
        // The dots are ignored: 4111.1111.1111.1111 is read as sixteen digits starting with 4.
        assertEquals("VISA", CreditCardBrandUtils.getCreditCardLabelFromPattern("4111.1111.1111.1111", rules));
        assertEquals("MASTERCARD", CreditCardBrandUtils.getCreditCardLabelFromPattern("5300000000000006", rules));
        // 56 falls outside the range 51 to 55, so no brand is found.
        assertEquals("", CreditCardBrandUtils.getCreditCardLabelFromPattern("5600000000000006", rules));
        // Twelve digits fail the length of 16 even though the prefix 4 matches.
        assertEquals("", CreditCardBrandUtils.getCreditCardLabelFromPattern("411111111111", rules));
        rules.add(GsonUtils.fromJson("{\"priority\":3,\"from\":401178,\"length\":16,\"label\":\"ELO\"}",
                CreditCardLabelRule.class));
        // 401178 also starts with 4, so both rules match; ELO wins through its priority of 3,
        // since the other rules carry none.
        assertEquals("ELO", CreditCardBrandUtils.getCreditCardLabelFromPattern("4011780000000000", rules));
    }

    @Test
    public void aCardNumberPassesTheCheckDigit() {
        assertTrue(CreditCardUtils.isCreditCardNumberValid("4111111111111111"));
        // Changing only the last digit breaks the Luhn sum.
        assertFalse(CreditCardUtils.isCreditCardNumberValid("4111111111111112"));
    }

    @Test
    public void aNewCardIsMatchedToTheSavedCardWithTheSameLastDigits() {
        // Caches a home with one saved card ending in 1111 for the lookups below.
        HomeCache.getInstance().set(GsonUtils.fromJson(
                "{\"customer\":{\"msisdn\":\"21987654321\",\"creditCards\":[{\"last4Digits\":\"1111\"}]}}",
                HomeAggregation.class));

        CreditCard typed = new CreditCard();
        typed.setCardNumber("4111111111111111");
        assertEquals("1111", CreditCardUtils.findCreditCardWithTheSame4LastDigits(typed).getLast4Digits());
        CreditCard other = new CreditCard();
        other.setCardNumber("4012888888881881");
        // With no saved card ending in 1881, the lookup returns the very object it was given.
        assertSame(other, CreditCardUtils.findCreditCardWithTheSame4LastDigits(other));
    }
}
