/*
 * Shows a paged list of messages, loaded ten at a time from the repository into the shared
 * messages list and handed to MAdapter. onCreate builds the views and requests page 1. Reaching
 * the list end requests the next page, and the reload button asks for page 1 again. Tapping a row
 * marks it read on the server and, unless its messageType is "1", routes to the target given by
 * its action fields. Each running request's Disposable is held in a field, disposed before it is
 * replaced and again in onDestroy. Pausing sends a read-all request, and resuming shows a bar that
 * leads to notification settings when notifications are off.
 */
package com.dravotix.android.mongo.module.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.app.NotificationManagerCompat;

import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.ViewProvider;
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.component.nonet.CommonWrapperView;
import com.dravotix.android.mongo.module.city.CityManager;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.service.NetRequestAbnormalUtil;
import com.dravotix.android.mongo.util.AppUtils;
import com.dravotix.android.mongo.widget.CircleDotImageView;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;
import com.dravotix.android.util.CXIntentUtil;
import com.dravotix.android.util.CXJsonUtil;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.message.MessageInfo;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotifyInfoActivity extends MongoActivity {

    private MAdapter mMAdapter;
    private GrapePullToRefreshOrLoadMoreListView mLvMessages;
    private View mEmptyTips;
    /**
     * Page number of the last requested page. It starts at 1, is moved by pullMessage and is
     * rolled back when a later page fails.
     */
    private int idx = 1;
    private static final int IDX = 1;
    /**
     * Page size. A response with fewer rows than this marks the last page.
     */
    private static final int SIZE = 10;
    /**
     * Rows gathered across all loaded pages. The same instance is passed to the adapter on every
     * load.
     */
    private List<MessageInfo> messages = new ArrayList<>();
    private Disposable disposable = null;
    private Disposable readMsgDisposable = null;
    private Disposable readAllDisposable = null;

    private View mFloatBar;

    private void initView() {

        setOnReloadClickListener(new CommonWrapperView.OnReloadClickListener() {
            @Override
            public void onReloadClick(View view) {
                // Reload always restarts at the first page and hides the no-network layout.
                pullMessage(false);
                showNoNetLayout(false);
            }
        });

        mEmptyTips = findViewById(R.id.empty);

        mLvMessages = findViewById(R.id.lv_messages);
        mLvMessages.setAutoLoadMore(true);
        // Pull-to-refresh is off, so new pages come only from load-more.
        mLvMessages.setCanRefresh(false);
        mLvMessages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                final MessageInfo info = (MessageInfo) adapterView.getItemAtPosition(position);
                // Any earlier mark-read request is disposed so that only the latest one is
                // tracked. markRead returns null for an empty code, hence the null check here and
                // in onDestroy.
                if (null != readMsgDisposable) {
                    readMsgDisposable.dispose();
                }
                readMsgDisposable = markRead(info.code);
                // Rows of type "1" only clear their title dot. They neither navigate nor send the
                // click trace.
                if ("1".equals(info.messageType)) {
                    view.findViewById(R.id.v_title_r_dot).setVisibility(View.GONE);
                    return;
                }
                MModuleManager mm = MModuleManager.INSTANCE;
                CXTraceUtil.note(mm.getSMoudle(), mm.getSScene(), String.format("%s_list_click", mm.getSELead()),
                        String.format("%s_0_0_0_0_0_消息页面列表点击数", CityManager.getCurrentCity().cityName));
                ((CircleDotImageView)view.findViewById(R.id.iv_icon)).setDotVisibility(View.GONE);
                final HashMap<String, Object> data = new HashMap<>();
                data.put("msgCode", info.code);
                String action = info.action;
                String isNative = info.isNative;
                // A non-empty isNativeNew replaces both the old isNative and action values. For
                // any new route other than "0", the whole message is also passed as JSON under
                // "extern".
                if (!TextUtils.isEmpty(info.isNativeNew)) { // 优先使用新路由配置
                    isNative = info.isNativeNew;
                    action = info.actionNew;
                    if (!"0".equals(isNative)) {
                        data.put("extern", CXJsonUtil.toJson(info));
                    }
                }
                // messageParam entries are merged last, so a key there such as "msgCode" overrides
                // the value set above.
                HashMap<String, Object> map = CXJsonUtil.toMapOrNull(info.messageParam);
                if (map != null && map.size() > 0) {
                    data.putAll(map);
                }
                AppUtils.forwardByAction(NotifyInfoActivity.this, info.isLogin, isNative, action, data);
            }
        });
        mLvMessages.setOnLoadListener(new GrapePullToRefreshOrLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The list's can-load-more state decides the mode: when it is false, pullMessage
                // resets to the first page instead of advancing.
                pullMessage(mLvMessages.isCanLoadMore());
            }
        });

        mLvMessages.setAdapter(mMAdapter = new MAdapter(this));

        mFloatBar = findViewById(R.id.layout_float);
        mFloatBar.findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MModuleManager mm = MModuleManager.INSTANCE;
                CXTraceUtil.note(mm.getSMoudle(), mm.getSScene(), String.format("%s_notice_on_click", mm.getSELead()),
                        String.format("%s_0_0_0_0_0_开启消息通知", CityManager.getCurrentCity().cityName));
                CXIntentUtil.INSTANCE.goToAppDetails(NotifyInfoActivity.this);
            }
        });
    }

    /**
     * Returns null without a request when msgCode is empty. On success it syncs the local read
     * state through MUtils.
     */
    private Disposable markRead(String msgCode) {
        CXLogUtil.d(MModuleManager.INSTANCE.getSMoudle(), "call markRead() -> input msgCode:" + msgCode);
        if (TextUtils.isEmpty(msgCode)) {
            CXLogUtil.e(MModuleManager.INSTANCE.getSMoudle(), "error: msgCode is empty");
            return null;
        }
        return CXRepository.INSTANCE.setMessageRead(msgCode).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                CXLogUtil.d(MModuleManager.INSTANCE.getSMoudle(), "设置消息已读 - 成功 ");
                MUtils.syncMsgReadState();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                CXRetrofitApiException eot = (CXRetrofitApiException) throwable;
                int errorCode = eot.getCode();
                String errorMessage = eot.getDisplayMessage();
                CXLogUtil.e(MModuleManager.INSTANCE.getSMoudle(), "errorCode:" + errorCode + " errorMessage:" + errorMessage);
            }
        });
    }

    private void pullMessage(boolean more) {
        // Example: with idx 2, more=true asks for page 3, while more=false asks for page 1 again.
        idx = more ? idx + 1 : IDX;
        queryMessages(idx, SIZE);
    }

    private void queryMessages(final int idx, final int size) {
        // Only the first page clears the gathered rows and shows the progress indicator. Later
        // pages append to what is already shown.
        if (IDX == idx) {
            messages.clear();
        }
        if (IDX == idx) {
            showProgress();
        }
        // The previous list request is disposed so that a late response cannot append its rows
        // after a newer request started.
        if (null != disposable) {
            disposable.dispose();
        }
        disposable = CXRepository.INSTANCE.getMessageList(String.valueOf(idx), String.valueOf(size)).subscribe(new Consumer<ArrayList<MessageInfo>>() {
            @Override
            public void accept(ArrayList<MessageInfo> messageInfos) throws Exception {
                if (IDX == idx) {
                    dismissProgress();
                }
                messages.addAll(messageInfos);
                // The empty tip depends on all gathered rows, not only this page, so an empty
                // later page does not show it.
                mEmptyTips.setVisibility(messages.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                mMAdapter.setData(messages);
                mLvMessages.onLoadMoreComplete();
                // Example: with size 10, a page of 7 rows disables load-more and calls
                // onLoadAllComplete, while a page of 10 keeps load-more on and returns early.
                mLvMessages.setCanLoadMore(messageInfos.size() < size ? false : true);
                if (mLvMessages.isCanLoadMore()) {
                    return;
                }
                mLvMessages.onLoadAllComplete();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (IDX == idx) {
                    dismissProgress();
                }
                // A failed later page rolls the counter back so the next load-more retries it. For
                // example, if page 3 fails, idx becomes 2 and the next pullMessage(true) asks for
                // page 3 again.
                if (IDX != idx) {
                    NotifyInfoActivity.this.idx = idx - 1;
                }
                mLvMessages.onLoadMoreComplete();
                // The no-network layout appears only when nothing has loaded yet, so rows already
                // loaded stay visible after a failed later page.
                NotifyInfoActivity.this.showNoNetLayout(messages.isEmpty());

                CXRetrofitApiException eot = (CXRetrofitApiException) throwable;
                showToast(NetRequestAbnormalUtil.handleResponse(eot.getCode(), eot.getDisplayMessage(), false));

            }
        });
    }

    /**
     * A null list is replaced by an empty one before sending. Both the success and error callbacks
     * ignore the result.
     */
    private Disposable readAll(List<String> msgCodes) {
        if (null == msgCodes) {
            msgCodes = new ArrayList<>();
        }
        return CXRepository.INSTANCE.setAllMessageRead(msgCodes).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public ViewProvider getViewProvider() {
        return new ViewProvider() {
            @Override
            public View getRootView() {
                // The layout is inflated with no parent.
                return getLayoutInflater().inflate(R.layout.activity_notification, null);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CXTraceUtil.note(TraceContext.instance(), "news_pv");
        initTitleBar(R.string.message_title, defaultLeftClickListener);
        initView();
        // The first load runs after initView because its callbacks use mEmptyTips, mLvMessages and
        // mMAdapter.
        pullMessage(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != disposable) {
            disposable.dispose();
        }
        if (null != readMsgDisposable) {
            readMsgDisposable.dispose();
        }
        if (null != readAllDisposable) {
            readAllDisposable.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause sends a read-all request with an empty code list and clears the user
        // center's notify flag.
        readAllDisposable = readAll(null);
        CXBUserCenter.getInstance().setNfyMsgFlg(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        MModuleManager mm = MModuleManager.INSTANCE;
        CXTraceUtil.note(mm.getSMoudle(), mm.getSScene(), String.format("%s_pv", mm.getSELead()),
                        String.format("%s_0_0_0_0_0_消息中心访问量", CityManager.getCurrentCity().cityName));

        // The check runs on every resume, so returning from the system settings screen updates the
        // bar at once.
        mFloatBar.setVisibility(NotificationManagerCompat.from(this).areNotificationsEnabled() ? View.GONE : View.VISIBLE);
    }


}
