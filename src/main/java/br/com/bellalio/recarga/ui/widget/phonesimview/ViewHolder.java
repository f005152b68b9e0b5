/*
 * Holds the four views of the phone card layout; ButterKnife.bind fills them from the annotated
 * ids when the holder is constructed.
 */
package br.com.bellalio.recarga.ui.widget.phonesimview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Simple View holder for Phone Sim UI
 */
class ViewHolder {

    /**
     * The fields are package-private rather than private because the binding code assigns them
     * directly.
     */
    @BindView(R.id.view_phone_sim)
    RelativeLayout phoneSimView;

    @BindView(R.id.view_phone_sim_image)
    ImageView simImage;

    @BindView(R.id.view_phone_sim_title)
    TextView simTitle;

    @BindView(R.id.view_phone_sim_msisdn)
    TextView simMsisdn;

    ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
