/*
 * Shows the data-sync rating screen. onCreate inflates the layout, reports a page-view event to
 * NCMediator, looks up the views and wires both buttons to this activity, then renders a score
 * line in the rating text view. alreadyBindBaseViewModel casts the base view model to
 * DataSyncModel once the base class has bound it. onClick reports a separate event for each button
 * and swaps the tapped button for its in-progress label; neither tap calls the view model.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.MongoBaseActivity;
import com.dravotix.android.mongo.controller.model.DataSyncModel;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

/**
 * 数据同步评分页面
 */
public class DataSyncActivity extends MongoBaseActivity implements View.OnClickListener {
    private TextView dataSyncScoreTv;   //数据同步评分text
    private TextView syncDaysTv;    //已同步天数
    private TextView uploadDaysTv;  //已上传天数
    private TextView syncingTv; //同步text
    private TextView uploadingTv;     //上传text
    private Button syncBtn; //同步按钮 
    private Button uploadBtn;   //上传按钮
    private RatingBar ratingBar;    //评分控件

    private DataSyncModel dataSyncModel;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_sync);
        NCMediator.onEvent(new NCMessage("10090704", NCType.Operation, "数据同步页面"));

        initViews();

        // The score is drawn larger than the text around it. The span covers all three characters
        // of "3.5", and AbsoluteSizeSpan's int constructor takes pixels, so the score renders at
        // 80px while the label and unit keep the view's own size.
        String score = "3.5";
        SpannableString spanString = new SpannableString(score);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(80);
        spanString.setSpan(span, 0, score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText must come first so the label replaces any layout text; the two appends then add
        // the score and the unit after it.
        dataSyncScoreTv.setText("您的数据同步评分：");
        dataSyncScoreTv.append(spanString);
        dataSyncScoreTv.append("分");
    }

    
    private void initViews() {
        initTitleBar(R.string.title_data_sync, defaultLeftClickListener);

        ratingBar = (RatingBar) findViewById(R.id.data_sync_rb);
        dataSyncScoreTv = (TextView) findViewById(R.id.data_sync_score);
        syncDaysTv = (TextView) findViewById(R.id.sync_days_tv);
        uploadDaysTv = (TextView) findViewById(R.id.upload_days_tv);
        syncingTv = (TextView) findViewById(R.id.syncing_tv);
        uploadingTv = (TextView) findViewById(R.id.uploading_tv);
        syncBtn = (Button) findViewById(R.id.sync_btn);
        uploadBtn = (Button) findViewById(R.id.upload_btn);
        // Both buttons share this activity as listener, so onClick tells them apart by view id.
        syncBtn.setOnClickListener(this);
        uploadBtn.setOnClickListener(this);
    }

    @Override
    public void refreshData(TaskToken token) {
        super.refreshData(token);
    }

    @Override
    public void alreadyBindBaseViewModel() {
        super.alreadyBindBaseViewModel();
        // The cast assumes the base class bound a DataSyncModel; any other model type throws
        // ClassCastException here.
        dataSyncModel = (DataSyncModel) baseViewModel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sync_btn:
            NCMediator.onEvent(new NCMessage("10090706", NCType.Operation, "数据同步点击事件"));
            syncBtn.setVisibility(View.GONE);
            syncingTv.setVisibility(View.VISIBLE);
            break;
            
        case R.id.upload_btn:
            NCMediator.onEvent(new NCMessage("10090707", NCType.Operation, "数据上传点击事件"));
            uploadBtn.setVisibility(View.GONE);
            uploadingTv.setVisibility(View.VISIBLE);
            break;
        }

    }

}
