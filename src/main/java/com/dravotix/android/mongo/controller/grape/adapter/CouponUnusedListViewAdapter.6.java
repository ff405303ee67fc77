package com.dravotix.android.mongo.controller.grape.adapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.grape.base.GicBaseArrayAdapter;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;
import com.dravotix.android.mongo.service.models.CouponDetail;

import java.util.ArrayList;

/**
 * Binds unused coupons to list rows; each coupon shows as usable, not usable, or status "5", and
 * the first two can expand a detail area.
 */
public class CouponUnusedListViewAdapter extends GicBaseArrayAdapter<CouponDetail> {

    private GicCustomDialog dialog;

    private ArrayList<String> mBelowDispCoupon;

    public static class ViewHolder {
        public LinearLayout couponAbove;
        public TextView currencySymbo;
        public TextView amount;
        public FrameLayout couponBelow;
        public TextView couponType;
        public TextView startAndEndDate;
        public TextView summary;
        public TextView btn;
        public RelativeLayout arrowBtn;
        public ImageView arrow;
        public LinearLayout container1;
        public LinearLayout container2;
        public TextView detailDesc;
        public TextView verifyCode;
        public TextView orderCode;
        public LinearLayout showDetail;

    }

    private void refreshUI() {
        notifyDataSetChanged();
    }

    private void userCoupon() {
    }

    // 优惠券使用按钮
    View.OnClickListener btnListener;

    View.OnClickListener goToDetailListener;

    View.OnClickListener detailDisplayListener;

