package com.dravotix.android.mongo.module.vehicle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravotix.android.util.CXChecksumUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.ValidateCode;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

/** Test support: the test's own repository calls, and a new account signed in on the server stand-in. */
public final class TestAccount {

    /** The password every test account is registered with (letters and digits, as the login screen asks). */
    public static final String PASSWORD = "abc12345";

    /** Runs a repository call to its first answer; the repository answers on the main looper, which the test thread holds. */
    public static <T> T now(Callable<Observable<T>> call) throws Exception {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Observable<T> answer;
        try {
            answer = call.call();
        } finally {
            RxAndroidPlugins.reset();
        }
        return answer.blockingFirst();
    }

    /** Idles the main looper until done holds (at most 10 s), then asserts that it does. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            TimeUnit.MILLISECONDS.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, done.call());
    }

    /** Waits for the application's start thread, which copies the (empty) stored session into the request header. */
    public static void awaitStart() throws Exception {
        for (int i = 0; i < 200 && !EventBus.getDefault().isRegistered(RuntimeEnvironment.getApplication()); i++) {
            Thread.sleep(50);
        }
    }

    /** Registers the number and signs it in, once the application has started. */
    public static void logIn(StubServer server, String mobile) throws Exception {
        awaitStart();
        CXRepository repo = CXRepository.INSTANCE;
        now(() -> repo.getSmsCode(ValidateCode.REGISTER, mobile, "2"));
        now(() -> repo.register(mobile, CXChecksumUtil.INSTANCE.genMD5Checksum(PASSWORD), server.smsCode(mobile, "1"), "1"));
    }

    /** Signs the number in and adds it a 2020 car of brand 1, series 11 and the model given, made the current car. */
    public static Car logInWithCar(StubServer server, String mobile, int modelId, String plate) throws Exception {
        logIn(server, mobile);
        Car car = now(() -> CXRepository.INSTANCE.addVehicle(1, 11, modelId, "2020", "", "", "", plate, "", "", 1));
        CarModule.manager().storeCar(car);
        return car;
    }
}
