/*
 * Stores the list of used card numbers as one CardCacheModel object in the app cache folder, under
 * the key from CardUtils, and reads it, prepends to it or deletes it. Each public method fetches
 * the cache manager afresh. Each one is also synchronized on the single shared instance, so the
 * read-modify-write in writeNewUsedCardNumber can't interleave with another call on this class.
 */
package com.dravotix.android.mongo.module.counter.data.local;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.module.counter.card.model.CardCacheModel;
import com.dravotix.android.mongo.module.counter.card.util.CardUtils;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.cache.CXCacheFileManager;

import java.util.LinkedList;
import java.util.List;

public class CheckoutLocalDataSource {

    private static CheckoutLocalDataSource instance;

    /**
     * Double-checked lazy creation: the lock is taken only while the instance is still null.
     */
    public static CheckoutLocalDataSource getInstance() {
        if (instance == null) {
            synchronized (CheckoutLocalDataSource.class) {
                if (instance == null) {
                    instance = new CheckoutLocalDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the head of the stored list, which is the newest number because writes use addFirst.
     * Returns null when nothing is cached or the list is null.
     */
    public synchronized String readLastUsedCardNumber() {
        CXLogUtil.d("cxj_counter", "local data src -> call readUsedCardNumber ~");
        String number = null;
        CardCacheModel model = (CardCacheModel) CXCacheFileManager.get(MongoApplication.getInstance().getCXJAppCacheFolder())
                .getAsObject(CardUtils.getCardNumCackeKey());
        if (model != null) {
            LinkedList<String> numbers = model.cardNums;
            if (numbers != null) {
                number = numbers.getFirst();
            }
        }
        return number;
    }

    /**
     * Returns the cached list itself, in newest-first order, or null when no model is stored.
     */
    public synchronized List<String> readUsedCardNumber() {
        CXLogUtil.d("cxj_counter", "local data src -> call readUsedCardNumber ~");
        CardCacheModel model = (CardCacheModel) CXCacheFileManager.get(MongoApplication.getInstance().getCXJAppCacheFolder())
                .getAsObject(CardUtils.getCardNumCackeKey());
        if (model != null) {
            return model.cardNums;
        }
        return null;
    }

    /**
     * Deletes the whole cached model, so later reads return null until the next write.
     */
    public synchronized void removeAllCardNum() {
        CXLogUtil.d("cxj_counter", "local data src -> call rmAllCrdNum ~");
        CXCacheFileManager.get(MongoApplication.getInstance().getCXJAppCacheFolder())
                .remove(CardUtils.getCardNumCackeKey());
    }

    /**
     * Reads the current model or starts a new one, prepends the number and writes the whole model
     * back. Duplicates are not checked: writing A when [A] is stored gives [A, A].
     */
    public synchronized void writeNewUsedCardNumber(String number) {
        CXLogUtil.d("cxj_counter", "local data src -> call writeNewUsedCardNumber ~");
        CardCacheModel model = (CardCacheModel) CXCacheFileManager.get(MongoApplication.getInstance().getCXJAppCacheFolder())
                .getAsObject(CardUtils.getCardNumCackeKey());
        if (model == null) {
            model = new CardCacheModel();
        }
        model.cardNums.addFirst(number);
        CXCacheFileManager.get(MongoApplication.getInstance().getCXJAppCacheFolder())
                .put(CardUtils.getCardNumCackeKey(), model);
    }

}
