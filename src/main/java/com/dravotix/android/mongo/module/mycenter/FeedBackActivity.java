/*
 * Feedback form screen: the user picks a type with two radio buttons, fills in content and contact
 * fields, and submits through the title bar's right button. postFeebackInfo rejects empty content,
 * then sends the form through Panel.request under the act code smtfb; the result returns to
 * jetDataOnUiThread or handleAbnormalOnUiThread, which match that code. Two nested web screens,
 * about-us and FAQ, each store a fixed page URL under url in their model parameters.
 */
package com.dravotix.android.mongo.module.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.UrlConstants;
import com.dravotix.android.mongo.a.UserManager;
import com.dravotix.android.mongo.a.a.User;
import com.dravotix.android.mongo.base.BaseActivity;
import com.dravotix.android.mongo.base.BaseModel;
import com.dravotix.android.mongo.base.MongoWebActivity;
import com.dravotix.android.spruce.c.ToastUtil;

import java.util.HashMap;

public class FeedBackActivity extends BaseActivity<FeedBackModel> implements RadioGroup.OnCheckedChangeListener {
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
     * Type sent with the form: 0 for a question, 1 for a function suggestion, set through
     * checkProb and checkFunction.
     */
    int feedbackType;

    /**
     * As a field initializer this runs before onCreate, so the listener exists when initViews
     * passes it to the title bar.
     */
    View.OnClickListener submitListener = new SubmitClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed_back);
        initViews();
    }

    private void initViews() {
        initTitleBar(R.string.title_feed_back, defaultLeftClickListener, submitListener, R.string.finished);
        contentEt = (EditText) findViewById(R.id.feedback_content_et);
        contacterEt = (EditText) findViewById(R.id.feedback_contacter_et);
        contactWayEt = (EditText) findViewById(R.id.feedback_contact_way_et);

        typeRg = (RadioGroup) findViewById(R.id.feedback_type_rg);
        quesionFeedbackRb = (RadioButton) findViewById(R.id.feedback_question_answer_rb);
        functionSuggestRb = (RadioButton) findViewById(R.id.feedback_function_suggest_rb);

        // The listener is attached before the default check, so checking the question button also
        // runs onCheckedChanged and sets feedbackType to 0.
        typeRg.setOnCheckedChangeListener(this);
        quesionFeedbackRb.setChecked(true);
    }

    @Override
    public void initViewport(HashMap<String, ?> parameters, FeedBackModel pulls) {

    }

    @Override
    public void jetDataOnUiThread(FeedBackModel data, String act) {
        super.jetDataOnUiThread(data, act);
        // Only the submit act code shows the success toast and closes the screen.
        if (act.equals(ACT_SUBMIT_FEEBBACK)) {
            ToastUtil.show(this, "反馈成功");
            finish();
        }
    }

    /**
     * Nested screen that stores the about page URL, built from baseUrl and a fixed path, under url
     * in its model parameters, creating the map when absent.
     */
    public static class AboutUsWebActivity extends MongoWebActivity<BaseModel> {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initTitleBar(R.string.title_about_us, defaultLeftClickListener);
        }

        @Override
        protected void onStart() {
            super.onStart();
        }

        @Override
        public void initViewport(HashMap<String, ?> parameters, BaseModel pulls) {
            super.initViewport(parameters, pulls);
            BaseModel myModel = myModel();
            String url = UrlConstants.baseUrl + "/html/v23/about.html";
            if (myModel.parameters == null) {
                myModel.parameters = new HashMap<>();
            }
            myModel.parameters.put("url", url);
        }

    }

    /**
     * Same pattern as the about screen, with the common-problem page as the URL.
     */
    public static class FaqWebActivity extends MongoWebActivity<BaseModel> {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initTitleBar(R.string.title_faq, defaultLeftClickListener);
        }

        @Override
        protected void onStart() {
            super.onStart();
        }

        @Override
        public void initViewport(HashMap<String, ?> parameters, BaseModel pulls) {
            super.initViewport(parameters, pulls);
            BaseModel myModel = myModel();
            String url = UrlConstants.baseUrl + "/html/commonProblem.html";
            if (myModel.parameters == null) {
                myModel.parameters = new HashMap<>();
            }
            myModel.parameters.put("url", url);
        }

    }

    @Override
    public void handleAbnormalOnUiThread(String act, int errorCode, String ErrorMsg) {
        super.handleAbnormalOnUiThread(act, errorCode, ErrorMsg);
        // On failure only a toast is shown and the screen stays open, so the form keeps its text
        // for another try.
        if (act.equals(ACT_SUBMIT_FEEBBACK)) {
            ToastUtil.show(this, "反馈失败");
        }
    }

    public void postFeebackInfo() {
        content = contentEt.getText().toString();
        contacter = contacterEt.getText().toString();
        contactWay = contactWayEt.getText().toString();
        // Only the empty string is rejected; whitespace-only content is still sent.
        if (content == null || content.equals("")) {//feedback content can not be empty
            ToastUtil.show(this, "反馈内容不能为空");
        } else {
            HashMap<String, Object> parameters = new HashMap<>();
            User user = UserManager.getInstance().getUser();
            // With no logged-in user, userId 0 is sent; feedBackType goes as a string such as "1",
            // and the contact fields may be empty.
            parameters.put("userId", user != null ? user.userId.intValue() : 0);
            parameters.put("feedBackType", feedbackType + "");
            parameters.put("feedBackContacts", contactWay);
            parameters.put("feedBackName", contacter);
            parameters.put("feedBackContent", content);
            Panel.request(myModel(), parameters, ACT_SUBMIT_FEEBBACK);
        }
    }

    /**
     * Ties the request to both result callbacks; the value must match on the request and in both
     * checks.
     */
    final static String ACT_SUBMIT_FEEBBACK = "smtfb";

    final void submitProb() {
    }

    final void submitFunction() {
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId == quesionFeedbackRb.getId()) {
            checkProb();
        } else if (checkedId == functionSuggestRb.getId()) {
            checkFunction();
        }
    }

    private void checkFunction() {
        // Re-checking the already-checked button does not fire the group callback again, so this
        // call does not recurse.
        functionSuggestRb.setChecked(true);
        feedbackType = 1;
    }

    private void checkProb() {
        quesionFeedbackRb.setChecked(true);
        feedbackType = 0;
    }

}
