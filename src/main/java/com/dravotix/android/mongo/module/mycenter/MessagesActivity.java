/*
 * Shows the user's messages in a pull-to-refresh list that switches between a private box and a
 * public box through a radio group. The view model's msgBundle holds both boxes. Selecting a box
 * points the adapter at that box's message list. A refresh or load-more resets or advances that
 * box's page before asking the service for it. When a reply arrives, jetData redraws only if it
 * matches the box now selected, then ends both list indicators; tapping a row opens
 * WebFrameActivity with that message's contentUrl.
 */
package com.dravotix.android.mongo.module.mycenter;

import static com.dravotix.android.f.DateTimeUtil.stringFromDate24;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.messagecollector.annotation.DataCollector;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.a_2;
import com.dravotix.android.mongo.a.a.az;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 消息中心
 * <p>
 * 处理用户的消息接收 与点击跳转 分为<br>
 * 1）公共消息 2）个人消息
 * </p>
 * 
 * @see com.dravotix.android.mongo.module.mycenter.s
 * @see com.dravotix.android.mongo.module.mycenter.s.a_2
 * @see MessagesAdapter
 * @see com.dravotix.android.mongo.base.PanelActivity
 * @see com.dravotix.android.mongo.a.a.az
 */
public class MessagesActivity extends PanelActivity<s> {

    /**
     * Its checked button sets mIsPrvOtherwisePub; initViewport checks the private button, which
     * fires the listener and so the first selectBox.
     */
    private RadioGroup mGupMsgBoxs; // 消息模式
    private GrapePullToRefreshOrLoadMoreListView mMessagesLV;
    /**
     * selectBox replaces this adapter's messages field with the box's own list object rather than
     * copying items into it.
     */
    MessagesAdapter mAdapter = new MessagesAdapter(this);

