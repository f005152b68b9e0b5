/*
 * Connects LoginSmsFragment to its inflated layout. The constructor looks up the code field and
 * two views, attaching the back button's click and long-click handlers and the description view's
 * long-click handler, and unbind detaches them all. The view fields are kept so that unbind can
 * remove those listeners. Unbind may run once; a second call throws.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginSmsFragment_ViewBinding implements Unbinder {
  private LoginSmsFragment target;

  private View view2131230831;

  private View view2131230954;

  @UiThread
  public LoginSmsFragment_ViewBinding(final LoginSmsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText, naming
    // the field in the message.
    target.mSmsCodeEditText = Utils.findRequiredViewAsType(source, R.id.edittext_sms_code, "field 'mSmsCodeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onClickBackButton' and method 'onLongClickBackButton'");
    view2131230831 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap doesn't run
    // onClickBackButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackButton();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickBackButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_login_sms_sending_sms_edittext, "method 'onLongClickSmsSignInDescriptionTextView'");
    view2131230954 = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickSmsSignInDescriptionTextView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSmsFragment target = this.target;
    // The target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmsCodeEditText = null;

    view2131230831.setOnClickListener(null);
    view2131230831.setOnLongClickListener(null);
    view2131230831 = null;
    view2131230954.setOnLongClickListener(null);
    view2131230954 = null;
  }
}
