/*
 * Fills each row of the unused-coupon list from a CouponDetail and handles the taps on it. getView
 * first calls getCouponValidFlg, which checks the active flag and then today's date against the
 * coupon's date range; it then checks couponStatus, and sets the button, arrow and detail area to
 * match. The only state kept between redraws is the set of codes in mBelowDispCoupon: the arrow's
 * listener toggles a code and calls notifyDataSetChanged, and getView redraws the rows from that
 * set. Every prompt method opens a GicCustomDialog through showDialog, which stores it in the
 * dialog field that the listeners later dismiss. Their buttons lead on to the order, rules or main
 * screens, or back to the coupon activity.
 */
package com.dravotix.android.mongo.controller.grape.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.grape.base.GicBaseArrayAdapter;
import com.dravotix.android.mongo.module.grape.coupon.GicCouponActivity;
import com.dravotix.android.mongo.module.grape.order.OrderActivity;
import com.dravotix.android.mongo.module.grape.GicMainActivity;
import com.dravotix.android.mongo.module.grape.coupon.CouponRuleActivity;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;
import com.dravotix.android.mongo.service.models.Coupon;
import com.dravotix.android.mongo.service.models.CouponDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Binds unused coupons to list rows; each coupon shows as usable, not usable, or status "5", and
 * the first two can expand a detail area. The use button (CouponButtonClickListener) checks the
 * user's unfinished maintenance order and prompts through GicCustomDialog.
 */
public class CouponUnusedListViewAdapter extends GicBaseArrayAdapter<CouponDetail> {

	private static final String TAG = "CXB_CouponUnusedListViewAdapter";

	/** The prompt on show; its listeners (ValidDateDialogListener, CouponUnusedDialogListener) close it. */
	GicCustomDialog dialog;

	// 优惠券不在有效期内
	private final String COUPON_NOT_IN_VALID_DATE = "COUPON_NOT_IN_VALID_DATE";

	// 优惠券未激活
	private final String COUPON_NOT_ACTIVE = "COUPON_NOT_ACTIVE";

	/**
	 * Holds the codes of the coupons whose detail area is currently shown.
	 */
	private ArrayList<String> mBelowDispCoupon = new ArrayList<String>();

    /**
     * Caches a row's views so a recycled row can be rebound without repeating the findViewById
     * lookups; getView stores it as the row view's tag.
     */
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


