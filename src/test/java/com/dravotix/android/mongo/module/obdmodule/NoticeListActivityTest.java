package com.dravotix.android.mongo.module.obdmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.obdmodule.activities.NoticeListActivity;
import com.dravotix.android.spruce.a.ActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import stubserver.ViolationEndpoints;
import stubserver.StubServer;

/** Notices: the box's notices are listed; tapping an unread one marks it read on the server and the list comes again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class NoticeListActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void unreadNoticeIsMarkedReadWhenTapped() throws InterruptedException {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000077");
        UserCenter.getInstance().setUser(CXBUserCenter.getInstance().getUser());
        ViolationEndpoints.notice(account, "盒子已离线", "您的盒子超过24小时未上线");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.xNext(home, NoticeListActivity.class, null, Integer.MIN_VALUE);
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView list = notices.findViewById(R.id.obd_notice_list_view);
        OldUser.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        final List<Map<String, Object>> sent = (List<Map<String, Object>>) account.data.get("obdNotices");
        int row = list.getHeaderViewsCount();
        list.getAdapter().getView(row, null, list).performClick();
        OldUser.await(() -> "1".equals(sent.get(0).get("status")) && "1".equals(notices.noticeListViewModel.noticeModelList.get(0).status));
        assertEquals("1", notices.noticeListViewModel.noticeModelList.get(0).status);
    }
}
