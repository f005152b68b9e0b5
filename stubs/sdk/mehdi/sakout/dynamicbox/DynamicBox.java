/*
 * Replacement for DynamicBox (not served): puts a frame in the target view's place that holds the
 * target, a loading view, an exception view and custom views by tag, and shows one kind at a time.
 */
package mehdi.sakout.dynamicbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DynamicBox {
    private final View mTarget;
    private final FrameLayout mFrame;
    private final View mLoadingView;
    private final View mExceptionView;
    private final List<View> mCustomViews = new ArrayList<>();
    private final List<String> mCustomTags = new ArrayList<>();

    public DynamicBox(Context context, View target) {
        mTarget = target;
        mFrame = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        parent.addView(mFrame, index, params);
        mFrame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ProgressBar progressBar = new ProgressBar(context);
        mLoadingView = progressBar;
        mFrame.addView(mLoadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));

        TextView exception = new TextView(context);
        exception.setText("Ocorreu um erro inesperado.");
        exception.setGravity(android.view.Gravity.CENTER);
        mExceptionView = exception;
        mFrame.addView(mExceptionView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        hideAll();
    }

    /** A view added under a tag the box already holds takes the old view's place. */
    public void addCustomView(View view, String tag) {
        int old = mCustomTags.indexOf(tag);
        if (old >= 0) {
            mFrame.removeView(mCustomViews.remove(old));
            mCustomTags.remove(old);
        }
        mCustomViews.add(view);
        mCustomTags.add(tag);
        view.setVisibility(View.GONE);
        mFrame.addView(view);
    }

    public void showLoadingLayout() {
        show(mLoadingView, null);
    }

    public void showExceptionLayout() {
        show(mExceptionView, null);
    }

    public void showCustomView(String tag) {
        show(null, tag);
    }

    public void hideAll() {
        show(mTarget, null);
    }

    private void show(View shown, String tag) {
        mTarget.setVisibility(shown == mTarget ? View.VISIBLE : View.GONE);
        mLoadingView.setVisibility(shown == mLoadingView ? View.VISIBLE : View.GONE);
        mExceptionView.setVisibility(shown == mExceptionView ? View.VISIBLE : View.GONE);
        for (int i = 0; i < mCustomViews.size(); i++) {
            mCustomViews.get(i).setVisibility(mCustomTags.get(i).equals(tag) ? View.VISIBLE : View.GONE);
        }
    }
}