	// 按钮点击事件
	View.OnClickListener btnListener = new CouponButtonClickListener(this);
	// 跳往优惠券详细页面
	View.OnClickListener goToDetailListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the CouponDetail that getView put on the show-detail row, so the order
			// opened is the one whose code that coupon holds.
			CouponDetail couponDetail = (CouponDetail) v.getTag();
			goToOrderForQuery(couponDetail.orderCode);
		}
	};
	// 点击查看优惠券详细内容
	View.OnClickListener detailDisplayListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CouponDetail couponDetail = (CouponDetail) v.getTag();
			// Toggles the code: if present the row is expanded and removing it collapses the row,
			// otherwise adding it expands the row. A code is added only when absent, so the list
			// never holds it twice. Coupons sharing a code expand and collapse together.
			if (mBelowDispCoupon.contains(couponDetail.couponCode)) {
				mBelowDispCoupon.remove(couponDetail.couponCode);
			} else {
				mBelowDispCoupon.add(couponDetail.couponCode);
			}
			// No view is changed here; the redraw makes getView read the updated list for every
			// visible row.
			notifyDataSetChanged();
		}
	};

	public CouponUnusedListViewAdapter(Context context, List<CouponDetail> list, int resource) {
		super(context, list, resource);
	}

	GicCouponActivity getActivity() {
		// The cast needs the adapter to be built with a GicCouponActivity as its context; any
		// other context throws ClassCastException here.
		return (GicCouponActivity) mContext;
	}

	private String formatDispContent(String input) {
		// Turns each literal backslash-n pair in the text into a real line break, so a\nb written
		// with a backslash shows on two lines; null becomes an empty string.
		return input == null ? "" : input.replace("\\n", "\n");
	}

	/** "" when the coupon can be used, else why not: COUPON_NOT_ACTIVE or COUPON_NOT_IN_VALID_DATE. */
	String getCouponValidFlg(CouponDetail input) {
		// Only the exact string "1" counts as active, so null or any other value gives
		// COUPON_NOT_ACTIVE, and this test runs before the date check.
		if (!"1".equals(input.isActived)) {
			return COUPON_NOT_ACTIVE;
		}
		// Today is formatted to yyyy-MM-dd and parsed back, which drops the time of day, so a
		// coupon still counts as valid for all of its last day.
		if (!isBookDateInCouponValidDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), input)) {
			return COUPON_NOT_IN_VALID_DATE;
		}
		return "";
	}

	/** Whether the day (yyyy-MM-dd, a time may follow) lies in the coupon's start..end dates. */
	boolean isBookDateInCouponValidDate(String bookDate, CouponDetail input) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// A malformed or missing date on either side lands in one of the catches and gives false,
		// so the coupon counts as out of date instead of throwing.
		try {
			// parse(String) reads from the start of the text and ignores whatever follows the
			// date, so a trailing time does not make it fail.
			Date day = format.parse(bookDate);
			// Both ends are inclusive: a day equal to the start or the end date passes, since only
			// a day strictly before the start or strictly after the end fails.
			return !day.before(format.parse(input.startDate)) && !day.after(format.parse(input.endDate));
		} catch (ParseException e) {
			return false;
		} catch (NullPointerException e) {
			return false;
		}
	}

	private void goToCouponRule(CouponDetail input) {
		java.util.HashMap<String, Object> params = new java.util.HashMap<String, Object>();
		params.put("GIC_COUPON_TO_RULE_WITH_TYPE", input.couponType);
		com.dravotix.android.spruce.a.ActivityRouter.xNext((android.app.Activity) mContext, CouponRuleActivity.class, params, Integer.MIN_VALUE);
	}

	private void goToMaint(CouponDetail input) {
		mContext.startActivity(new Intent(mContext, GicMainActivity.class));
	}

	void goToOrderForQuery(String orderCode) {
		java.util.HashMap<String, Object> params = new java.util.HashMap<String, Object>();
		// The flag key tells the order page that an order code is given, and the code itself goes
		// under the key that the flag value names.
		params.put("GIC_COUPON_TO_ORDER_INTENT_FLG", "GIC_COUPON_TO_ORDER_INTENT_WITH_ORDER_CODE");
		params.put("GIC_COUPON_TO_ORDER_INTENT_WITH_ORDER_CODE", orderCode);
		com.dravotix.android.spruce.a.ActivityRouter.xNext((android.app.Activity) mContext, OrderActivity.class, params, Integer.MIN_VALUE);
	}

	private void toUseCoupon(CouponDetail input) {
		// The coupon activity does the activation; the adapter only hands it the coupon.
		getActivity().activeCoupons(input);
	}

	private void showDialog(int func, GicCustomDialog.GicCustomDialogListener listener) {
		// The new dialog replaces the field before it is shown, and each listener reaches the
		// dialog only through this field, so its callbacks act on the one just opened.
		dialog = new GicCustomDialog(mContext, func, listener);
		dialog.show();
	}

	// 您还没有预约，请先预约保养
	void promptToMaint(final CouponDetail input) {
		// Confirm leads to the main screen to book maintenance and cancel only closes; onInitDown
		// fills in the message and both button labels.
		showDialog(GicCustomDialog.GIC_FUNC_DIALOG_CONFIRM, new GicCustomDialog.GicCustomDialogListener() {
			@Override
			public void onPositiveClick(int func) {
				goToMaint(input);
				dialog.dismiss();
			}

			@Override
			public void onNegativeClick(int func) {
				dialog.dismiss();
			}

			@Override
			public void onInitDown(int func) {
				((TextView) dialog.findViewById(R.id.gic_tv_message)).setText("您还没有预约，请先预约保养");
				((TextView) dialog.findViewById(R.id.gic_dialog_confirm)).setText("立即预约");
				((TextView) dialog.findViewById(R.id.gic_dialog_cancel)).setText("取消");
			}
		});
	}

	// the unfinished order the coupon goes on
	void promptToUseCoupon(final CouponDetail input) {
		showDialog(GicCustomDialog.GIC_FUNC_DIALOG_CONFIRM_USE_COUPON, new GicCustomDialog.GicCustomDialogListener() {
			@Override
			public void onPositiveClick(int func) {
				// Confirm hands the coupon to the activity to be used, then closes the prompt.
				toUseCoupon(input);
				dialog.dismiss();
			}

			@Override
			public void onNegativeClick(int func) {
				dialog.dismiss();
			}

			@Override
			public void onInitDown(int func) {
				// The unfinished order comes from the activity, not from the row's coupon, so the
				// dialog shows the order the coupon would go on: its code with a view hint, its
				// store and its maintenance date.
				final Coupon coupon = getActivity().getUnusedCoupon();
				((TextView) dialog.findViewById(R.id.gic_tv_dig_coupon_order_code)).setText(String.valueOf(coupon.unfinishedOrderCode) + " (查看)");
				((TextView) dialog.findViewById(R.id.gic_tv_dig_coupon_order_store)).setText(coupon.dealerName);
				((TextView) dialog.findViewById(R.id.gic_tv_dig_coupon_order_time)).setText(coupon.maintDate);
				// Tapping the order row opens that order and closes the prompt without using the
				// coupon.
				dialog.findViewById(R.id.gic_ll_gotoOrder).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goToOrderForQuery(coupon.unfinishedOrderCode);
						dialog.dismiss();
					}
				});
			}
		});
	}

	// a coupon not yet active: its message, and the way to its rules
	void promptCouponNotUse(String flg, final CouponDetail input) {
		showDialog(GicCustomDialog.GIC_FUNC_DIALOG_CONFIRM, new GicCustomDialog.GicCustomDialogListener() {
			@Override
			public void onPositiveClick(int func) {
				// Confirm opens the rules page for this coupon's type; the message shown is the
				// coupon's own isActivedMessage.
				goToCouponRule(input);
				dialog.dismiss();
			}

			@Override
			public void onNegativeClick(int func) {
				dialog.dismiss();
			}

			@Override
			public void onInitDown(int func) {
				((TextView) dialog.findViewById(R.id.gic_tv_message)).setText(input.isActivedMessage);
				((TextView) dialog.findViewById(R.id.gic_dialog_confirm)).setText("规则说明");
				((TextView) dialog.findViewById(R.id.gic_dialog_cancel)).setText("我知道了");
			}
		});
	}

	// 抱歉,您的保养券在当前订单门店不可用
	void promptCouponNotMatchStore(final String storeName, final String orderCode) {
		showDialog(GicCustomDialog.GIC_FUNC_DIALOG_CONFIRM_COUPON_NOT_IN_VALID_DATE, new GicCustomDialog.GicCustomDialogListener() {
			// Both buttons only close the prompt; onInitDown sets the title and a content line
			// that names the store.
			@Override
			public void onPositiveClick(int func) {
				dialog.dismiss();
			}

			@Override
			public void onNegativeClick(int func) {
				dialog.dismiss();
			}

			@Override
			public void onInitDown(int func) {
				((TextView) dialog.findViewById(R.id.gic_tv_title))
						.setText("\u62b1\u6b49,\u60a8\u7684\u4fdd\u517b\u5238\u5728\u5f53\u524d\u8ba2\u5355\u95e8\u5e97\u4e0d\u53ef\u7528");
				((TextView) dialog.findViewById(R.id.gic_tv_content))
						.setText("\u8be5\u4fdd\u517b\u5238\u4ec5\u9650 " + storeName + " \u95e8\u5e97\u4f7f\u7528");
			}
		});
	}

	// 您已预约的时间不能使用保养券: the order may be looked at again
	void promptBookDateNotInCouponValidDate(final String couponValidDate, final String orderCode) {
		showDialog(GicCustomDialog.GIC_FUNC_DIALOG_CONFIRM_Title_MSG_2_BTN, new GicCustomDialog.GicCustomDialogListener() {
			@Override
			public void onPositiveClick(int func) {
				// Confirm opens the booked order so its booking time can be looked at again.
				goToOrderForQuery(orderCode);
				dialog.dismiss();
			}

			@Override
			public void onNegativeClick(int func) {
				dialog.dismiss();
			}

			@Override
			public void onInitDown(int func) {
				((TextView) dialog.findViewById(R.id.gic_tv_title)).setText("您已预约的时间不能使用保养券");
				((TextView) dialog.findViewById(R.id.gic_tv_content)).setText("保养券有效期为： " + couponValidDate);
				((TextView) dialog.findViewById(R.id.gic_dialog_cancel)).setText("取消");
			}
		});
	}

	void promptBookInfoNotConfirmed(String orderCode) {
		// Hands the listener this adapter along with the order code; showDialog stores the dialog
		// in the field before showing it.
		showDialog(GicCustomDialog.GIC_FUNC_DIALOG_CONFIRM_Title_MSG_2_BTN, new CouponUnusedDialogListener(this, orderCode));
	}

	void promptCouponNotInValidDate(String validDate) {
		showDialog(GicCustomDialog.GIC_FUNC_DIALOG_CONFIRM_COUPON_NOT_IN_VALID_DATE, new ValidDateDialogListener(this, validDate));
	}

	// 您当前的订单已绑定保养券, 每个订单只能使用一张券
	void promptCouponNotUseForOrderAlreadyBinded(final String orderCode) {
		showDialog(GicCustomDialog.GIC_FUNC_DIALOG_CONFIRM, new GicCustomDialog.GicCustomDialogListener() {
			@Override
			public void onPositiveClick(int func) {
				// Confirm opens the order that already has a coupon bound to it.
				goToOrderForQuery(orderCode);
				dialog.dismiss();
			}

			@Override
			public void onNegativeClick(int func) {
				dialog.dismiss();
			}

			@Override
			public void onInitDown(int func) {
				((TextView) dialog.findViewById(R.id.gic_tv_message)).setText("您当前的订单已绑定保养券\n每个订单只能使用一张券哦~");
				((TextView) dialog.findViewById(R.id.gic_dialog_confirm)).setText("查看订单");
				((TextView) dialog.findViewById(R.id.gic_dialog_cancel)).setText("我知道了");
			}
		});
	}

    private void refreshUI() {
        notifyDataSetChanged();
    }

    // 使用 (GA: the use button)
    public void userCoupon() {
    }

    @Override
    public View getView(final int position, View iConvertView, ViewGroup iParent) {
        ViewHolder holder = null;

        // A null convert view means there is no recycled row, so the row is inflated and its views
        // are looked up once; otherwise the holder stored on the row is reused.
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

            // Besides the row view itself, the holder is also tagged on the top area and the first
            // container.
            holder.couponAbove.setTag(holder);
            holder.container1.setTag(holder);
            iConvertView.setTag(holder);

        } else {
            holder = (ViewHolder) iConvertView.getTag();
        }

        CouponDetail coupon =  mListData.get(position);
        // A null entry leaves the recycled row exactly as it was last bound.
        if (coupon != null) {
            holder.btn.setOnClickListener(btnListener);
            // The validity check comes before the status test, so a status "5" coupon that is
            // inactive or out of date is drawn as not usable.
            String isCouponFlg = getCouponValidFlg(coupon);
            if (isCouponFlg != null && !"".equals(isCouponFlg)) {
                //不可使用--灰色
                holder.btn.setBackgroundResource(R.drawable.coupon_btn_gray);
                holder.btn.setText(mContext.getResources().getString(R.string.coupon_btn_not_use));
                // Rows are recycled, so every branch sets the arrow, the detail area and both
                // containers itself; leaving one out would show the state of whichever coupon used
                // the row before.
                holder.arrow.setVisibility(View.VISIBLE);
                holder.arrowBtn.setVisibility(View.VISIBLE);
                holder.arrowBtn.setOnClickListener(detailDisplayListener);
                holder.arrowBtn.setTag(coupon);
                // An expanded row shows the description container and hides the verify container,
                // with the arrow pointing up; a collapsed row hides the whole lower area.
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
            } else if ("5".equals(coupon.couponStatus)) {
                // A status "5" row always shows the lower area with the verify container and hides
                // the arrow, so it cannot be collapsed.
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
            // Set after all three branches so that in every state the button's tag is this row's
            // coupon.
            holder.btn.setTag(coupon);

            // Amounts above four digits get the smaller font: 12000 uses the 30px size and 9999
            // the 36px one. Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel
            // dimension.
            if(coupon.amount!=null&&coupon.amount.intValue()>9999){
                holder.amount.setTextSize(0,mContext.getResources().getDimensionPixelSize(R.dimen.grape_font_size_30_px));
            }else{
                holder.amount.setTextSize(0,mContext.getResources().getDimensionPixelSize(R.dimen.grape_font_size_36_px));
            }
            // intValue drops any fraction, so 99.5 shows as 99; a null amount shows as an empty
            // string.
            holder.amount.setText(String.valueOf(coupon.amount!=null?coupon.amount.intValue():""));
            holder.couponType.setText(formatDispContent(coupon.couponType));
            holder.startAndEndDate.setText("有效期: " + coupon.startAndEndDate);
            holder.summary.setText(formatDispContent(coupon.summary));
            holder.orderCode.setText(coupon.orderCode);
            holder.detailDesc.setText(formatDispContent(coupon.extraDescription));
            holder.verifyCode.setText(coupon.verifyCode);
            // The show-detail row opens the order named by the coupon's orderCode through
            // goToDetailListener.
            holder.showDetail.setOnClickListener(goToDetailListener);
            holder.showDetail.setTag(coupon);
        }
        return iConvertView;
    }
}
