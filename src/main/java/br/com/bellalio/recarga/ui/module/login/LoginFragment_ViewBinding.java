/*
 * Connects LoginFragment's annotated fields and two click handlers to views found under a given
 * root view, and undoes that in unbind. The constructor looks up each required view, casts it to
 * the field's type and stores the two clickable views so unbind can detach their listeners. The
 * description strings name the field or method for error reporting when a lookup fails.
 */
package br.com.bellalio.recarga.ui.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ViewFlipper;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.widget.phonesimview.PhoneSimView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Holds the submit button so unbind can remove its click listener.
   */
  private View view2131230838;

  /**
   * Holds the terms label so unbind can remove its click listener.
   */
  private View view2131231219;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewflipper, "field 'viewFlipper'", ViewFlipper.class);
    target.singleSimContainer = Utils.findRequiredView(source, R.id.single_sim_container, "field 'singleSimContainer'");
    target.multiSimContainer = Utils.findRequiredView(source, R.id.multi_sim_container, "field 'multiSimContainer'");
    target.phoneSim1View = Utils.findRequiredViewAsType(source, R.id.phone_sim_view_1, "field 'phoneSim1View'", PhoneSimView.class);
    target.phoneSim2View = Utils.findRequiredViewAsType(source, R.id.phone_sim_view_2, "field 'phoneSim2View'", PhoneSimView.class);
    target.agreeWithTermsCheck = Utils.findRequiredViewAsType(source, R.id.checkbox_agree_with_terms, "field 'agreeWithTermsCheck'", CheckBox.class);
    // The submit button is both a field and a click target, so it is found once, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'onClickSubmitButton'");
    target.submitButton = Utils.castView(view, R.id.button_submit, "field 'submitButton'", Button.class);
    view2131230838 = view;
    // The debouncing wrapper drops clicks that come in quick succession, so a fast double tap does
    // not start the permission chain twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmitButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_agree_with_terms_label, "method 'onClickAgreeWithTermsLabel'");
    view2131231219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgreeWithTermsLabel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFlipper = null;
    target.singleSimContainer = null;
    target.multiSimContainer = null;
    target.phoneSim1View = null;
    target.phoneSim2View = null;
    target.agreeWithTermsCheck = null;
    target.submitButton = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131231219.setOnClickListener(null);
    view2131231219 = null;
  }
}
