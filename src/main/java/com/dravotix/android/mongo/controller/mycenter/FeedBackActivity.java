/*
 * Collects a feedback message, a contact name, a contact method and a type chosen from two radio
 * buttons, and submits them through the base class task "submitFeedBack". The radio group reports
 * changes to onCheckedChanged, which keeps feedbackType at 0 or 1. The commit button calls
 * postFeebackInfo, which checks the content and builds the argument map. The outcome arrives
 * through the base class callbacks: refreshData shows a success toast and closes the page, while
 * requestFailedHandle shows a failure toast before delegating.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.FeedBackViewModel;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.util.ToastUtils;

import java.util.HashMap;

public class FeedBackActivity extends CommonBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private Button commitBtn;
    private EditText contentEt;
    private EditText contacterEt;
    private EditText contactWayEt;
    private RadioGroup typeRg;
    private RadioButton quesionFeedbackRb;
    private RadioButton functionSuggestRb;

    private String content;
    private String contacter;
    private String contactWay;
    /**
     * 0 for a question and 1 for a function suggestion; it starts at 0, matching the radio button
     * checked in initViews.
     */
    private int feedbackType;

    private FeedBackViewModel presentModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initViews();
    }

    private void initViews() {
        initTitleBar(R.string.title_feed_back, defaultLeftClickListener);
        commitBtn = (Button) findViewById(R.id.feed_back_commit_btn);
        commitBtn.setOnClickListener(this);
        contentEt = (EditText) findViewById(R.id.feedback_content_et);
        contacterEt = (EditText) findViewById(R.id.feedback_contacter_et);
        contactWayEt = (EditText) findViewById(R.id.feedback_contact_way_et);
        typeRg = (RadioGroup) findViewById(R.id.feedback_type_rg);
        quesionFeedbackRb = (RadioButton) findViewById(R.id.feedback_question_answer_rb);
        functionSuggestRb = (RadioButton) findViewById(R.id.feedback_function_suggest_rb);
        typeRg.setOnCheckedChangeListener(this);
        // Checking the question button at start makes type 0 the default, so a submit without
        // touching the group still sends a valid type.
        quesionFeedbackRb.setChecked(true);
    }

    @Override
    public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
        // Only failures of the feedback submission get the toast; every token still reaches the
        // base handler.
        if (token.method.equals("submitFeedBack")) {
            ToastUtils.show(this, "反馈失败");
        }
        super.requestFailedHandle(token, errorCode, errorMsg);
    }

    @Override
    public void alreadyBindBaseViewModel() {
        super.alreadyBindBaseViewModel();
        presentModel = (FeedBackViewModel) baseViewModel;
    }

    @Override
    public void refreshData(TaskToken token) {
        super.refreshData(token);
        if (token.method.equals("submitFeedBack")) {
            ToastUtils.show(this, "反馈成功");
            finish();
        }
    }

    public void postFeebackInfo() {
        content = contentEt.getText().toString();
        contacter = contacterEt.getText().toString();
        contactWay = contactWayEt.getText().toString();
        // Only an empty content string blocks the request; the contacter and contact way may be
        // empty and are sent as typed.
        if (content != null && !content.equals("")) {
            HashMap<String, Object> argMap = new HashMap<String, Object>();
            User user = CXBUserCenter.getInstance().getUser();
            // With no logged-in user the request still goes out, with userId 0.
            int userId = 0;
            if (user != null) {
                userId = user.userId;
            }
            argMap.put("userId", userId);
            // The type is sent as a string, for example "1" for a function suggestion.
            argMap.put("feedBackType", "" + feedbackType);
            argMap.put("feedBackContacts", contactWay);
            argMap.put("feedBackName", contacter);
            argMap.put("feedBackContent", content);
            doTask("submitFeedBack", argMap);
        } else {
            ToastUtils.show(this, "反馈内容不能为空");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.feed_back_commit_btn:
            postFeebackInfo();
            break;

        default:
            break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup view, int which) {
        // which is the id of the newly checked button; any other id leaves feedbackType unchanged.
        switch (which) {
        case R.id.feedback_question_answer_rb:
            quesionFeedbackRb.setChecked(true);
            feedbackType = 0;
            break;
        case R.id.feedback_function_suggest_rb:
            functionSuggestRb.setChecked(true);
            feedbackType = 1;
            break;
        default:
            break;
        }
    }

}