    /**
     * Assigned in initViewport before the radio check, so the first selectBox triggered by that
     * check already has it.
     */
    s.a_2 mMsgBundle; // 消息ViewModel派发的消息源对象
    /**
     * True only when the private button is checked; it picks both the box and the service name in
     * selectBox and pullMessage.
     */
    boolean mIsPrvOtherwisePub; // 是否为私人消息包

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        initTitleBar(R.string.title_Messages, defaultLeftClickListener);
        // Must follow setContentView, because initView looks up its views in that layout.
        initView();
    }
    
    @Override
    @DataCollector(method = "onResume", page = "MessagesActivity")
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化界面中所有需要的组件对象 并进行恰当的赋值
     */
    private void initView() {
        mGupMsgBoxs = (RadioGroup) findViewById(R.id.message_group);

        mGupMsgBoxs.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than message_pribox counts as the public box.
                mIsPrvOtherwisePub = checkedId == R.id.message_pribox;

                selectBox();
            }
        });

        // 下拉刷新、自动加载更多控件
        mMessagesLV = (GrapePullToRefreshOrLoadMoreListView) findViewById(R.id.message_listview);
        mMessagesLV.setAdapter(mAdapter);
        mMessagesLV.setCanLoadMore(true);
        mMessagesLV.setCanRefresh(true);

        mMessagesLV.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the message index, so position 1 opens
                // messages.get(0).
                String url = mAdapter.messages.get(position -1).contentUrl;

                Bundle bundle = new Bundle();
                bundle.putString("url", url);

                nextActivity(WebFrameActivity.class, bundle);
            }
        });

        mMessagesLV.setOnLoadListener(new GrapePullToRefreshOrLoadMoreListView.OnLoadListener() {

            @Override
            public void onLoad() {
                // Load-more asks for the next page of the box now selected.
                pullMessage(true);
            }
        });
        mMessagesLV.setOnRefreshListener(new GrapePullToRefreshOrLoadMoreListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-down refresh clears the selected box before requesting its page again.
                pullMessage(false);
            }
        });
    }

    @Override
    public void initViewport(HashMap<String, ?> paramters, s model) {
        // The bundle is taken from myModel() rather than from the model argument.
        mMsgBundle = myModel().msgBundle;

        // Checking the private button triggers the checked-change listener, which sets the flag
        // and shows the private box's current list; no request is sent here.
        mGupMsgBoxs.check(R.id.message_pribox);
    }

    /**
     * Points the adapter at the selected box and redraws; it sends no request, so it shows
     * whatever that box already holds.
     */
    final void selectBox() {
        s.a_2.a_3 box = (mIsPrvOtherwisePub) ? mMsgBundle.prvbox
                : mMsgBundle.pubbox;

        mAdapter.messages = box.messages;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 请求网络数据
     * <p>
     * 私人列表以及公共信息列表，包括加载下一页信息。
     * </p>
     * 
     * @param isRefresh
     *            true为请求下一页信息，反之重设并刷新列表
     */
    final void pullMessage(boolean isRefresh) {
        s.a_2.a_3 box = (mIsPrvOtherwisePub) ? mMsgBundle.prvbox
                : mMsgBundle.pubbox;
        String service = (mIsPrvOtherwisePub) ? "getPrivateMsgLists"
                : "getPublicMsgLists";

        if (!isRefresh) {
            box.clear(); // 重设
        } else {
            box.next(); // 下一页
        }

        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("userId", String.valueOf(a_2.getInstance().getUser().userId));
        // pageId is read after clear or next has updated pidx, so the request asks for the page
        // the box now points to.
        parms.put("pageId", String.valueOf(box.pidx));

        // jetData matches replies on these same two service names.
        Panel.request(myModel(), parms, service);
    }

    @Override
    public void jetData(s model, String what) {
        // A reply for the box that is not selected is not drawn, and the list indicators are left
        // running.
        if (what.equals("getPrivateMsgLists")) {
            if (mIsPrvOtherwisePub) {
                // Posted with runOnUiThread, since the adapter and list views must be changed on
                // the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        selectBox();
                        // Both completion calls are made because the reply does not say whether it
                        // answered a refresh or a load-more.
                        mMessagesLV.onRefreshComplete();
                        mMessagesLV.onLoadMoreComplete();
                    }
                });
            }
        } else if (what.equals("getPublicMsgLists")) {
            if (!mIsPrvOtherwisePub) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        selectBox();
                        mMessagesLV.onRefreshComplete();
                        mMessagesLV.onLoadMoreComplete();
                    }
                });
            }
        }
    }

    @Override
    public void handleAbnormal(String service, int errcode, String errMsg) {
        // Any failed service ends both indicators, whatever box or request it came from.
        dismissProgress();
        runOnUiThread(new Runnable() {
            public void run() {
                mMessagesLV.onRefreshComplete();
                mMessagesLV.onLoadMoreComplete();
            }
        });
    }

    /**
     * Each row shows the same icon, the message title, its content and its code field in the date
     * slot.
     */
    class MessagesAdapter extends BaseAdapter {
        public List<az> messages= new ArrayList<az>();
        private Context context;

        public MessagesAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int index) {
            return messages.get(index);
        }

        @Override
        public long getItemId(int index) {
            // The id is simply the position.
            return index;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            az msg = messages.get(position);
            
            // A recycled row is reused when given; its child views are still looked up again on
            // every call.
            if (view == null) {
                //用来导入布局
                view = LayoutInflater.from(context).inflate(
                        R.layout.item_messages_adapter, null);
            }
            
            ImageView msgIcon = (ImageView) view.findViewById(R.id.message_icon);
            msgIcon.setImageResource(R.drawable.my_message);

            TextView msgTitle = (TextView) view.findViewById(R.id.message_title);
            msgTitle.setText(msg.title);
            
            TextView msgContent = (TextView) view
                    .findViewById(R.id.message_content);
            msgContent.setText(msg.content);
            
            TextView msgDate = (TextView) view.findViewById(R.id.message_date);
            // The date view is filled from msg.code, not from a formatted date.
            msgDate.setText(msg.code);
            
            // The message is kept as the row's tag.
            view.setTag(msg);
            
            return view;
        }
        
        //准备数据
        private void initData(){
            // Appends ten sample messages, each one hour later than the one before: for i = 2 the
            // time is now plus 3600 * 2 * 1000 = 7,200,000 ms.
            for (int i = 0; i < 10; i++) {
                az msg = new az();
                msg.title = "消息" + (i + 1);
                msg.content = "　　消息内容：["
                        + stringFromDate24(new Date(System.currentTimeMillis()
                                + (3600 * i) * 1000)) + "]";

                msg.contentUrl = "http://www.163.com";
                
                messages.add(msg);
            }
        }

    }
}
