package com.dravotix.android.mcore.mvvm.taskpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravotix.android.mcore.mvvm.appbase.Controller;
import com.dravotix.android.mcore.mvvm.appbase.ViewModel;
import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.android.spruce.service.ServiceResponse;
import com.dravotix.android.spruce.service.models.BaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskpoolTest {

    public static class AccountModel extends ViewModel {
        public String password;
        public BaseUser user;

        @Override
        public ServiceMediator getServiceMediator() {
            return new ServiceMediator();
        }

        @Override
        public void paddingResult(TaskToken token) {
            user = (BaseUser) response.getResponse();
        }
    }

    /**
     * The mediator method runs off the main thread with its arguments in the annotation's order (from
     * the parameters, else the model's field); success fills the model and reaches refreshData,
     * a server error reaches requestFailedHandle with the server's code.
     */
    @Test
    public void runsMediatorMethodAndHandsResultToController() throws Exception {
        StubServer.start().register("13700000001", "secret");
        AccountModel model = new AccountModel();
        model.password = "secret";
        List<String> calls = new ArrayList<>();
        model.setController(recorder(calls));
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", "13700000001");

        Taskpool.sharedInstance().doTask(model, "doLogin", params);
        await(calls);
        assertEquals("refreshData doLogin", calls.get(0));
        assertNotNull(model.user.token);

        model.password = "wrong";
        calls.clear();
        Taskpool.sharedInstance().doTask(model, "doLogin", params);
        await(calls);
        assertEquals("failed doLogin 31101028", calls.get(0));
    }

    /** Two results that come back before the screen binds each reach it with their own response. */
    @Test
    public void resultsKeptUntilBindingKeepTheirOwnResponse() {
        AccountModel model = new AccountModel();
        model.setViewModelId("early");
        for (String desc : new String[]{"first", "second"}) {
            model.response = new ServiceResponse();
            model.response.setReturnDesc(desc);
            model.deliver(new TaskToken(), 0, desc);
        }
        List<String> seen = new ArrayList<>();
        model.setController((Controller) Proxy.newProxyInstance(Controller.class.getClassLoader(), new Class<?>[]{Controller.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("refreshData")) seen.add(model.getResponse().getReturnDesc());
                    return null;
                }));
        assertEquals(Arrays.asList("first", "second"), seen);
    }

    private static void await(List<String> calls) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (calls.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static Controller recorder(List<String> calls) {
        return new Controller() {
            public void setViewModel(ViewModel viewModel) { }
            public ViewModel getViewModel() { return null; }
            public TaskToken doTask(String method, HashMap<String, ?> params) { return null; }
            public void refreshData(TaskToken token) { calls.add("refreshData " + token.method); }
            public void requestFailedHandle(TaskToken token, int code, String message) { calls.add("failed " + token.method + " " + code); }
            public void alreadyBindBaseViewModel() { }
            public void showToast(String message) { }
            public void showToast(String message, int duration) { }
            public void cancelToast() { }
        };
    }
}
