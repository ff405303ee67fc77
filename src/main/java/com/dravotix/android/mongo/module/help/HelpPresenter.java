/*
 * Loads the help screen's data for its view: the FAQ category list and the online customer-service
 * entries for the current city. Each load is a repository call, and every subscription goes into
 * one shared CompositeDisposable. start() runs both loads with no activity and no navigation
 * request, so that customer-service load only refreshes the view. When an activity asks to move to
 * customer service, the same request also shows that activity's progress indicator. On success it
 * sends the user either to quick login or to the first entry's action. destroy() clears the shared
 * disposable.
 */
package com.dravotix.android.mongo.module.help;

import android.app.Activity;

import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.base.MongoFragmentActivity;
import com.dravotix.android.mongo.module.city.CityManager;
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.util.AppUtils;
import com.dravotix.cxj.library.utils.CXJRouter;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.citylist.City;
import com.dravotix.cxj.repository.remote.model.response.kefu.KefuOnlineEntryRespModel;
import com.dravotix.cxj.repository.remote.model.response.mine.FaqCategroyInfo;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXToastUtil;
import com.dravotix.android.util.network.CXNetworkUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HelpPresenter extends HelpBasePresenter<HelpContract.View> implements HelpContract.Presenter {

    public static final String TAG = HelpPresenter.class.getSimpleName();

    public CompositeDisposable subscriptions = new CompositeDisposable();

    public HelpPresenter(HelpContract.View view) {
        super(view);
    }

    /**
     * Shows or hides the progress indicator on activities of the two base types. A null activity
     * or any other type is ignored, so the null activity passed by start() is harmless.
     */
    private void showProgress(Activity activity, boolean show) {
        if (activity == null) {
            return;
        }
        if (activity instanceof MongoActivity) {
            if (show) {
                ((MongoActivity) activity).showProgress();
            } else {
                ((MongoActivity) activity).dismissProgress();
            }
        }
        if (activity instanceof MongoFragmentActivity) {
            if (show) {
                ((MongoFragmentActivity) activity).showProgress();
            } else {
                ((MongoFragmentActivity) activity).dismissProgress();
            }
        }
    }

    @Override
    public void destroy() {
        // Disposes the requests still in flight. clear() rather than dispose() leaves the
        // container usable, so later loads can still add to it.
        subscriptions.clear();
    }

    @Override
    public void getFunctionsClassify() {
        // On success the whole category list goes to the view. Failure only logs and shows a
        // network-error toast, and the view is left as it was.
        Disposable disposable = CXRepository.INSTANCE.getFAQs()
                .subscribe(new Consumer<ArrayList<FaqCategroyInfo>>() {
                    @Override
                    public void accept(ArrayList<FaqCategroyInfo> list) throws Exception {
                        CXLogUtil.d(TAG, "call getFAQ success ->" + list.toString());
                        mView.showFunctionsList(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        CXRetrofitApiException exception = (CXRetrofitApiException) e;
                        CXLogUtil.e(TAG, "call getFAQ failed ->" + exception.toString());
                        CXToastUtil.show("网络不给力");
                    }
                });
        subscriptions.add(disposable);
    }

    @Override
    public void getKefuOnline(final Activity activity, final boolean moveToKefu) {
        // The network check applies only when navigation is requested. A plain refresh with no
        // network still sends the request and relies on the error path.
        if (moveToKefu) {
            if (!CXNetworkUtil.INSTANCE.isNetworkAvailable()) {
                CXToastUtil.show("网络不给力");
                return;
            }
        }

        City city = CityManager.getCurrentCity();
        String cityCode = city.cityCode;

        // Both the success and the error callbacks hide the indicator, so each show is matched by
        // one hide.
        showProgress(activity, true);
        Disposable disposable = CXRepository.INSTANCE.requestKefuOnlineEntry(cityCode)
                .subscribe(new Consumer<List<KefuOnlineEntryRespModel>>() {
                    @Override
                    public void accept(List<KefuOnlineEntryRespModel> list) throws Exception {
                        showProgress(activity, false);
                        mView.refreshKefuOnline(list);

                        // Navigation needs both the flag and a live activity. start() passes
                        // neither, so its load never navigates, and an empty result ends below
                        // with no message.
                        if (moveToKefu && activity != null) {
                            if (list.size() < 1) {
                                return;
                            }

                            // Only the first entry is used. With three entries, for example, the
                            // action at index 0 is followed.
                            KefuOnlineEntryRespModel item = list.get(0);

                            // A logged-out user goes to quick login instead, and the entry's
                            // action is not followed afterwards.
                            if (!CXBUserCenter.getInstance().isLogin()) {
                                // 跳转登录页
                                CXJRouter.xNext(activity, QuickLoginActivity.class, null, Integer.MIN_VALUE);
                                return;
                            }

                            AppUtils.forwardByAction(
                                    activity,
                                    "0",
                                    item.isNative(),
                                    item.getAction());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showProgress(activity, false);
                        // Failure hands the view an empty list, so entries from an earlier load
                        // can be cleared. No toast is shown.
                        mView.refreshKefuOnline(Collections.<KefuOnlineEntryRespModel>emptyList());
                    }
                });
        subscriptions.add(disposable);
    }

    @Override
    public void start() {
        getFunctionsClassify();
        getKefuOnline(null, false);
    }

}
