/*
 * Binds the email field and the save layout of ChangeMailFragment, routing save clicks to
 * saveBtnPressed; unbind clears both fields and the listener once.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangeMailFragment_ViewBinding implements Unbinder {
  private ChangeMailFragment target;

  private View saveButtonView;

  @UiThread
  public ChangeMailFragment_ViewBinding(final ChangeMailFragment target, final View source) {
    this.target = target;

    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.fragment_change_mail_edittext_email, "field 'mEmailEditText'", EditText.class);
    final View view;
    // One required lookup supplies both the mLinearLayoutSave field and the click target, so a
    // missing id fails here.
    view = Utils.findRequiredView(source, R.id.linearlayout_continue, "field 'mLinearLayoutSave' and method 'saveBtnPressed'");
    target.mLinearLayoutSave = Utils.castView(view, R.id.linearlayout_continue, "field 'mLinearLayoutSave'", LinearLayout.class);
    saveButtonView = view;
    // Debouncing drops rapid repeat taps, which would otherwise enqueue more than one change
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.saveBtnPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final ChangeMailFragment target = this.target;
    // Calling unbind a second time throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEditText = null;
    target.mLinearLayoutSave = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