    @Override
    public View getView(final int position, View iConvertView, ViewGroup iParent) {
        ViewHolder holder = null;

        if (iConvertView == null) {
            holder = new ViewHolder();
            iConvertView = mListContainer.inflate(mItemViewResource, null);

            holder.couponAbove = (LinearLayout) iConvertView.findViewById(R.id.ll_coupon);
            holder.currencySymbo = (TextView) iConvertView.findViewById(R.id.tv_coupon_monetary_unit);
            holder.amount = (TextView) iConvertView.findViewById(R.id.tv_coupon_money);
            holder.couponType = (TextView) iConvertView.findViewById(R.id.tv_coupon_content_01);
            holder.startAndEndDate = (TextView) iConvertView.findViewById(R.id.tv_coupon_content_02);
            holder.summary = (TextView) iConvertView.findViewById(R.id.tv_coupon_content_03);
            holder.btn = (TextView) iConvertView.findViewById(R.id.tv_use_coupon);
            holder.arrow = (ImageView)iConvertView.findViewById(R.id.iv_arrow);
            holder.arrowBtn = (RelativeLayout)iConvertView.findViewById(R.id.gic_rl_arrow_btn);
            holder.couponBelow = (FrameLayout)iConvertView.findViewById(R.id.fl_content_container);
            holder.container1 = (LinearLayout)iConvertView.findViewById(R.id.ll_coupon_comment);
            holder.detailDesc = (TextView)iConvertView.findViewById(R.id.tv_coupon_comment);
            holder.container2 = (LinearLayout)iConvertView.findViewById(R.id.ll_coupon_verify);
            holder.verifyCode = (TextView)iConvertView.findViewById(R.id.tv_coupon_verify_code);
            holder.orderCode = (TextView)iConvertView.findViewById(R.id.tv_order_num);
            holder.showDetail = (LinearLayout) iConvertView.findViewById(R.id.ll_show_detail);

            // Tagging these child views too lets code that holds only one of them reach the row's
            // holder.
            holder.couponAbove.setTag(holder);
            holder.container1.setTag(holder);
            iConvertView.setTag(holder);

        } else {
            holder = (ViewHolder) iConvertView.getTag();
        }

        // A null coupon skips all binding, so a recycled row keeps the previous coupon's text and
        // state.
        CouponDetail coupon =  mListData.get(position);
        if (coupon != null) {
            holder.btn.setOnClickListener(btnListener);
            String isCouponFlg = getCouponValidFlg(coupon);
            // Any non-empty flag marks the coupon not usable and wins over the status "5" check
            // below.
            if (isCouponFlg != null && !"".equals(isCouponFlg)) {
                //不可使用--灰色
                holder.btn.setBackgroundResource(R.drawable.coupon_btn_gray);
                holder.btn.setText(mContext.getResources().getString(R.string.coupon_btn_not_use));
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrowBtn.setVisibility(View.VISIBLE);
                holder.arrowBtn.setOnClickListener(detailDisplayListener);
                // One shared listener serves every arrow, so it finds its coupon through this tag;
                // rebind it each time because rows are recycled.
                holder.arrowBtn.setTag(coupon);
                // Expansion is kept by coupon code in mBelowDispCoupon rather than in the view, so
                // a recycled row shows its own coupon's state.
                if (mBelowDispCoupon.contains(coupon.couponCode)) {
                    if (holder.couponBelow.getVisibility() == View.GONE) {
                        holder.couponBelow.setVisibility(View.VISIBLE);
                    }
                    holder.container1.setVisibility(View.VISIBLE);
                    holder.container2.setVisibility(View.GONE);
                    holder.arrow.setBackgroundResource(R.drawable.coupon_pull_up);
                } else {
                    // Every branch sets all three visibilities, because a recycled view still
                    // carries whatever the last coupon left.
                    holder.couponBelow.setVisibility(View.GONE);
                    holder.container1.setVisibility(View.GONE);
                    holder.container2.setVisibility(View.GONE);
                    holder.arrow.setBackgroundResource(R.drawable.coupon_pull_down);
                }
            } else if ("5".equals(coupon.couponStatus)) {
                if (holder.couponBelow.getVisibility() == View.GONE) {
                    holder.couponBelow.setVisibility(View.VISIBLE);
                }
                holder.container1.setVisibility(View.GONE);
                holder.container2.setVisibility(View.VISIBLE);
                holder.btn.setBackgroundResource(R.drawable.coupon_btn_gray);
                holder.btn.setText(mContext.getResources().getString(R.string.coupon_btn_wait_verify));
                holder.arrow.setVisibility(View.GONE);
                holder.arrowBtn.setVisibility(View.GONE);
            } else {
                //可以使用
                holder.btn.setBackgroundResource(R.drawable.gic_selector_yellow_btn_click);
                holder.btn.setText(mContext.getResources().getString(R.string.coupon_btn_use));
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrowBtn.setVisibility(View.VISIBLE);
                holder.arrowBtn.setOnClickListener(detailDisplayListener);
                holder.arrowBtn.setTag(coupon);
                if (mBelowDispCoupon.contains(coupon.couponCode)) {
                    if (holder.couponBelow.getVisibility() == View.GONE) {
                        holder.couponBelow.setVisibility(View.VISIBLE);
                    }
                    holder.container1.setVisibility(View.VISIBLE);
                    holder.container2.setVisibility(View.GONE);
                    holder.arrow.setBackgroundResource(R.drawable.coupon_pull_up);
                } else {
                    holder.couponBelow.setVisibility(View.GONE);
                    holder.container1.setVisibility(View.GONE);
                    holder.container2.setVisibility(View.GONE);
                    holder.arrow.setBackgroundResource(R.drawable.coupon_pull_down);
                }
            }
            // Set after the branches so the use button always points at the current coupon,
            // whichever state applies.
            holder.btn.setTag(coupon);

            // Amounts of five or more digits get a smaller font: 12000 uses the 30px size, 9999
            // uses 36px. Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is applied as raw
            // pixels.
            if(coupon.amount!=null&&coupon.amount.intValue()>9999){
                holder.amount.setTextSize(0,mContext.getResources().getDimensionPixelSize(R.dimen.grape_font_size_30_px));
            }else{
                holder.amount.setTextSize(0,mContext.getResources().getDimensionPixelSize(R.dimen.grape_font_size_36_px));
            }
            // Only the intValue() is shown; a null amount gives an empty text instead of "null".
            holder.amount.setText(String.valueOf(coupon.amount!=null?coupon.amount.intValue():""));
            holder.couponType.setText(formatDispContent(coupon.couponType));
            holder.startAndEndDate.setText("有效期: " + coupon.startAndEndDate);
            holder.summary.setText(formatDispContent(coupon.summary));
            holder.orderCode.setText(coupon.orderCode);
            holder.detailDesc.setText(formatDispContent(coupon.extraDescription));
            holder.verifyCode.setText(coupon.verifyCode);
            // The detail link also finds its coupon through the tag set below, so both lines must
            // stay together.
            holder.showDetail.setOnClickListener(goToDetailListener);
            holder.showDetail.setTag(coupon);
        }
        return iConvertView;
    }


}
