/*
 * Attaches SmsActivity's mock code field and container, plus two listeners. A debounced tap on the
 * mock button calls onMockSmsBtnPressed, and a long press on the message view returns what
 * onLongClickSmsSignInDescriptionTextView answers. unbind undoes each step and throws if called
 * twice.
 */
package br.com.bellalio.recarga.ui.module.sms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SmsActivity_ViewBinding implements Unbinder {
  private SmsActivity target;

  private View view2131230834;

  private View view2131230764;

  @UiThread
  public SmsActivity_ViewBinding(SmsActivity target) {
    // Uses the window's decor view as the root, so every view must already be in the content set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsActivity_ViewBinding(final SmsActivity target, View source) {
    this.target = target;

    target.mSmsMockContainer = Utils.findRequiredViewAsType(source, R.id.sms_mock_container, "field 'mSmsMockContainer'", LinearLayout.class);
    target.mSmsCodeEditText = Utils.findRequiredViewAsType(source, R.id.edittext_sms_code, "field 'mSmsCodeEditText'", EditText.class);
    view2131230834 = Utils.findRequiredView(source, R.id.button_mock_sms, "method 'onMockSmsBtnPressed'");
    view2131230834.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMockSmsBtnPressed();
      }
    });
    view2131230764 = Utils.findRequiredView(source, R.id.activity_version_blocked_message, "method 'onLongClickSmsSignInDescriptionTextView'");
    // Long presses are not debounced; the returned boolean decides whether the press is consumed.
    view2131230764.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickSmsSignInDescriptionTextView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmsMockContainer = null;
    target.mSmsCodeEditText = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131230764.setOnLongClickListener(null);
    view2131230764 = null;
  }
}
