/*
 * Shows a selectable phone-number card with a title, a formatted number and an icon, and switches
 * its look between a checked and an unchecked style. onCreateView keeps the context, inflates the
 * layout and binds the ViewHolder, and every later setter and styling method reads both, so those
 * calls need it to have run first. check and uncheck set the flag, notify the matching listener if
 * one is set, then restyle the card. The checked listener receives a Msisdn rebuilt from the
 * number text currently shown.
 */
package br.com.bellalio.recarga.ui.widget.phonesimview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.widget.base.CustomFrameLayout;
import br.com.bellalio.recarga.ui.widget.phonesimview.listener.OnCheckedListener;
import br.com.bellalio.recarga.ui.widget.phonesimview.listener.OnUncheckedListener;
import br.com.bellalio.recarga.util.BackgroundCompat;
import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.contact.Msisdn;

public class PhoneSimView extends CustomFrameLayout {

    private Context context;

    private ViewHolder holder;

    private boolean isChecked = false;

    private OnCheckedListener onCheckedListener;

    private OnUncheckedListener onUncheckedListener;

    public PhoneSimView(Context context) {
        super(context);
    }

    public PhoneSimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneSimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Kept for the color and drawable lookups in the two setup methods.
        this.context = context;

        View view = setContentView(context, R.layout.view_phone_sim);

        holder = new ViewHolder(view);

        // Applies the unchecked style as the starting look; the unchecked listener fires here only
        // if one was already set.
        uncheck();
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    public void setOnUncheckedListener(OnUncheckedListener onUncheckedListener) {
        this.onUncheckedListener = onUncheckedListener;
    }

    public void setTitle(String title) {
        holder.simTitle.setText(title);
    }

    public void setMsisdn(Msisdn msisdn) {
        holder.simMsisdn.setText(msisdn.getMsisdnWithDddFormatted());
    }

    public Msisdn getMsisdn() {
        // Rebuilds the number by parsing the formatted text in the view rather than keeping the
        // object given to setMsisdn, so it reflects whatever text the view shows at the time.
        return StringFormatUtils.getFormattedMsisdn(holder.simMsisdn.getText().toString());
    }

    /**
     * There is no guard against repeat calls, so checking an already checked card notifies the
     * listener again. The flag is set before the listener runs, so isChecked() already returns
     * true inside it while the old style is still on screen.
     */
    public void check() {
        isChecked = true;

        if (onCheckedListener != null) {
            onCheckedListener.onCheckedListener(getMsisdn());
        }

        setupCheckedLayout();
    }

    public void uncheck() {
        isChecked = false;

        if (onUncheckedListener != null) {
            onUncheckedListener.onUncheckedListener();
        }

        setupUncheckedLayout();
    }

    private void setupCheckedLayout() {
        int colorFilter = ContextCompat.getColor(context, R.color.material_white_1000);

        BackgroundCompat.setBackground(context, holder.phoneSimView, R.drawable.view_phone_sim_background_checked);

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_phone_sim_checked);
        // mutate() gives this drawable its own state, so the color filter does not reach other
        // drawables loaded from the same resource.
        drawable.mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(colorFilter, PorterDuff.Mode.DST_IN));

        holder.simImage.setImageDrawable(drawable);
        holder.simTitle.setTextColor(colorFilter);
        holder.simMsisdn.setTextColor(colorFilter);
    }

    private void setupUncheckedLayout() {
        int colorFilter = ContextCompat.getColor(context, R.color.phone_sim_view_color);

        BackgroundCompat.setBackground(context, holder.phoneSimView, R.drawable.view_phone_sim_background_unchecked);

        // Uses the same icon as the checked style; only the filter differs, here a multiply tint
        // with the unchecked color, which also colors both texts.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_phone_sim_checked);
        drawable.mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(colorFilter, PorterDuff.Mode.MULTIPLY));

        holder.simImage.setImageDrawable(drawable);
        holder.simTitle.setTextColor(colorFilter);
        holder.simMsisdn.setTextColor(colorFilter);
    }

    public boolean isChecked() {
        return isChecked;
    }
}
