/*
 * Card helpers: detecting a card that was typed in but not yet saved, matching a typed number
 * against the customer's saved cards by their last four digits, and checking a number with the
 * Luhn checksum.
 */
package br.com.bellalio.recarga.util;

import android.text.TextUtils;

import br.com.bellalio.recarga.cache.CustomerCache;
import br.com.bellalio.recarga.model.CreditCard;

public class CreditCardUtils {

    /**
     * Byte codes for card networks; none of the methods shown here reads them.
     */
    public static final byte VISA = 0;
    public static final byte MASTERCARD = 1;
    public static final byte AMEX = 2;
    public static final byte DINERS_CLUB = 3;
    public static final byte CARTE_BLANCHE = 4;
    public static final byte DISCOVER = 5;
    public static final byte ENROUTE = 6;
    public static final byte JCB = 7;

    public CreditCardUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * A card counts as new when it has a full number but no stored last-four value, which is how a
     * typed-in card differs from one loaded from the customer's saved cards.
     */
    public static boolean isNewCreditCard(CreditCard creditCard) {
        return creditCard != null && TextUtils.isEmpty(creditCard.getLast4Digits()) && !TextUtils.isEmpty(creditCard.getCardNumber());
    }

    /**
     * Returns the first cached card whose last four digits equal the last four characters of the
     * given card's number, or the given card itself when none match. For example, a number ending
     * in "1111" returns the saved card with last4Digits "1111". A null card skips every item and
     * null is returned.
     */
    public static CreditCard findCreditCardWithTheSame4LastDigits(CreditCard creditCard) {
        for (CreditCard item : CustomerCache.getInstance().get().getCreditCards()) {
            if (creditCard == null || creditCard.getCardNumber().length() < 4 ||
                    item == null || TextUtils.isEmpty(item.getLast4Digits()) ||
                    !item.getLast4Digits().equals(creditCard.getCardNumber().substring(creditCard.getCardNumber().length() - 4)))
                continue;
            return item;
        }
        return creditCard;
    }

    // Luhn checksum
    public static boolean isCreditCardNumberValid(String cardNumber) {
        int sum = 0;
        int cardLength = cardNumber.length();
        for (int i = 0; i < cardNumber.length(); i++) {
            if ((i % 2) == 0) {
                sum += (cardNumber.charAt(cardLength - i - 1) - '0');
            } else {
                sum += sumDigits((cardNumber.charAt(cardLength - i - 1) - '0') * 2);
            }
        }
        return (sum % 10) == 0;
    }

    /**
     * Valid for doubled digits 0 to 18: 7 doubled is 14, giving 4 + 1 = 5.
     */
    private static int sumDigits(int number) {
        return number % 10 + number / 10;
    }

}
