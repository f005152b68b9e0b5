/*
 * Base class for frame-layout widgets. Each constructor ends by calling the abstract onCreateView
 * with the same context, attributes and style, so subclasses build their content there instead of
 * overriding all three constructors. Helpers inflate a layout as a child, read strings, and return
 * the hosting AppCompatActivity.
 */
package br.com.bellalio.recarga.ui.widget.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class CustomFrameLayout extends FrameLayout {

    public CustomFrameLayout(Context context) {
        super(context);
        // This runs before any subclass field initializers, so a field that has an initializer
        // would overwrite a value assigned in onCreateView.
        onCreateView(context, null, 0);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreateView(context, attrs, 0);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreateView(context, attrs, defStyleAttr);
    }

    public abstract void onCreateView(Context context, AttributeSet attrs, int defStyleAttr);

    protected View setContentView(Context context, @LayoutRes int layoutResId) {
        View v = inflate(context, layoutResId);
        addView(v);
        return v;
    }

    protected View inflate(Context context, @LayoutRes int layoutResId) {
        // With a null parent, the inflated root's XML layout_ attributes are ignored, and addView
        // falls back to default layout params.
        return LayoutInflater.from(context).inflate(layoutResId, null);
    }

    protected AppCompatActivity getActivity() {
        Context context = getContext();
        // Only a context that is directly an AppCompatActivity matches; a wrapping context yields
        // null.
        if (context != null && (context instanceof AppCompatActivity)) {
            return (AppCompatActivity) context;
        }
        return null;
    }

    protected String getString(@StringRes int resId) {
        return getResources().getString(resId);
    }
}
