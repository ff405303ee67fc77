package com.dravotix.android.mcore.mvvm.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mcore.mvvm.taskpool.TaskpoolTest;
import com.dravotix.android.mcore.mvvm.taskpool.ViewModelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    public static class AccountActivity extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        public void alreadyBindBaseViewModel() {
            calls.add("bound");
        }

        @Override
        public void refreshData(TaskToken token) {
            calls.add("refreshData " + token.method);
        }
    }

    /**
     * Route opens the screen with a fresh view model from the table and starts its init task; a
     * result that comes back before the screen binds waits and is handed over after binding.
     */
    @Test
    public void nextScreenGetsItsViewModelAndTheInitResult() throws Exception {
        StubServer.start().register("13700000002", "pw");
        ViewModelManager.manager().addViewModelPlist(Collections.singletonMap(AccountActivity.class.getName(), TaskpoolTest.AccountModel.class.getName()));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", "13700000002");
        params.put("password", "pw");

        Route.route().nextController(from, AccountActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, "doLogin");
        Intent next = shadowOf(from).getNextStartedActivity();
        ViewModel vm = ViewModelManager.manager().getViewModel(next.getStringExtra(Route.ACTIVITY_TOKEN_KEY));
        long end = System.currentTimeMillis() + 10000;
        while (vm.showProgressBar && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        assertSame(vm, screen.baseViewModel);
        assertEquals(List.of("bound", "refreshData doLogin"), screen.calls);
    }
}
