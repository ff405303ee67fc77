package com.dravotix.android.mongo.module.uauth;

import static com.dravotix.android.mongo.module.web.Page.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.vehicle.CarModule;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Quick login with the SMS code the server sends; the page closes signed in and takes along a car picked as a guest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class QuickLoginActivityTest {

    /** Signs the number in on the quick-login page with the code the server texts; the page closes signed in. */
    static QuickLoginActivity signIn(String mobile) throws Exception {
        StubServer server = AccountPages.start();
        QuickLoginActivity page = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.quick_login_mobile_phone)).setText(mobile);
        String code = AccountPages.smsCode(server, page.findViewById(R.id.quick_login_getcode), mobile, "3");
        ((EditText) page.findViewById(R.id.quick_login_phonecode)).setText(code);
        page.findViewById(R.id.checkbox_agreement).performClick();
        page.findViewById(R.id.quick_login_submit).performClick();
        await(() -> page.isFinishing() ? page : null);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(CXBUserCenter.getInstance().isLogin());
        return page;
    }

    @Test
    public void smsCodeSignsIn() throws Exception {
        signIn("13900000620");
    }

    /** A car picked before signing in (model known, not on the server) is added to the new account and becomes its current car. */
    @Test
    public void carPickedAsGuestIsUploaded() throws Exception {
        Car guest = new Car();
        guest.velBrandId = 1;
        guest.velSeriesId = 11;
        guest.velModelId = 111;
        guest.carYear = "2020";
        guest.carMdmId = 11100;
        guest.isDefault = 1;
        CarModule.manager().storeCar(guest);
        signIn("13900000623");
        List<Car> cars = TestAccount.now(CXRepository.INSTANCE::getVehicleList);
        assertEquals(1, cars.size());
        TestAccount.await(() -> CarModule.manager().getCurrentCar().assetId == cars.get(0).assetId);
    }
}
