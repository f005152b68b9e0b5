/*
 * Collects the device's own phone numbers as Msisdn values and hands them to a callback. On API 22
 * and later it waits for a SubscriptionManager change notification and reads the number of each
 * active subscription. On older versions it reads the single line number from TelephonyManager and
 * answers at once. Either way, empty numbers are dropped and each remaining one goes through
 * StringFormatUtils.getFormattedMsisdn.
 */
package br.com.bellalio.recarga.util.telephony;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.contact.Msisdn;

import java.util.ArrayList;
import java.util.List;

public class TelephonySubscription {

    private Activity activity;
    private TelephonyManager telephonyManager;
    /**
     * Created only when isCompatible() holds, so it stays null below API 22, and each use sits
     * behind that same check.
     */
    private SubscriptionManager subscriptionManager;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public TelephonySubscription(Activity activity) {
        this.activity = activity;
        telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        if (isCompatible()) {
            subscriptionManager = SubscriptionManager.from(activity);
        }
    }

    private boolean isCompatible() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    private String getLineNumber() {
        String number = "";
        try {
            number = telephonyManager.getLine1Number();
        } catch (Exception ignored) {
        }
        return number;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public void getPhoneNumber(final OnPhoneNumberLoadedListener onPhoneNumberLoadedListener) {
        if (isCompatible()) {
            // The result comes asynchronously from this callback, which is removed after its first
            // delivery, so each call gives one result.
            subscriptionManager.addOnSubscriptionsChangedListener(
                    new SubscriptionManager.OnSubscriptionsChangedListener() {
                        @Override
                        public void onSubscriptionsChanged() {
                            super.onSubscriptionsChanged();
                            subscriptionManager.removeOnSubscriptionsChangedListener(this);
                            List<SubscriptionInfo> subscriptionInfoList =
                                    subscriptionManager.getActiveSubscriptionInfoList();

                            // getActiveSubscriptionInfoList may return null when no subscription
                            // is active; getPhoneNumbersOnly turns that into an empty list, so the
                            // callback always gets a non-null list.
                            List<Msisdn> list = getPhoneNumbersOnly(subscriptionInfoList);
                            // size always equals list.size(); for example, two active SIMs where
                            // only one reports a number give a one-element list and size 1.
                            onPhoneNumberLoadedListener.OnPhoneNumberLoaded(list, list.size());
                        }
                    });
        } else {
            // This pre-API 22 path calls the listener synchronously, before getPhoneNumber
            // returns.
            String phoneNumber = telephonyManager.getLine1Number();
            List<Msisdn> list = new ArrayList<>();
            if (!TextUtils.isEmpty(phoneNumber)) {
                list.add(StringFormatUtils.getFormattedMsisdn(phoneNumber));
            }
            onPhoneNumberLoadedListener.OnPhoneNumberLoaded(list, list.size());
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private List<Msisdn> getPhoneNumbersOnly(List<SubscriptionInfo> list) {
        List<Msisdn> msisdnList = new ArrayList<>();
        // The isCompatible() check repeats the caller's guard because SubscriptionInfo exists only
        // from API 22.
        if (isCompatible() && list != null) {
            for (SubscriptionInfo subscriptionInfo : list) {
                String phoneNumber = subscriptionInfo.getNumber();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    msisdnList.add(StringFormatUtils.getFormattedMsisdn(phoneNumber));
                }
            }
        }
        return msisdnList;
    }

    public interface OnPhoneNumberLoadedListener {
        void OnPhoneNumberLoaded(List<Msisdn> list, int size);
    }
}
