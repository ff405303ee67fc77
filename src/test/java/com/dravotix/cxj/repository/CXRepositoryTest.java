package com.dravotix.cxj.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravotix.android.util.CXChecksumUtil;
import com.dravotix.cxj.library.CXApplication;
import com.dravotix.cxj.repository.local.CXUserManager;
import com.dravotix.cxj.repository.remote.ValidateCode;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.request.userlabel.UserLabelCommitData;
import com.dravotix.cxj.repository.remote.model.request.userlabel.UserLabelSelectedData;
import com.dravotix.cxj.repository.remote.model.response.BaseUser;
import com.dravotix.cxj.repository.remote.model.response.userlabel.UserLabelRespModule;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import stubserver.StubServer;

/** The repository against the server stand-in: register, log in, a vehicle, and the not-logged-in code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CXApplication.class)
public class CXRepositoryTest {

    private final CXRepository repo = CXRepository.INSTANCE;
    private final List<Integer> handledCodes = new ArrayList<>();
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        CXRepository.init(code -> {
            handledCodes.add(code);
            return Unit.INSTANCE;
        });
    }

    private static <T> T result(Observable<T> o) {
        TestObserver<T> t = o.test();
        t.awaitTerminalEvent(20, TimeUnit.SECONDS);
        t.assertNoErrors();
        return t.values().get(0);
    }

    private static int errorCode(Observable<?> o) {
        TestObserver<?> t = o.test();
        t.awaitTerminalEvent(20, TimeUnit.SECONDS);
        return ((CXRetrofitApiException) t.errors().get(0)).getCode();
    }

    private BaseUser registerNew(String mobile, String password) {
        result(repo.getSmsCode(ValidateCode.REGISTER, mobile, "2"));
        String code = server.smsCode(mobile, "1");
        return result(repo.register(mobile, CXChecksumUtil.INSTANCE.genMD5Checksum(password), code, "1"));
    }

    @Test
    public void registerThenLogInWithThePassword() {
        BaseUser user = registerNew("13900000001", "secret1");
        assertEquals(user.token, ClientAuthStub.INSTANCE.getUserToken());
        assertEquals("13900000001", CXUserManager.INSTANCE.getUser().mobile);

        repo.logout();
        assertEquals("", ClientAuthStub.INSTANCE.getUserToken());
        assertEquals(31101028, errorCode(repo.login("13900000001", CXChecksumUtil.INSTANCE.genMD5Checksum("wrong"))));
        BaseUser again = result(repo.login("13900000001", CXChecksumUtil.INSTANCE.genMD5Checksum("secret1")));
        assertEquals(user.userId, again.userId);
        assertEquals(again.token, ClientAuthStub.INSTANCE.getUserToken());
    }

    @Test
    public void registerRefusesAWrongSmsCode() {
        result(repo.getSmsCode(ValidateCode.REGISTER, "13900000002", "2"));
        String wrong = "000000".equals(server.smsCode("13900000002", "1")) ? "111111" : "000000";
        assertEquals(31101030, errorCode(repo.register("13900000002", "x", wrong, "1")));
    }

    @Test
    public void addedVehicleBecomesTheDefault() {
        registerNew("13900000003", "secret3");
        Car added = result(repo.addVehicle(1, 11, 111, "2020", "VIN0003", "E1", "", "沪A00003", "白", "100", 2));
        assertEquals(added.assetId, result(repo.getDefaultVehicle("")).assetId);
        assertEquals(1, result(repo.getVehicleList()).size());
        assertEquals(90001, errorCode(repo.addVehicle(1, 21, 211, "2020", "VIN0004", "", "", "", "", "", 2)));
    }

    @Test
    public void notLoggedInAnswers11010AndTheHandlerRuns() {
        registerNew("13900000004", "secret4");
        repo.logout();
        assertEquals(11010, errorCode(repo.requestUserInfo()));
        assertTrue(handledCodes.contains(11010));
    }

    @Test
    public void committedUserLabelsComeBackSelected() {
        registerNew("13900000005", "secret5");
        assertEquals(false, result(repo.checkAndFetchUserTags()).getUserSelected());
        UserLabelSelectedData service = new UserLabelSelectedData("C2", Collections.singletonList("T21"));
        result(repo.commitSelectedUserTags(new UserLabelCommitData("save", Collections.singletonList(service))));
        UserLabelRespModule labels = result(repo.checkAndFetchUserTags());
        assertTrue(labels.getUserSelected());
        assertTrue(labels.getData().get(1).getTags().get(0).getSelected());
        assertEquals(false, labels.getData().get(1).getTags().get(1).getSelected());
    }

    @Test
    public void unreachableServerGivesTheNetworkErrorCode() {
        System.setProperty(StubServer.HOST_PROPERTY, "http://127.0.0.1:9");
        try {
            assertEquals(1002, errorCode(repo.getVehicleBrands()));
        } finally {
            System.setProperty(StubServer.HOST_PROPERTY, server.url());
        }
    }

    @Test
    public void deviceRegistersOnceThenUsesTheStoredClientId() {
        String clientId = result(repo.registerDevice("2", "CXB0000", ApplicationProvider.getApplicationContext()));
        assertTrue(clientId.startsWith("C"));
        assertEquals(clientId, ClientAuthStub.INSTANCE.getClientId());
        int requests = server.log().size();
        TestObserver<String> again = repo.registerDevice("2", "CXB0000", ApplicationProvider.getApplicationContext()).test();
        again.assertValue(clientId);
        assertEquals(requests, server.log().size());
    }
}
