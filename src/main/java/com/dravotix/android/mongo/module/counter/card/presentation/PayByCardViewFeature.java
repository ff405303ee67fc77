/*
 * Screen operations the payment presenter calls: progress display, order amount, toast, failure
 * dialog, completion, and card-number hints from history.
 */
package com.dravotix.android.mongo.module.counter.card.presentation;

import java.util.List;

public interface PayByCardViewFeature {

    void showLoadingProgress();

    void dismissLoadingProgress();

    void showOrderAmount();

    void hintByToast(String msg);

    void showPayFailedDialog(String msg);

    void payFinished();

    void showLastUsedCardNumber(String s);

    void hintCardNumber(List<String> cardNumbers);
}
