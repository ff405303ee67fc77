/*
 * Binds the views of a FeedbackActivity layout to the activity's fields and clears them again. The
 * constructor looks up each view id through the Finder against the given source and stores it on
 * the target. unbind nulls the same seven fields and then drops the target, so the two methods
 * must change together whenever a field is added or removed.
 */
package com.dravotix.android.mongo.module.help.feedback;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.cxj.library.widget.scrollview.CXJNestScrollView;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
    public T target;

    public FeedbackActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or its view is of another type. The
        // quoted text names the field in that failure message.
        target.mEditPhone = finder.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEditPhone'", EditText.class);
        target.mEditContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'mEditContent'", EditText.class);
        target.mTextCount = finder.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTextCount'", TextView.class);
        target.mGvPictures = finder.findRequiredViewAsType(source, R.id.gv_pictures, "field 'mGvPictures'", GridView.class);
        target.mRlCommit = finder.findRequiredViewAsType(source, R.id.rl_commit, "field 'mRlCommit'", RelativeLayout.class);
        target.mFeedbackNestScrollView = finder.findRequiredViewAsType(source, R.id.feedback_nest_scroll_view, "field 'mFeedbackNestScrollView'", CXJNestScrollView.class);
        target.mTopView = finder.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mEditPhone = null;
        target.mEditContent = null;
        target.mTextCount = null;
        target.mGvPictures = null;
        target.mRlCommit = null;
        target.mFeedbackNestScrollView = null;
        target.mTopView = null;

        this.target = null;
    }
}
