/*
 * Assigns HelpActivity's seven bound view fields by id, and each lookup fails if its view is
 * missing or of the wrong type. unbind nulls the same seven fields and the target reference, so a
 * second unbind throws. The popup rows rlCancel and rlCall are not bound here, since
 * showTelephonePopupWindow creates them itself.
 */
package com.dravotix.android.mongo.module.help;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.nonet.CxjNoNetViewPart;

public class HelpActivity_ViewBinding<T extends HelpActivity> implements Unbinder {
  public T target;

  public HelpActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    // The description string names the field in the error raised when the lookup fails.
    target.helpTelephone = finder.findRequiredViewAsType(source, R.id.help_ll_telephone, "field 'helpTelephone'", LinearLayout.class);
    target.helpCustomer = finder.findRequiredViewAsType(source, R.id.help_ll_customer, "field 'helpCustomer'", LinearLayout.class);
    target.ivKefu = finder.findRequiredViewAsType(source, R.id.iv_kefu, "field 'ivKefu'", ImageView.class);
    target.tvKefu = finder.findRequiredViewAsType(source, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
    target.helpFeedback = finder.findRequiredViewAsType(source, R.id.help_ll_feedback, "field 'helpFeedback'", LinearLayout.class);
    target.helpCategoryProblems = finder.findRequiredViewAsType(source, R.id.help_lv_problems, "field 'helpCategoryProblems'", ListView.class);
    target.noNetViewPart = finder.findRequiredViewAsType(source, R.id.noNetViewPart, "field 'noNetViewPart'", CxjNoNetViewPart.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard makes unbind callable only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.helpTelephone = null;
    target.helpCustomer = null;
    target.ivKefu = null;
    target.tvKefu = null;
    target.helpFeedback = null;
    target.helpCategoryProblems = null;
    target.noNetViewPart = null;

    this.target = null;
  }
}
