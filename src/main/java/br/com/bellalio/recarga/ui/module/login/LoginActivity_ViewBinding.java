/*
 * Connects LoginActivity's annotated fields to the views of its layout and sends clicks on the
 * submit button and on the terms label to their handler methods. The constructor looks each view
 * up by id and requires it to exist, with the message naming the field or method that needs it.
 * unbind undoes this by setting the fields to null and removing both click listeners, and it can
 * only be called once.
 */
package br.com.bellalio.recarga.ui.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ViewFlipper;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.widget.phonenumberview.PhoneNumberView;
import br.com.bellalio.recarga.ui.widget.phonesimview.PhoneSimView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners later.
   */
  private View view2131230838;

  private View view2131231219;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so this constructor only finds the views once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewflipper, "field 'viewFlipper'", ViewFlipper.class);
    target.singleSimContainer = Utils.findRequiredView(source, R.id.single_sim_container, "field 'singleSimContainer'");
    target.multiSimContainer = Utils.findRequiredView(source, R.id.multi_sim_container, "field 'multiSimContainer'");
    target.phoneSim1View = Utils.findRequiredViewAsType(source, R.id.phone_sim_view_1, "field 'phoneSim1View'", PhoneSimView.class);
    target.phoneSim2View = Utils.findRequiredViewAsType(source, R.id.phone_sim_view_2, "field 'phoneSim2View'", PhoneSimView.class);
    target.phoneNumberView = Utils.findRequiredViewAsType(source, R.id.phone_number_view, "field 'phoneNumberView'", PhoneNumberView.class);
    target.agreeWithTermsCheck = Utils.findRequiredViewAsType(source, R.id.checkbox_agree_with_terms, "field 'agreeWithTermsCheck'", CheckBox.class);
    // The submit button is looked up once and used both as a field and as a click target; castView
    // checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'submitButton' and method 'onClickSubmitButton'");
    target.submitButton = Utils.castView(view, R.id.button_submit, "field 'submitButton'", Button.class);
    view2131230838 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on submit starts the
    // permission chain once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSubmitButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_agree_with_terms_label, "method 'onClickAgreeWithTermsLabel'");
    view2131231219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAgreeWithTermsLabel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws, because the bindings were cleared by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFlipper = null;
    target.singleSimContainer = null;
    target.multiSimContainer = null;
    target.phoneSim1View = null;
    target.phoneSim2View = null;
    target.phoneNumberView = null;
    target.agreeWithTermsCheck = null;
    target.submitButton = null;

    // Removing the listeners stops the button and the label from calling into the activity after
    // the bindings are cleared.
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131231219.setOnClickListener(null);
    view2131231219 = null;
  }
}
