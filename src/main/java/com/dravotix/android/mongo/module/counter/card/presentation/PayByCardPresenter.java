/*
 * Drives a card-payment screen through the PayByCardViewFeature view. start() shows the order
 * amount and the last used card number, pay() checks the input, encodes the card password and
 * sends a gift-card payment request, and showPreCardNumber() offers up to three earlier card
 * numbers that match typed text. Card-number history is read from and written to the
 * CheckoutDataManager singleton, and a successful payment saves its card number there. end()
 * clears the view and the repository and disposes the pending payment request. The callbacks check
 * the view for null, so results that arrive after end() are dropped.
 */
package com.dravotix.android.mongo.module.counter.card.presentation;

import android.text.TextUtils;
import android.util.Base64;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.util.RSAEncrypt;
import com.dravotix.android.mongo.module.counter.data.CheckoutDataManager;
import com.dravotix.android.mongo.module.counter.data.datamodel.OrderInfo;
import com.dravotix.android.mongo.service.NetRequestAbnormalUtil;
import com.dravotix.android.mongo.util.CommonUtil;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class PayByCardPresenter {

    private PayByCardViewFeature mView = null;
    private CheckoutDataManager mRepository = null;

    /**
     * Holds the subscription of the latest payment request only; pay() disposes it before starting
     * another, and end() disposes it.
     */
    private Disposable disposable = null;

    public PayByCardPresenter(PayByCardViewFeature view) {
        this.mView = view;
        this.mRepository = CheckoutDataManager.getInstance();
    }

    private void getOrderAmount() {
        mView.showOrderAmount();
    }

    /**
     * Each number the repository emits is passed to the view on the main thread. Errors and
     * completion are ignored, and the subscription is not kept, so end() cannot dispose it.
     */
    private void showLastUsedCardNumber() {
        mRepository.getLastUsedCardNumber()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    public List<String> usedCards = new ArrayList<>();

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        CXLogUtil.d("cxj_counter", "show lst: ob->noNext:" + s);
                        if (null != mView) {
                            mView.showLastUsedCardNumber(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void clearHistoryCardNum() {
        mRepository.clearAllUsedCardNub(Observable.empty());
    }

    /**
     * Calls the view directly, so it needs the view given to the constructor and must not follow
     * end(), which sets that view to null.
     */
    public void start() {
        getOrderAmount();
        showLastUsedCardNumber();
    }

    /**
     * Clears both references and cancels only the payment request; the card-number subscriptions
     * are not tracked, so their callbacks rely on the mView null check.
     */
    public void end() {
        mView = null;
        mRepository = null;
        if (null != disposable) {
            disposable.dispose();
        }
    }

    /**
     * The checks run in order, and each failure returns early. A missing view or order, or an
     * empty string, is only logged. A card number under 19 characters or no network shows a toast.
     * Only after all of these is the loading progress shown.
     */
    public void pay(String channCode, final String cardNub, String cardPasw, String rasPriKey, OrderInfo orderInfo) {
        if (null == mView || null == orderInfo
                || TextUtils.isEmpty(channCode)
                || TextUtils.isEmpty(cardNub)
                || TextUtils.isEmpty(cardPasw)) {
            CXLogUtil.e("cxj_counter", "call pay -> input parms invalid~");
            return;
        }

        // For example, an 18-character number fails here, and no request is sent.
        if (cardNub.length() < 19) {
            mView.hintByToast(MongoApplication.getContext().getResources().getString(R.string.activity_pay_error_by_card_no));
            return;
        }

        if (!CommonUtil.isNetworkConnected(MongoApplication.getContext())) {
            mView.hintByToast(MongoApplication.getContext().getResources().getString(R.string.network_notwork));
            return;
        }
        mView.showLoadingProgress();
        try {
            // The password bytes are encrypted with the key built from rasPriKey and then
            // Base64-encoded with NO_WRAP, so the text has no line breaks. Any exception here
            // jumps to the catch below.
            byte[] publicEncrypt = RSAEncrypt.encrypt(RSAEncrypt.loadPublicKeyByStr(rasPriKey), cardPasw.getBytes());
            String cardPwd = Base64.encodeToString(publicEncrypt, Base64.NO_WRAP);
            // Dropping the earlier request means only the newest payment's callbacks reach the
            // view.
            if (null != disposable) {
                disposable.dispose();
            }

            disposable = CXRepository.INSTANCE.giftCardPay(orderInfo.getPartner()
                    , orderInfo.getOrderId()
                    , orderInfo.getTxnAmount()
                    , orderInfo.getMdseName()
                    , orderInfo.getBody()
                    , orderInfo.getReturnUrl()
                    , orderInfo.getSign()
                    , orderInfo.getTerminalType()
                    , orderInfo.getFinishUrl()
                    , orderInfo.getNotifyUrl()
                    , orderInfo.getStoreId()
                    , orderInfo.getTimeout()
                    , channCode
                    , cardNub
                    , cardPwd)
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // The number is saved before the view check, so it is recorded even if
                            // the screen has already ended.
                            saveUsedCardNumber(cardNub);
                            if (null != mView) {
                                mView.dismissLoadingProgress();
                                mView.payFinished();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            CXRetrofitApiException cxRetrofitApiException = (CXRetrofitApiException) throwable;
                            if (null == mView) {
                                return;
                            }
                            mView.dismissLoadingProgress();
                            // Code 20001 opens the failure dialog with the exception's display
                            // message. Any other code is turned into toast text by
                            // NetRequestAbnormalUtil.handleResponse.
                            if (cxRetrofitApiException.getCode() != 20001) {
                                mView.hintByToast(NetRequestAbnormalUtil.handleResponse("" + cxRetrofitApiException.getCode(), cxRetrofitApiException.getDisplayMessage()));
                            } else {
                                mView.showPayFailedDialog(cxRetrofitApiException.getDisplayMessage());
                            }

                        }
                    });


        } catch (Exception e) {
            CXLogUtil.e("cxj_counter", "prsnt -> pay -> failed -> " + e.toString());
            // The progress was shown before the try, so it must be dismissed here or it would stay
            // on screen after a key or encoding failure.
            if (null != mView) {
                mView.dismissLoadingProgress();
            }
            e.printStackTrace();
        }

    }

    /**
     * Hands the repository a buffered Flowable that emits this one number on subscription and
     * never calls onComplete.
     */
    public void saveUsedCardNumber(final String cardNum) {
        mRepository.setNewUsedCardNumber(Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                e.onNext(cardNum);
            }
        }, BackpressureStrategy.BUFFER));
    }

    /**
     * Keeps the stored numbers that are non-empty and start with vals, or every non-empty one if
     * vals is empty. It then drops duplicates and keeps the first three. For example, with vals
     * "62" and stored "62A", "", "62A", "62B", "70", "62C", "62D", the view gets ["62A", "62B",
     * "62C"].
     */
    public void showPreCardNumber(final String vals) {
        mRepository.getUsedCardNumber()
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        if (TextUtils.isEmpty(s)) {
                            return false;
                        }
                        if (TextUtils.isEmpty(vals)) {
                            return true;
                        } else {
                            return s.startsWith(vals);
                        }
                    }
                })
                .distinct()
                .take(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    public List<String> usedCards = new ArrayList<>();

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        CXLogUtil.d("cxj_counter", "noNext:" + s);
                        usedCards.add(s);
                    }

                    // An error ends the stream without calling onComplete, so the view gets no
                    // list at all.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (null != mView) {
                            mView.hintCardNumber(usedCards);
                        }
                    }
                });
    }
}
