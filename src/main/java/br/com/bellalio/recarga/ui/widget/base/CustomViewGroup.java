package br.com.bellalio.recarga.ui.widget.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CustomViewGroup extends ViewGroup {

    public CustomViewGroup(Context context) {
        super(context);
    }

    public CustomViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every child gets the same bounds, so later children draw on top of earlier ones. The
        // bounds are this view's own size, in its own coordinates.
        for (int index = 0; index < getChildCount(); index++) {
            final View child = getChildAt(index);
            child.layout(0, 0, right - left, bottom - top);
        }
    }

    protected View setContentView(Context context, @LayoutRes int layoutResId) {
        View v = inflate(context, layoutResId);
        addView(v);
        return v;
    }

    protected View inflate(Context context, @LayoutRes int layoutResId) {
        // With a null root, the layout's own layout_* attributes are not applied.
        return LayoutInflater.from(context).inflate(layoutResId, null);
    }
}
