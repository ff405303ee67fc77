/*
 * Wraps the local card-number cache in RxJava streams so callers can read and write used card
 * numbers off the main thread. Reads are cold Observables that query the local data source on the
 * io scheduler when subscribed. Writes and the clear take a stream from the caller and act on each
 * item, or on its completion, on the io scheduler. This manager and its data source are both
 * lazily created singletons, so all callers share one cache.
 */
package com.dravotix.android.mongo.module.counter.data;

import com.dravotix.android.mongo.module.counter.data.local.CheckoutLocalDataSource;
import com.dravotix.android.util.CXLogUtil;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CheckoutDataManager {

    /**
     * Created on the first getInstance call and shared by all callers from then on.
     */
    private static CheckoutDataManager INSTANCE;

    private CheckoutLocalDataSource mLocalDataSource;

    private CheckoutDataManager() {

        mLocalDataSource = CheckoutLocalDataSource.getInstance();
    }

    public static CheckoutDataManager getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new CheckoutDataManager();
        }
        return INSTANCE;
    }

    /**
     * Uses the passed stream only as a trigger. Its items and errors are ignored, and the whole
     * cache entry is removed on an io thread when the stream completes. A null stream does
     * nothing, and a stream that errors or never completes leaves the cache untouched.
     */
    public void clearAllUsedCardNub(Observable o) {
        if (o != null) {
            o.observeOn(Schedulers.io())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            mLocalDataSource.removeAllCardNum();
                        }
                    });
        }
    }

    /**
     * Cold and single-shot: each subscription reads the most recent number on an io thread, emits
     * it once and completes.
     */
    public Observable<String> getLastUsedCardNumber() {
       return Observable.create(new ObservableOnSubscribe<String>() {
           @Override
           public void subscribe(ObservableEmitter<String> events) throws Exception {
               String number = mLocalDataSource.readLastUsedCardNumber();
               events.onNext(number);
               events.onComplete();
           }
       }).subscribeOn(Schedulers.io());
    }

    public Observable<String> getUsedCardNumber() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> events) throws Exception {
                List<String> numbers = mLocalDataSource.readUsedCardNumber();
                // Emits the stored numbers in list order, then completes. The list is newest first
                // because writes add to its head. For a null or empty list it only logs, emitting
                // no item and no completion signal.
                if(numbers != null && numbers.size() > 0) {
                    for (String number : numbers) {
                        events.onNext(number);
                    }
                    events.onComplete();
                }else {
                    CXLogUtil.e("cxj_counter", "not find used card~");
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public void setNewUsedCardNumber(Flowable<String> flow) {
        if (flow == null) {
            CXLogUtil.e("cxj_counter", "st nw usd crdno -> inpt is null~~");
            return;
        }
        // Each emitted number is written on an io thread as it arrives, so the last one written
        // becomes the next result of getLastUsedCardNumber.
        flow.observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mLocalDataSource.writeNewUsedCardNumber(s);
                    }
                });
    }
}
