/*
 * Connects ChooseNumberToRechargeFragment to its inflated layout. The constructor looks up views
 * by id, assigns them to the fragment's fields and attaches click listeners that forward to its
 * onClickOtherNumbersLinearLayout, onClickAddNumberBtn and onClickNumberTitle methods. unbind
 * undoes this in the same order: fields first, then the listeners.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChooseNumberToRechargeFragment_ViewBinding implements Unbinder {
  private ChooseNumberToRechargeFragment target;

  /**
   * One field per view that received a listener, kept so unbind can detach it.
   */
  private View view2131231037;

  private View view2131230951;

  private View view2131230953;

  @UiThread
  public ChooseNumberToRechargeFragment_ViewBinding(final ChooseNumberToRechargeFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent, and the message names the field or method
    // that needed it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_choose_number_recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_other_numbers, "field 'otherNumbersLinearLayout' and method 'onClickOtherNumbersLinearLayout'");
    target.otherNumbersLinearLayout = Utils.castView(view, R.id.linearlayout_other_numbers, "field 'otherNumbersLinearLayout'", LinearLayout.class);
    view2131231037 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOtherNumbersLinearLayout();
      }
    });
    target.otherNumbersContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_other_numbers_container, "field 'otherNumbersContainerLinearLayout'", LinearLayout.class);
    target.otherNumbersTextView = Utils.findRequiredViewAsType(source, R.id.textview_other_numbers, "field 'otherNumbersTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_choose_number_floating_add_btn, "field 'mAddNumberFloatingActionButton' and method 'onClickAddNumberBtn'");
    target.mAddNumberFloatingActionButton = Utils.castView(view, R.id.fragment_choose_number_floating_add_btn, "field 'mAddNumberFloatingActionButton'", FloatingActionButton.class);
    view2131230951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddNumberBtn();
      }
    });
    // The title gets only a click binding and is never stored in a fragment field.
    view = Utils.findRequiredView(source, R.id.fragment_choose_number_title, "method 'onClickNumberTitle'");
    view2131230953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNumberTitle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseNumberToRechargeFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.otherNumbersLinearLayout = null;
    target.otherNumbersContainerLinearLayout = null;
    target.otherNumbersTextView = null;
    target.mAddNumberFloatingActionButton = null;

    // Clearing the listeners stops these views from keeping the fragment reachable through the
    // anonymous listeners.
    view2131231037.setOnClickListener(null);
    view2131231037 = null;
    view2131230951.setOnClickListener(null);
    view2131230951 = null;
    view2131230953.setOnClickListener(null);
    view2131230953 = null;
  }
}
