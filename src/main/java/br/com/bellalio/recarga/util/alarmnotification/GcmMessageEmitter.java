/*
 * Carries one reminder's configuration and, on emit, turns it into a local push message. The
 * Builder collects the values, build copies them into a new instance, and emit hands a bundle to
 * the EasyGcmListener singleton only when the alarm code equals this emitter's request code and
 * the reminder preference is not off.
 */
package br.com.bellalio.recarga.util.alarmnotification;

import android.content.Context;
import android.os.Bundle;

import br.com.bellalio.castamere.utils.PreferencesUtils;
import br.com.bellalio.recarga.util.gcm.EasyGcmListener;

public class GcmMessageEmitter {

    private Context context;
    private int code;
    private int requestCode;
    private int preferenceKeyRemember;
    private int notificationMessage;
    private int notificationTitle;
    private String from;

    private GcmMessageEmitter(Builder builder) {
        context = builder.context;
        code = builder.code;
        requestCode = builder.requestCode;
        preferenceKeyRemember = builder.preferenceKeyRemember;
        notificationMessage = builder.notificationMessage;
        notificationTitle = builder.notificationTitle;
        from = builder.from;
    }

    public void emit() {

        // The remember preference defaults to true, so the reminder shows unless it was stored as
        // false; a code that differs from requestCode, such as 0 from an intent without a code,
        // shows nothing.
        if (code == requestCode && PreferencesUtils.getBooleanPreference(context, preferenceKeyRemember, true)) {
            Bundle bundle = new Bundle();
            String title = context.getString(notificationTitle);
            // The message resource is a format string whose argument is the resolved title text.
            String alert = String.format(context.getString(notificationMessage), title);
            bundle.putString("alert", alert);
            bundle.putInt(AlarmNotificationUtils.EXTRA_CODE_DAY, code);
            // The sender is the literal "local", and the code travels in the bundle under
            // EXTRA_CODE_DAY.
            EasyGcmListener.getInstance().onMessage("local", bundle);
        }

    }


    /**
     * Each setter returns the builder for chaining; unset ints stay 0 and unset references null,
     * and build does no checking.
     */
    public final static class Builder {

        private Context context;
        private int code;
        private int requestCode;
        private int preferenceKeyRemember;
        private int notificationMessage;
        private int notificationTitle;
        private String from;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder preferenceKeyRemember(int preferenceKeyRemember) {
            this.preferenceKeyRemember = preferenceKeyRemember;
            return this;
        }

        public Builder notificationMessage(int notificationMessage) {
            this.notificationMessage = notificationMessage;
            return this;
        }

        public Builder notificationTitle(int notificationTitle) {
            this.notificationTitle = notificationTitle;
            return this;
        }

        public Builder from(String from) {
            this.from = from;
            return this;
        }

        public GcmMessageEmitter build() {
            return new GcmMessageEmitter(this);
        }

    }

}
