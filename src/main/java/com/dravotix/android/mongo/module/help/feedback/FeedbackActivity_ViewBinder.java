/*
 * Connects ButterKnife to FeedbackActivity: bind() returns a FeedbackActivity_ViewBinding built
 * from the target, finder and source, and that object serves as the Unbinder.
 */
package com.dravotix.android.mongo.module.help.feedback;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackActivity_ViewBinder implements ViewBinder<FeedbackActivity> {
    @Override
    public Unbinder bind(Finder finder, FeedbackActivity target, Object source) {
        return new FeedbackActivity_ViewBinding<>(target, finder, source);
    }

}
