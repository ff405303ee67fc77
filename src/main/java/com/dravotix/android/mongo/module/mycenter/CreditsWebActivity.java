/*
 * Web screen for the user's credits: after the base setup, initViewport stores the credits URL
 * under the key url in the model's parameter map. A helper adds a bottom bar with earn-score and
 * score-shop buttons that share one click listener, and two actions route to the earn-score and
 * score-mall web screens, each passing an action name in its parameters.
 */
package com.dravotix.android.mongo.module.mycenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.UrlConstants;
import com.dravotix.android.mongo.base.BaseModel;
import com.dravotix.android.mongo.base.MongoWebActivity;
import com.dravotix.android.mongo.module.rights.EarnScoreWebActivity;
import com.dravotix.android.mongo.module.rights.ScoreMallWebActivity;
import com.dravotix.android.spruce.a.Router;

import java.util.HashMap;

@SuppressLint("ResourceAsColor")
public class CreditsWebActivity extends MongoWebActivity<BaseModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(R.string.title_credits, defaultLeftClickListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initViewport(HashMap<String, ?> parameters, BaseModel pulls) {
        super.initViewport(parameters, pulls);
        BaseModel myModel = myModel();
        String url = UrlConstants.GET_CREDITS_URL_ENCRY;
        if (myModel.parameters == null) {
            myModel.parameters = new HashMap<>();
        }

        myModel.parameters.put("url", url);
    }

    private void initBottomTools(FrameLayout fmBack) {
        LayoutInflater from = getLayoutInflater();
        // Inflated with no parent, so the view has no layout params until it is added to fmBack.
        View view = from.inflate(R.layout.layout_bar_credits_bottom, null);
        if(view != null){
            // addView must come first: FrameLayout gives a child without params default
            // FrameLayout.LayoutParams, which is what makes the cast on the next line work.
            fmBack.addView(view);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            // Only the height is replaced, with the bottom_btn_layout_height dimension truncated
            // to whole pixels.
            layoutParams.height = (int) getResources().getDimension(R.dimen.bottom_btn_layout_height);
            view.setLayoutParams(layoutParams);
            CreditsClickListener clickLiistener = new CreditsClickListener(this);
            view.findViewById(R.id.earn_score).setOnClickListener(clickLiistener);
            view.findViewById(R.id.score_shop).setOnClickListener(clickLiistener);
        }
    }

    /**
     * Action to earn score.
     */
    final void clickEarnScore() {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("action", "earnScore");
        Router.xNext(this, EarnScoreWebActivity.class, parameters, Integer.MIN_VALUE);
    }

    /**
     * Action to find score-cash-list.
     */
    final void clickScoreShop() {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("action", "scoreShop");
        Router.xNext(this, ScoreMallWebActivity.class, parameters, Integer.MIN_VALUE);
    }
}
