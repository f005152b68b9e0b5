/*
 * Sets a view's background from a drawable resource on any API level. It uses setBackground from
 * Jelly Bean on and the older setBackgroundDrawable before that, and loads the drawable through
 * ContextCompat in both cases.
 */
package br.com.bellalio.recarga.util;

import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class BackgroundCompat {

    public static void setBackground(Context context, View view, @DrawableRes int drawableRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(ContextCompat.getDrawable(context, drawableRes));
        } else {
            view.setBackgroundDrawable(ContextCompat.getDrawable(context, drawableRes));
        }
    }
}
