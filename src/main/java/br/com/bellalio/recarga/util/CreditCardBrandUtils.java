/*
 * Works out a card brand label from a typed card number by matching it against configurable prefix
 * and length rules, then maps that label to drawable resources. getCreditCardLabelFromPattern
 * sorts the rules by priority and returns the first label that matches. The two image lookups turn
 * a label into either a black-and-white/color pair or a single large icon, and return null for
 * unknown labels. The update methods chain these steps and set an ImageView's drawable and
 * visibility; the number-based overloads read their rules from ConfigurationCache.
 */
package br.com.bellalio.recarga.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.CreditCardLabelRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CreditCardBrandUtils {

    private static final String BRAND_ELO = "ELO";
    private static final String BRAND_VISA = "VISA";
    private static final String BRAND_MASTERCARD = "MASTERCARD";
    private static final String BRAND_DINERS = "DINERS";
    private static final String BRAND_HIPERCARD = "HIPERCARD";

    private CreditCardBrandUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * The rules list is sorted in place, so the caller's list keeps the new order afterwards.
     * Spaces, dashes and other non-digits are stripped before matching. Returns an empty string
     * when nothing matches or the number has 4 digits or fewer.
     */
    public static String getCreditCardLabelFromPattern(String cardNumber, ArrayList<CreditCardLabelRule> rules) {
        cardNumber = StringFormatUtils.getOnlyNumbers(cardNumber);

        // Highest priority first
        Collections.sort(rules, new Comparator<CreditCardLabelRule>() {
            @Override
            public int compare(CreditCardLabelRule object1, CreditCardLabelRule object2) {
                // Subtracting the priorities gives descending order: priorities 10 and 3 give 3 -
                // 10 = -7, so the rule with 10 comes first.
                return object2.getPriority() - object1.getPriority();
            }
        });

        String label = "";

        // Rules are sorted by descending priority, and once a rule matches the later ones are
        // skipped, so the highest-priority matching rule is the one returned.
        for (CreditCardLabelRule rule : rules) {
            if (TextUtils.isEmpty(label) && !TextUtils.isEmpty(cardNumber) && cardNumber.length() > 4 && rule != null) {
                // When either bound is zero or negative, only the single prefix from is tested.
                // For example, a rule with length 16, from 4 and to 0 matches "4111 1111 1111
                // 1111", whose 16 digits start with "4".
                if (rule.getFrom() <= 0 || rule.getTo() <= 0) {
                    if (creditCardRuleMatch(cardNumber, rule.getLength(), rule.getFrom())) {
                        label = rule.getLabel();
                    }
                } else {
                    int from = rule.getFrom();
                    // Tests every prefix from from up to to, inclusive. For example, from=51 and
                    // to=55 tests 51 through 55.
                    while (from <= rule.getTo()) {
                        if (creditCardRuleMatch(cardNumber, rule.getLength(), from)) {
                            label = rule.getLabel();
                        }
                        from++;
                    }
                }
            }
        }

        return label;
    }

    /**
     * The card must have exactly the rule's length as well as start with the prefix's decimal
     * digits, so a partly typed number matches nothing until it is complete.
     */
    private static boolean creditCardRuleMatch(String cardNumber, int ruleSize, int prefix) {
        return cardNumber.length() == ruleSize && cardNumber.startsWith(Integer.toString(prefix));
    }

    /**
     * first is the black-and-white drawable and second is the color one. Labels are compared
     * case-sensitively, so "visa" gives null.
     */
    public static Pair<Integer, Integer> getCreditCardBrandImageRes(String brand) {
        if (!TextUtils.isEmpty(brand)) {
            switch (brand) {
                case BRAND_ELO:
                    return new Pair<>(R.drawable.ic_elo_bw_16dp, R.drawable.ic_elo_color_16dp);
                case BRAND_VISA:
                    return new Pair<>(R.drawable.ic_visa_bw_24dp, R.drawable.ic_visa_color_24dp);
                case BRAND_MASTERCARD:
                    return new Pair<>(R.drawable.ic_master_bw_24dp, R.drawable.ic_master_color_24dp);
                case BRAND_DINERS:
                    return new Pair<>(R.drawable.ic_dinners_bw_20dp, R.drawable.ic_dinners_color_20dp);
                case BRAND_HIPERCARD:
                    return new Pair<>(R.drawable.ic_hipercard_bw_16dp, R.drawable.ic_hipercard_color_16dp);
            }
        }

        return null;
    }

    public static Integer getCreditCardBrandBigImageRes(String brand) {
        if (!TextUtils.isEmpty(brand)) {
            switch (brand) {
                case BRAND_ELO:
                    return R.drawable.ic_brand_elo;
                case BRAND_VISA:
                    return R.drawable.ic_brand_visa;
                case BRAND_MASTERCARD:
                    return R.drawable.ic_brand_master;
                case BRAND_DINERS:
                    return R.drawable.ic_brand_diners;
                case BRAND_HIPERCARD:
                    return R.drawable.ic_brand_hipercard;
            }
        }

        return null;
    }

    /**
     * An unknown label hides the view with INVISIBLE, so it keeps its layout space; the
     * number-based overload uses GONE instead.
     */
    public static void updateCreditCardBrandBig(Context context, CreditCard creditCard, ImageView onChangeImageView) {
        Integer resourceId = CreditCardBrandUtils.getCreditCardBrandBigImageRes(creditCard.getLabel());

        if (resourceId != null) {
            onChangeImageView.setVisibility(View.VISIBLE);
            onChangeImageView.setImageDrawable(ContextCompat.getDrawable(context, resourceId));
        } else {
            onChangeImageView.setVisibility(View.INVISIBLE);
            onChangeImageView.setImageDrawable(null);
        }
    }

    /**
     * Rules come from the cached configuration, so that cache must already be loaded before this
     * is called.
     */
    public static void updateCreditCardBrandBig(Context context, String cardNumber, ImageView onChangeImageView) {
        Integer resourceId = CreditCardBrandUtils.getCreditCardBrandBigImageRes(
                CreditCardBrandUtils.getCreditCardLabelFromPattern(cardNumber,
                        ConfigurationCache.getInstance().get().getCreditCardLabelRules()));
        if (resourceId != null) {
            onChangeImageView.setVisibility(View.VISIBLE);
            onChangeImageView.setImageDrawable(ContextCompat.getDrawable(context, resourceId));
        } else {
            onChangeImageView.setVisibility(View.GONE);
            onChangeImageView.setImageDrawable(null);
        }
    }

    /**
     * Only the color drawable (second) is shown. An expired card is drawn at alpha 80 out of 255,
     * about one third opaque, and every other card is fully opaque.
     */
    public static void updateCreditCardBrand(Context context, CreditCard creditCard, ImageView onChangeImageView) {
        Pair<Integer, Integer> resources = CreditCardBrandUtils.getCreditCardBrandImageRes(creditCard.getLabel());

        if (resources != null) {
            onChangeImageView.setVisibility(View.VISIBLE);
            onChangeImageView.setImageDrawable(ContextCompat.getDrawable(context, resources.second));

            if (creditCard.getExpired()) {
                onChangeImageView.setAlpha(80);
            } else {
                onChangeImageView.setAlpha(255);
            }
        } else {
            onChangeImageView.setVisibility(View.GONE);
            onChangeImageView.setImageDrawable(null);
        }
    }

    public static void updateCreditCardBrand(Context context, String cardNumber, ImageView onChangeImageView) {
        Pair<Integer, Integer> resources = CreditCardBrandUtils.getCreditCardBrandImageRes(
                CreditCardBrandUtils.getCreditCardLabelFromPattern(cardNumber,
                        ConfigurationCache.getInstance().get().getCreditCardLabelRules()));

        if (resources != null) {
            onChangeImageView.setVisibility(View.VISIBLE);
            onChangeImageView.setImageDrawable(ContextCompat.getDrawable(context, resources.second));
        } else {
            onChangeImageView.setVisibility(View.GONE);
            onChangeImageView.setImageDrawable(null);
        }
    }
}
