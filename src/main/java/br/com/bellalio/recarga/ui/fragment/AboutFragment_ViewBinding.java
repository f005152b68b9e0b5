/*
 * Binds AboutFragment's views by id and routes clicks on the rate entry to onClickRateMyApp;
 * unbind reverses this. Each lookup is required, so a layout missing one of these ids fails at
 * binding time.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's fields are cleared.
   */
  private View rateMyAppView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, final View source) {
    this.target = target;

    target.mVersionText = Utils.findRequiredViewAsType(source, R.id.fragment_about_version_text, "field 'mVersionText'", TextView.class);
    target.mCopyrightText = Utils.findRequiredViewAsType(source, R.id.fragment_about_copyright_text, "field 'mCopyrightText'", TextView.class);
    target.mTermsLink = Utils.findRequiredViewAsType(source, R.id.fragment_about_terms_link, "field 'mTermsLink'", TextView.class);
    final View view;
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.linearlayout_rate_my_app, "field 'mAppReviewBtn' and method 'onClickRateMyApp'");
    target.mAppReviewBtn = Utils.castView(view, R.id.linearlayout_rate_my_app, "field 'mAppReviewBtn'", LinearLayout.class);
    rateMyAppView = view;
    // The debouncing listener drops taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.onClickRateMyApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final AboutFragment target = this.target;
    // Unbinding twice is rejected because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionText = null;
    target.mCopyrightText = null;
    target.mTermsLink = null;
    target.mAppReviewBtn = null;

    rateMyAppView.setOnClickListener(null);
    rateMyAppView = null;
  }
}
