package com.dravotix.android.mongo.controller.grape.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.Config;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.controller.grape.base.GicBaseArrayAdapter;
import com.dravotix.android.mongo.controller.grape.base.GicBaseDetailActivity;
import com.dravotix.android.mongo.controller.grape.coupon.GicCouponActivity;
import com.dravotix.android.mongo.controller.grape.coupon.GicCouponDetailActivity;
import com.dravotix.android.mongo.service.models.CouponDetail;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponUnusedListViewAdapter extends GicBaseArrayAdapter<CouponDetail> {

    private final String COUPON_NOT_IN_VALID_DATE = "COUPON_NOT_IN_VALID_DATE";
    private final String COUPON_NOT_ACTIVE = "COUPON_NOT_ACTIVE";
    /**
     * Holds the positions whose detail area is currently shown, as decimal strings.
     */
    private ArrayList<String> mBelowDispCoupon = new ArrayList<String>();
    /**
     * The clicked view's tag must be a ViewHolder. Coupons not in their valid date show the date
     * range, inactive ones do nothing, "Y" opens use, and any other flag opens acquisition.
     */
    View.OnClickListener btnListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            ViewHolder viewHolder = (ViewHolder) v.getTag();
            CouponDetail detail = (CouponDetail) getItem(viewHolder.position);
            // Comparing against the literal keeps a null GIC_NAME from throwing and lets it fall
            // through to the AVAILABLE_FLG check.
            if("COUPON_NOT_IN_VALID_DATE".equals(detail.getGIC_NAME())){
                TextView NotInValidDate = (TextView) getLinearLayoutView("returnAlertView", detail,
                        viewHolder).findViewById(R.id.msg_not_in_valid_date);
                NotInValidDate.setText(mContext.getResources().getString(R.string.coupon_not_in_valid_date_msg, detail.getAPPLY_FROM_DT(), detail.getAPPLY_TO_DT()));
            } else if ("COUPON_NOT_ACTIVE".equals(detail.getGIC_NAME())) {
            } else if ("Y".equals(detail.getAVAILABLE_FLG())){
                Intent intent = new Intent(mContext, GicCouponDetailActivity.class);
                intent.putExtra(Config.SERIALIZABLE_COUPON_DETAIL, (Serializable) mList.get(viewHolder.position));
                intent.putExtra(Config.CUSTOMER, mCustomer);
                // mContext must be a GicCouponActivity, or this cast throws ClassCastException.
                GicCouponActivity mActivity = (GicCouponActivity) mContext;
                mActivity.startActivityForResult(intent, GAConfig.REQUEST_CODE_GET_USE_COUPON_ID);

                // The shared sequence number is incremented before sending, so each tracked click
                // gets the next number.
                NCMediator.sendSimple(Config.ACTIVITY_NAME_COUPON, "优惠券", "点击优惠券使用电子优惠券抵用", ++GAConfig.NCSEQNO);

                return;
            } else {
                Intent intent = new Intent(mContext, GicBaseDetailActivity.class);
                intent.putExtra(Config.SERIALIZABLE_COUPON_DETAIL, (Serializable) mList.get(viewHolder.position));
                intent.putExtra(Config.CUSTOMER, mCustomer);
                GicCouponActivity mActivity = (GicCouponActivity) mContext;
                mActivity.startActivityForResult(intent, GAConfig.REQUEST_CODE_GET_COUPON_ID);

                NCMediator.sendSimple(Config.ACTIVITY_NAME_COUPON, "优惠券", "点击优惠券前往获取", ++GAConfig.NCSEQNO);

            }


        }

    };
    /**
     * This repeats btnListener branch for branch, so any change to one must be made in both.
     */
    View.OnClickListener goToDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            CouponDetail detail = (CouponDetail) getItem(viewHolder.position);
            if("COUPON_NOT_IN_VALID_DATE".equals(detail.getGIC_NAME())){
                TextView NotInValidDate = (TextView) getLinearLayoutView("returnAlertView", detail,
                        viewHolder).findViewById(R.id.msg_not_in_valid_date);
                NotInValidDate.setText(mContext.getResources().getString(R.string.coupon_not_in_valid_date_msg, detail.getAPPLY_FROM_DT(), detail.getAPPLY_TO_DT()));
            } else if ("COUPON_NOT_ACTIVE".equals(detail.getGIC_NAME())) {
            } else if ("Y".equals(detail.getAVAILABLE_FLG())){
                Intent intent = new Intent(mContext, GicCouponDetailActivity.class);
                intent.putExtra(Config.SERIALIZABLE_COUPON_DETAIL, (Serializable) mList.get(viewHolder.position));
                intent.putExtra(Config.CUSTOMER, mCustomer);
                GicCouponActivity mActivity = (GicCouponActivity) mContext;
                mActivity.startActivityForResult(intent, GAConfig.REQUEST_CODE_GET_USE_COUPON_ID);

                NCMediator.sendSimple(Config.ACTIVITY_NAME_COUPON, "优惠券", "点击优惠券使用电子优惠券抵用", ++GAConfig.NCSEQNO);

                return;
            } else {
                Intent intent = new Intent(mContext, GicBaseDetailActivity.class);
                intent.putExtra(Config.SERIALIZABLE_COUPON_DETAIL, (Serializable) mList.get(viewHolder.position));
                intent.putExtra(Config.CUSTOMER, mCustomer);
                GicCouponActivity mActivity = (GicCouponActivity) mContext;
                mActivity.startActivityForResult(intent, GAConfig.REQUEST_CODE_GET_COUPON_ID);

                NCMediator.sendSimple(Config.ACTIVITY_NAME_COUPON, "优惠券", "点击优惠券前往获取", ++GAConfig.NCSEQNO);

            }
        }
    };
    // Fades an item's detail area in or out and remembers which positions show it.
    View.OnClickListener detailDisplayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.list_item);
            ObjectAnimator mAnimator = null;
            // The tag here must be an Integer position, unlike the other two listeners, which read
            // a ViewHolder from the tag.
            int position = (Integer)v.getTag();
            if (linearLayout.getVisibility() == View.VISIBLE) {
                mAnimator = ObjectAnimator.ofFloat(linearLayout, "alpha", 1.0f, 0.0f).setDuration(500);
                // Positions are kept as strings, so remove(Object) matches by value; an Integer
                // would pick remove(int index). For example, position 3 removes the entry "3", not
                // the fourth element.
                mBelowDispCoupon.remove(String.valueOf(position));
            } else{
                LogUtils.info("what");
                mAnimator = ObjectAnimator.ofFloat(linearLayout, "alpha", 0.0f, 1.0f).setDuration(500);
                mBelowDispCoupon.add(String.valueOf(position));
            }
            mAnimator.start();
            // The end callback fires on a later frame, so adding the listener after start() still
            // gets the visibility flip.
            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    //否则 还能点击  与boolean 控制不同
                    linearLayout.setVisibility(linearLayout.getVisibility() == View.VISIBLE?View.INVISIBLE:View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    };

    public CouponUnusedListViewAdapter(Context context, List<CouponDetail> list, int resource) {
        super(context, list, resource);
    }

}
