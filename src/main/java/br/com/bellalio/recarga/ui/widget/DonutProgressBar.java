/*
 * Circular countdown widget built on a CustomFrameLayout. onCreateView inflates the layout, binds
 * the three child views and applies the defaults: 60 s of pulling, a 1 s interval, unit "s" and a
 * maximum progress of 60. The setters change these fields, which are read only when startTick
 * builds a new CountDownTimer. Each tick moves the bar to the remaining whole seconds and writes
 * them next to the unit, then the optional listeners are told of each tick and of the end.
 */
package br.com.bellalio.recarga.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.widget.base.CustomFrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class DonutProgressBar extends CustomFrameLayout {

    private static final String DEFAULT_UNIT_CHAR = "s";
    private static final int DEFAULT_PULLING_TIME = 60;
    private static final int DEFAULT_PULLING_INTERVAL = 1;
    private static final int DEFAULT_MAX_PROGRESS = 60;

    private ViewHolder holder;
    private CountDownTimer countDownTimer;

    private int pullingTime;
    private int pullintInterval;
    private String unit;
    private int maxProgress;


    public interface OnTickListener {
        void onTick(long millisUntilFinished);
    }

    public interface OnFinishListener {
        void onFinish();
    }


    public DonutProgressBar(Context context) {
        super(context);
    }

    public DonutProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DonutProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Runs from the CustomFrameLayout construction path, so holder and the defaults exist
        // before any startTick call.
        View view = setContentView(context, R.layout.widget_donut_progress_bar);
        this.holder = new ViewHolder(view);

        init();
    }

    private void init() {
        setPullingTime(DEFAULT_PULLING_TIME);
        setPullintInterval(DEFAULT_PULLING_INTERVAL);
        setUnit(DEFAULT_UNIT_CHAR);
        setMaxProgress(DEFAULT_MAX_PROGRESS);
    }

    public void setPullingTime(int pullingTime) {
        this.pullingTime = pullingTime;
    }

    public void setPullintInterval(int pullintInterval) {
        this.pullintInterval = pullintInterval;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void startTick(final OnTickListener onTickListener, final OnFinishListener onFinishListener) {
        // A countdown still running is stopped, so only the new one ticks.
        stopTick();
        holder.circularProgressView.setMaxProgress(maxProgress);
        // Seconds are turned into milliseconds. With the defaults, a 60,000 ms timer ticks every
        // 1,000 ms. The maximum is applied to the bar first, so progress values are measured
        // against it.
        this.countDownTimer = new CountDownTimer(pullingTime * 1000, pullintInterval * 1000) {
            public void onTick(long millisUntilFinished) {

                if (onTickListener != null) {
                    onTickListener.onTick(millisUntilFinished);
                }

                // Integer division truncates: 59,400 ms left shows 59. With the default maximum of
                // 60 and time of 60, the bar starts near full and drains to 0.
                holder.circularProgressView.setProgress(millisUntilFinished / 1000);
                holder.text.setText(String.valueOf(millisUntilFinished / 1000));
                holder.unit.setText(unit);
            }

            public void onFinish() {
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        }.start();
    }

    /**
     * Cancelling leaves the reference in place, so calling this again, or startTick later, simply
     * cancels the same timer again.
     */
    public void stopTick() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }





    class ViewHolder {

        @BindView(R.id.donut_progress_bar_text)
        TextView text;

        @BindView(R.id.donut_progress_bar_unit)
        TextView unit;

        @BindView(R.id.donut_progress_bar)
        CircularProgressView circularProgressView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
