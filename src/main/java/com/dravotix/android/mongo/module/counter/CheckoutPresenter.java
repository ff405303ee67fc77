/*
 * Drives a checkout screen: it reads the current order from the view, asks the server through the
 * CXRepository singleton for payment channels, and then sends one of several payment requests
 * whose result the view uses to carry on with payment. start() loads the channel list, and the
 * view then calls the pay method that matches the chosen channel. Every pay method follows the
 * same steps: network check, optional loading indicator, order lookup, confirm button disabled,
 * earlier request of the same slot disposed, then subscribe. On success or failure the indicator
 * is dismissed and the button re-enabled; errors are reported only when isShowProgress is true.
 * The Disposable fields are the shared state, and destroy() disposes all of them and swaps the
 * view for CheckoutContract.View.EMPTY.
 */
package com.dravotix.android.mongo.module.counter;

import com.google.common.base.Preconditions;
import com.dravotix.android.mongo.module.counter.data.datamodel.OrderInfo;
import com.dravotix.android.mongo.module.counter.util.CheckoutUtil;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.service.NetRequestAbnormalUtil;
import com.dravotix.android.util.CXJsonUtil;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXValueUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.counter.CmbResponseModel;
import com.dravotix.cxj.repository.remote.model.response.counter.PayChannel;
import com.dravotix.cxj.repository.remote.model.response.counter.PubKeyModel;
import com.dravotix.cxj.repository.remote.model.response.counter.WeiXinPayDataModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CheckoutPresenter implements CheckoutContract.Presenter {

    private CheckoutContract.View mView;

    /**
     * Each request method disposes its own slot before subscribing again, so a repeated tap
     * cancels the earlier call and only the newest response reaches the view; destroy() disposes
     * every slot.
     */
    private Disposable keyDisposable = null;
    private Disposable pChannelsDisposable = null;
    private Disposable cxjDisposable = null;
    private Disposable wxDisposable = null;
    private Disposable aliDisposable = null;
    private Disposable cxjSmsDisposable = null;

    /**
     * 是否使用招行支付
     */
    public boolean isCmbPay = false;

    /**
     * Registers itself with the view at construction time, so the view already holds its presenter
     * before start() is called.
     */
    public CheckoutPresenter(CheckoutView checkoutView) {
        this.mView = checkoutView;
        this.mView.setPresenter(this);
        Preconditions.checkNotNull(mView, "ShopMapView is null");
    }

    /**
     * Returns the order's transaction amount, or an empty string when there is no view or the view
     * has no order; hasEnoughMoney depends on that empty string failing to parse.
     */
    @Override
    public String getOriginPayAmount() {
        if (mView != null) {
            OrderInfo orderInfo = mView.getOrderForm();
            if (orderInfo != null) {
                return orderInfo.getTxnAmount();
            }
        }
        return "";
    }

    /**
     * Same empty-string fallback as getOriginPayAmount when the view or its order is missing.
     */
    @Override
    public String getOrderId() {
        if (mView != null) {
            OrderInfo orderInfo = mView.getOrderForm();

            if (orderInfo != null) {
                return orderInfo.getOrderId();
            }
        }

        return "";
    }

    /**
     * Fetches the signing key and, on success, dismisses the loading indicator and opens the
     * gift-card payment page with that key. Unlike the pay methods it runs no network check and
     * leaves the confirm button alone.
     */
    @Override
    public void getPubKeyOfGiftCard() {
        if (mView == null) {
            return;
        }

        mView.showLoadingProgress();

        if (keyDisposable != null) {
            keyDisposable.dispose();
        }

        keyDisposable = CXRepository.INSTANCE.getSignKey().subscribe(new Consumer<PubKeyModel>() {
            @Override
            public void accept(PubKeyModel cxBaseModel) throws Exception {
                if (cxBaseModel == null) {
                    return;
                }

                CXLogUtil.d(CounterConst.TAG, "prsnt -> getpubkey -> success~ :" + cxBaseModel.signKey);

                mView.dismissLoadingProgress();

                mView.navToGiftCardPayPage(cxBaseModel.signKey);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                CXRetrofitApiException apiException = (CXRetrofitApiException) throwable;
                CXLogUtil.e(CounterConst.TAG, "prsnt -> getpubkey -> failed~ " + apiException.toString());

                mView.dismissLoadingProgress();
                // The numeric error code is turned into a string and combined with the display
                // message by NetRequestAbnormalUtil to build the toast text.
                mView.showToast(NetRequestAbnormalUtil.handleResponse(apiException.getCode() + "", apiException.getDisplayMessage()));
            }
        });
    }

    /**
     * Entry point once the view is ready: loads the channel list with the loading indicator shown,
     * which also enables the confirm button once a list arrives.
     */
    @Override
    public void start() {
        CXLogUtil.d(CounterConst.TAG, "start()...");

        getPayChannelList(true);
    }

    /**
     * The view becomes CheckoutContract.View.EMPTY rather than null, so callbacks still running
     * and the mView != null checks in the getters call that object instead of failing on null;
     * every pending request is then disposed.
     */
    @Override
    public void destroy() {
        mView = CheckoutContract.View.EMPTY;

        if (keyDisposable != null) {
            keyDisposable.dispose();
        }

        if (pChannelsDisposable != null) {
            pChannelsDisposable.dispose();
        }

        if (cxjDisposable != null) {
            cxjDisposable.dispose();
        }

        if (wxDisposable != null) {
            wxDisposable.dispose();
        }

        if (aliDisposable != null) {
            aliDisposable.dispose();
        }

        if (cxjSmsDisposable != null) {
            cxjSmsDisposable.dispose();
        }
    }

    /**
     * Asks the server to send an SMS for this order id and amount; on success the view shows its
     * number panel. The pay call that takes an smsvalidate value is cxjPayOrder.
     */
    @Override
    public void sendCXJSms(final boolean isShowProgress) {
        // When the network check fails, nothing is shown or disabled and no request starts.
        if (!mView.checkNetwork(!isShowProgress)) {
            return;
        }

        if (isShowProgress) {
            mView.showLoadingProgress();
        }

        final OrderInfo orderInfo = mView.getOrderForm();
        // With no order only the loading indicator is undone; the confirm button has not been
        // disabled yet, so it keeps its state.
        if (orderInfo == null) {
            CXLogUtil.e(CounterConst.TAG, "订单信息为null");
            if (isShowProgress) {
                mView.dismissLoadingProgress();
            }
            return;
        }

        // Disabled for the length of the request and re-enabled on both success and failure, which
        // blocks a second tap while this one is pending.
        mView.setConfirmButtonEnabled(false);

        if (cxjSmsDisposable != null) {
            cxjSmsDisposable.dispose();
        }

        cxjSmsDisposable = CXRepository.INSTANCE.sendCXJSms(
                orderInfo.getOrderId(),
                orderInfo.getTxnAmount())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (isShowProgress) {
                            mView.dismissLoadingProgress();
                        }
                        mView.setConfirmButtonEnabled(true);
                        mView.displayNumberPanelPopup();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CXRetrofitApiException apiException = (CXRetrofitApiException) throwable;

                        // With isShowProgress false a failure is silent apart from re-enabling the
                        // button.
                        if (isShowProgress) {
                            mView.dismissLoadingProgress();
                            mView.showToast(NetRequestAbnormalUtil.handleResponse(apiException.getCode() + "", apiException.getDisplayMessage()));
                        }
                        mView.setConfirmButtonEnabled(true);
                    }
                });
    }

    /**
     * Pays through cxjPay with the chosen channel code and the SMS value, and on success calls the
     * view's CXJPay() step.
     */
    @Override
    public void cxjPayOrder(String channelCode, String smsvalidate, final boolean isShowProgress) {
        if (!mView.checkNetwork(!isShowProgress)) {
            return;
        }

        if (isShowProgress) {
            mView.showLoadingProgress();
        }

        OrderInfo orderInfo = mView.getOrderForm();
        if (orderInfo == null) {
            CXLogUtil.e(CounterConst.TAG, "订单信息为null");
            if (isShowProgress) {
                mView.dismissLoadingProgress();
            }
            return;
        }

        mView.setConfirmButtonEnabled(false);

        if (cxjDisposable != null) {
            cxjDisposable.dispose();
        }

        // Arguments are positional, so their order must match the parameter list of
        // CXRepository.cxjPay. The same twelve order fields, from partner to timeout, lead the
        // wxPay, aliPay and cmbPay calls too.
        cxjDisposable = CXRepository.INSTANCE.cxjPay(
                orderInfo.getPartner(),
                orderInfo.getOrderId(),
                orderInfo.getTxnAmount(),
                orderInfo.getMdseName(),
                orderInfo.getBody(),
                orderInfo.getReturnUrl(),
                orderInfo.getSign(),
                orderInfo.getTerminalType(),
                orderInfo.getFinishUrl(),
                orderInfo.getNotifyUrl(),
                orderInfo.getStoreId(),
                orderInfo.getTimeout(),
                channelCode,
                smsvalidate)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (isShowProgress) {
                            mView.dismissLoadingProgress();
                        }
                        mView.setConfirmButtonEnabled(true);
                        mView.CXJPay();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CXRetrofitApiException apiException = (CXRetrofitApiException) throwable;

                        // Failures reach payFailed with the raw code and the formatted message,
                        // but only on the foreground path.
                        if (isShowProgress) {
                            mView.dismissLoadingProgress();
                            mView.payFailed(apiException.getCode(), NetRequestAbnormalUtil.handleResponse(apiException.getCode() + "", apiException.getDisplayMessage()));
                        }
                        mView.setConfirmButtonEnabled(true);
                    }
                });
    }

    /**
     * Requests WeChat pay data for the order and passes the returned WeiXinPayDataModel to the
     * view's weixinPay.
     */
    @Override
    public void weixinPayOrder(String channelCode, final boolean isShowProgress) {
        if (!mView.checkNetwork(!isShowProgress)) {
            return;
        }

        if (isShowProgress) {
            mView.showLoadingProgress();
        }

        OrderInfo orderInfo = mView.getOrderForm();
        if (orderInfo == null) {
            CXLogUtil.e(CounterConst.TAG, "订单信息为null");
            if (isShowProgress) {
                mView.dismissLoadingProgress();
            }
            return;
        }

        // Logs the whole order serialized to JSON, including its sign field.
        CXLogUtil.d(CounterConst.TAG, "upload order to server, orderInfo:-> " + CXJsonUtil.toJson(orderInfo));

        mView.setConfirmButtonEnabled(false);

        if (wxDisposable != null) {
            wxDisposable.dispose();
        }

        wxDisposable = CXRepository.INSTANCE.wxPay(
                orderInfo.getPartner(),
                orderInfo.getOrderId(),
                orderInfo.getTxnAmount(),
                orderInfo.getMdseName(),
                orderInfo.getBody(),
                orderInfo.getReturnUrl(),
                orderInfo.getSign(),
                orderInfo.getTerminalType(),
                orderInfo.getFinishUrl(),
                orderInfo.getNotifyUrl(),
                orderInfo.getStoreId(),
                orderInfo.getTimeout(),
                channelCode)
                .subscribe(new Consumer<WeiXinPayDataModel>() {
                    @Override
                    public void accept(WeiXinPayDataModel weiXinResultDataModel) throws Exception {
                        if (isShowProgress) {
                            mView.dismissLoadingProgress();
                        }
                        mView.setConfirmButtonEnabled(true);
                        mView.weixinPay(weiXinResultDataModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CXRetrofitApiException ex = (CXRetrofitApiException) throwable;
                        if (isShowProgress) {

                            mView.dismissLoadingProgress();

                            mView.payFailed(ex.getCode(), NetRequestAbnormalUtil.handleResponse(ex.getCode() + "", ex.getDisplayMessage()));
                        }
                        mView.setConfirmButtonEnabled(true);
                    }
                })
        ;
    }

    /**
     * Same flow as weixinPayOrder but through aliPay; the success value is a string passed
     * unchanged to the view's alipay.
     */
    @Override
    public void alipayOrder(String channelCode, final boolean isShowProgress) {
        if (!mView.checkNetwork(!isShowProgress)) {
            return;
        }

        if (isShowProgress) {
            mView.showLoadingProgress();
        }

        OrderInfo orderInfo = mView.getOrderForm();
        if (orderInfo == null) {
            CXLogUtil.e(CounterConst.TAG, "订单信息为null");
            if (isShowProgress) {
                mView.dismissLoadingProgress();
            }
            return;
        }

        mView.setConfirmButtonEnabled(false);

        if (aliDisposable != null) {
            aliDisposable.dispose();
        }
        aliDisposable = CXRepository.INSTANCE.aliPay(
                orderInfo.getPartner(),
                orderInfo.getOrderId(),
                orderInfo.getTxnAmount(),
                orderInfo.getMdseName(),
                orderInfo.getBody(),
                orderInfo.getReturnUrl(),
                orderInfo.getSign(),
                orderInfo.getTerminalType(),
                orderInfo.getFinishUrl(),
                orderInfo.getNotifyUrl(),
                orderInfo.getStoreId(),
                orderInfo.getTimeout(),
                channelCode)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (isShowProgress) {
                            mView.dismissLoadingProgress();
                        }

                        mView.setConfirmButtonEnabled(true);
                        mView.alipay(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CXRetrofitApiException ex = (CXRetrofitApiException) throwable;

                        if (isShowProgress) {
                            mView.dismissLoadingProgress();

                            mView.payFailed(ex.getCode(), NetRequestAbnormalUtil.handleResponse(ex.getCode() + "", ex.getDisplayMessage()));
                        }

                        mView.setConfirmButtonEnabled(true);
                    }
                });
    }

    /**
     * Besides the twelve order fields and the channel code, the cmb request sends the current
     * user's id from CXBUserCenter as a string, and on success builds a page address for the view.
     */
    @Override
    public void cmbPayOrder(String channelCode, final boolean isShowProgress) {
        if (!mView.checkNetwork(!isShowProgress)) {
            return;
        }

        if (isShowProgress) {
            mView.showLoadingProgress();
        }

        OrderInfo orderInfo = mView.getOrderForm();
        if (orderInfo == null) {
            CXLogUtil.e(CounterConst.TAG, "订单信息为null");
            if (isShowProgress) {
                mView.dismissLoadingProgress();
            }
            return;
        }

        mView.setConfirmButtonEnabled(false);

        if (wxDisposable != null) {
            wxDisposable.dispose();
        }

        wxDisposable = CXRepository.INSTANCE.cmbPay(
                orderInfo.getPartner(),
                orderInfo.getOrderId(),
                orderInfo.getTxnAmount(),
                orderInfo.getMdseName(),
                orderInfo.getBody(),
                orderInfo.getReturnUrl(),
                orderInfo.getSign(),
                orderInfo.getTerminalType(),
                orderInfo.getFinishUrl(),
                orderInfo.getNotifyUrl(),
                orderInfo.getStoreId(),
                orderInfo.getTimeout(),
                channelCode,
                String.valueOf(CXBUserCenter.getInstance().getUser().userId))
                .subscribe(new Consumer<CmbResponseModel>() {
                    @Override
                    public void accept(CmbResponseModel cmbResponseModel) throws Exception {
                        if (isShowProgress) {
                            mView.dismissLoadingProgress();
                        }
                        mView.setConfirmButtonEnabled(true);

                        // Built by plain concatenation: with url U, paymentId P and userId 7 the
                        // result is U?paymentId=P&userId=7.
                        String url = cmbResponseModel.getUrl() +
                                "?" +
                                "paymentId=" + cmbResponseModel.getPaymentId() +
                                "&" +
                                "userId=" + cmbResponseModel.getUserId();
                        // Set only after a successful cmb response and never cleared in this
                        // class; the field is public, so it can be read from outside.
                        isCmbPay = true;
                        mView.cmbPay(url);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CXRetrofitApiException ex = (CXRetrofitApiException) throwable;
                        if (isShowProgress) {

                            mView.dismissLoadingProgress();

                            mView.payFailed(ex.getCode(), NetRequestAbnormalUtil.handleResponse(ex.getCode() + "", ex.getDisplayMessage()));
                        }
                        mView.setConfirmButtonEnabled(true);
                    }
                });
    }

    /**
     * Same empty-string fallback as the other order getters.
     */
    @Override
    public String getReturnUrl() {
        if (mView != null) {
            OrderInfo orderInfo = mView.getOrderForm();

            if (orderInfo != null) {
                return orderInfo.getReturnUrl();
            }
        }

        return "";
    }

    /**
     * 校验余额是否不低于订单金额
     */
    @Override
    public boolean hasEnoughMoney(String balance) {
        // Both strings are parsed as BigDecimal, so an amount such as "99.50" is read exactly,
        // without float rounding, and the comparison itself is left to CXValueUtil. A balance of
        // "abc", or the empty amount returned when there is no order, throws NumberFormatException
        // and yields false.
        try {
            return CXValueUtil.isAGreaterThanOrEqualB(new BigDecimal(balance), new BigDecimal(getOriginPayAmount()));
        } catch (NumberFormatException e) {
            return false;
        }
    }


    //----------------------------------------------------------private

    private void getPayChannelList(final boolean isShowLoading) {
        // Loads the channels for the order's partner and sign; start() calls it with isShowLoading
        // true. The network check and the missing-order handling match the pay methods.
        if (!mView.checkNetwork(!isShowLoading)) {
            return;
        }

        if (isShowLoading) {
            mView.showLoadingProgress();
        }

        OrderInfo orderInfo = mView.getOrderForm();
        if (orderInfo == null) {
            CXLogUtil.e(CounterConst.TAG, "订单信息为null");
            if (isShowLoading) {
                mView.dismissLoadingProgress();
            }
            return;
        }

        if (pChannelsDisposable != null) {
            pChannelsDisposable.dispose();
        }

        // The confirm button is not disabled here; it is only enabled below, once a non-null list
        // arrives.
        pChannelsDisposable = CXRepository.INSTANCE.getPayChannels(orderInfo.getPartner(), orderInfo.getSign())
                .subscribe(new Consumer<ArrayList<PayChannel>>() {
                    @Override
                    public void accept(ArrayList<PayChannel> channelModels) throws Exception {
                        if (isShowLoading) {
                            mView.dismissLoadingProgress();
                        }

                        // A null list leaves both the channel list and the button untouched;
                        // CheckoutUtil.filterChannel decides which of the returned channels the
                        // view shows.
                        if (channelModels != null) {
                            mView.refreshPayChannelList(CheckoutUtil.filterChannel(channelModels));
                            mView.setConfirmButtonEnabled(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CXRetrofitApiException apiException = (CXRetrofitApiException) throwable;
                        if (isShowLoading) {
                            mView.dismissLoadingProgress();
                            mView.showToast(NetRequestAbnormalUtil.handleResponse(apiException.getCode() + "", apiException.getDisplayMessage()));
                        }

                        // The error is logged on both paths, while the toast appears only when
                        // loading was shown.
                        CXLogUtil.e(CounterConst.TAG, "call getPayChannelList failed -> " + apiException.toString());
                    }
                });
    }


}
