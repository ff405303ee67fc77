/*
 * MVP contract for the checkout counter: the Presenter starts payments for each channel and
 * answers order queries, while the View shows channels, progress, toasts and navigation. Each
 * channel has a Presenter call taking a payInfo string and an isRealPay flag, and a View method of
 * its own (alipay, weixinPay, cmbPay, CXJPay), with payFailed for errors. EMPTY is a do-nothing
 * View whose two non-void methods return null and false.
 */
package com.dravotix.android.mongo.module.counter;

import com.dravotix.android.mongo.base.mvp.BasePresenter;
import com.dravotix.android.mongo.base.mvp.BaseView;
import com.dravotix.android.mongo.module.counter.data.datamodel.OrderInfo;
import com.dravotix.cxj.repository.remote.model.response.counter.PayChannel;
import com.dravotix.cxj.repository.remote.model.response.counter.WeiXinPayDataModel;

import java.util.List;

public class CheckoutContract {

    public interface Presenter extends BasePresenter {
        void getPubKeyOfGiftCard();

        void alipayOrder(String payInfo,
                         boolean isRealPay);        // 获取支付宝支付"串"

        void weixinPayOrder(String payInfo, boolean isRealPay);

        void sendCXJSms(boolean showToast);

        /**
         * The two code strings arrive separately; isGiftCardPay picks between the two paths.
         */
        void cxjPayOrder(String cxjSmsCheckCode, String smsCode, boolean isGiftCardPay);    // 空的是积分支付，非空礼品卡

        void cmbPayOrder(String payInfo, boolean isRealPay);

        /**
         * CheckoutCounterActivity passes this id to the cmb payment check in onResume.
         */
        String getOrderId();

        String getOriginPayAmount();

        /**
         * The price comes in as a String, so parsing it and handling bad input are left to the
         * implementation.
         */
        boolean hasEnoughMoney(String price);

        /**
         * Read by CheckoutCounterActivity.returnResult, which puts it in the returnUrl extra and
         * hands it to the success callback.
         */
        String getReturnUrl();
    }

    /**
     * Through BaseView the View also has setPresenter, which is why EMPTY overrides it.
     */
    public interface View extends BaseView<CheckoutContract.Presenter> {

        OrderInfo getOrderForm();

        void refreshPayChannelList(List<PayChannel> payChannelList); // 展示支付渠道列表

        void CXJPay();

        void weixinPay(WeiXinPayDataModel orderPaySpecModel);

        void alipay(String orderInfo);

        void cmbPay(String orderPaySpecModel);

        void payFailed(int errorCode, String message);

        void showLoadingProgress();

        void dismissLoadingProgress();

        void setConfirmButtonEnabled(boolean enabled);

        void displayNumberPanelPopup();

        boolean checkNetwork(boolean toast);

        void showToast(String message);

        /**
         * The gift-card page's result comes back to CheckoutCounterActivity.onActivityResult under
         * request code 4097.
         */
        void navToGiftCardPayPage(String cxjSecCheckCode);

        void onBackPressed();

        void destroy();

        /**
         * Null-object View: every void method does nothing, so code holding it must cope with a
         * null order form and a network reported as unavailable.
         */
        View EMPTY = new View() {
            @Override
            public void setPresenter(CheckoutContract.Presenter presenter) {
            }

            @Override
            public OrderInfo getOrderForm() {
                return null;
            }

            @Override
            public void refreshPayChannelList(List<PayChannel> payChannelList) {

            }

            @Override
            public void CXJPay() {
            }

            @Override
            public void weixinPay(WeiXinPayDataModel orderPaySpecModel) {
            }

            @Override
            public void alipay(String orderInfo) {

            }

            @Override
            public void cmbPay(String url) {

            }

            @Override
            public void payFailed(int payType, String message) {
            }

            @Override
            public void showLoadingProgress() {
            }

            @Override
            public void dismissLoadingProgress() {
            }

            @Override
            public void setConfirmButtonEnabled(boolean enabled) {
            }

            @Override
            public void displayNumberPanelPopup() {
            }

            @Override
            public boolean checkNetwork(boolean showToast) {
                // Returning false makes any network check against EMPTY fail.
                return false;
            }

            @Override
            public void showToast(String message) {
            }

            @Override
            public void navToGiftCardPayPage(String cxjSecCheckCode) {
            }

            @Override
            public void onBackPressed() {
            }

            @Override
            public void destroy() {
            }
        };
    }
}
