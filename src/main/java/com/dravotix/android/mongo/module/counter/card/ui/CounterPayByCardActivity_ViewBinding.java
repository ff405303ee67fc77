/*
 * Connects CounterPayByCardActivity's annotated fields and click methods to its layout. The
 * constructor looks up each required view by id and casts it to the field's type. For four of them
 * it also installs a DebouncingOnClickListener that calls the matching activity method. unbind()
 * reverses this by nulling the fields, removing those four listeners and dropping the target.
 */
package com.dravotix.android.mongo.module.counter.card.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.widget.SafeNumKeyboard;

public class CounterPayByCardActivity_ViewBinding<T extends CounterPayByCardActivity> implements Unbinder {
  public T target;

  /**
   * The four clickable views, held only so unbind() can remove their listeners.
   */
  private View view2131230866;

  private View view2131230867;

  private View view2131231150;

  private View view2131231115;

  public CounterPayByCardActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTVPayment = finder.findRequiredViewAsType(source, R.id.payment_tv, "field 'mTVPayment'", TextView.class);
    target.mRLCardNumberArea = finder.findRequiredViewAsType(source, R.id.card_number_area_rl, "field 'mRLCardNumberArea'", RelativeLayout.class);
    target.mETCardNumber = finder.findRequiredViewAsType(source, R.id.card_number_tv, "field 'mETCardNumber'", EditText.class);
    target.mTVPreUsedHint = finder.findRequiredViewAsType(source, R.id.card_number_hint_pre_used_tv, "field 'mTVPreUsedHint'", TextView.class);
    // Clickable views are found once, cast for the field, kept in a view field, and given a
    // DebouncingOnClickListener that filters rapid repeat clicks before calling the activity.
    view = finder.findRequiredView(source, R.id.clear_card_number_btn_ll, "field 'mIVClearCardNumber' and method 'clickClearCardNum'");
    target.mIVClearCardNumber = finder.castView(view, R.id.clear_card_number_btn_ll, "field 'mIVClearCardNumber'", LinearLayout.class);
    view2131230866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearCardNum();
      }
    });
    target.mETCardSN = finder.findRequiredViewAsType(source, R.id.card_sn_tv, "field 'mETCardSN'", EditText.class);
    view = finder.findRequiredView(source, R.id.clear_card_sn_btn_ll, "field 'mIVClearCardSN' and method 'clickClearCardSN'");
    target.mIVClearCardSN = finder.castView(view, R.id.clear_card_sn_btn_ll, "field 'mIVClearCardSN'", LinearLayout.class);
    view2131230867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearCardSN();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'mBtnPay' and method 'clickPayBtn'");
    target.mBtnPay = finder.castView(view, R.id.pay_btn, "field 'mBtnPay'", Button.class);
    view2131231150 = view;
    // With the debounce, a quick double tap on pay calls clickPayBtn once instead of sending two
    // pay requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPayBtn();
      }
    });
    target.mKeyboard = finder.findRequiredViewAsType(source, R.id.checkout_counter_keyboard_num, "field 'mKeyboard'", SafeNumKeyboard.class);
    view = finder.findRequiredView(source, R.id.nav_to_card_desp_tv, "field 'mTVNavToDesp' and method 'clickNavToCardDesp'");
    target.mTVNavToDesp = finder.castView(view, R.id.nav_to_card_desp_tv, "field 'mTVNavToDesp'", TextView.class);
    view2131231115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavToCardDesp();
      }
    });
  }

  /**
   * Must run at most once: the target is cleared at the end, so a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTVPayment = null;
    target.mRLCardNumberArea = null;
    target.mETCardNumber = null;
    target.mTVPreUsedHint = null;
    target.mIVClearCardNumber = null;
    target.mETCardSN = null;
    target.mIVClearCardSN = null;
    target.mBtnPay = null;
    target.mKeyboard = null;
    target.mTVNavToDesp = null;

    // The anonymous listeners hold the target activity, so each one is removed before its view
    // reference is dropped.
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
    view2131230867.setOnClickListener(null);
    view2131230867 = null;
    view2131231150.setOnClickListener(null);
    view2131231150 = null;
    view2131231115.setOnClickListener(null);
    view2131231115 = null;

    this.target = null;
  }
}
