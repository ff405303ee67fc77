package com.dravotix.android.mongo.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.event.CurrentCityChangedEvent;
import com.dravotix.android.mongo.module.city.CityManager;
import com.dravotix.android.util.rx.RxBus;
import com.dravotix.android.mongo.module.counter.CheckoutCounterActivity;
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity;
import com.dravotix.android.mongo.module.user.UserManager;
import com.dravotix.android.mongo.module.vehicle.CarModule;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.android.mongo.base.hybrid.actions.QrCodeActions;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import stubserver.StubServer;

/** The bridge jobs a page drives in the web screen: it posts as a page does and reads the reply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class WebBridgeJobsTest {
    private WebActivity page;

    @Before
    public void setUp() {
        StubServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebUtil.openWebPageByUrl(from, "http://127.0.0.1/cx/cxj/web/");
        page = Robolectric.buildActivity(WebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private String reply(String callbackId) throws Exception {
        return Page.await(() -> {
            String js = shadowOf(page.webview).getLastEvaluatedJavascript();
            return js != null && js.contains("\"callbackId\":\"" + callbackId + "\"") ? js : null;
        });
    }

    /** getLocation answers with the device's fix and the located city's code. */
    @Test
    public void locationAnswersWithTheFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Page.post(page.webview, "{\"callbackId\":\"l1\",\"name\":\"cxjapp.getLocation\",\"param\":{}}");
        String reply = reply("l1");
        assertTrue(reply, reply.contains("\"errorCode\":\"0\"") && reply.contains("31.2") && reply.contains("121.5"));
        assertTrue(reply, reply.contains("\"cityCode\":\"310100\""));
    }

    /** camera lets the user pick a picture and answers with it as a Base64 JPEG; a file that is no picture fails. */
    @Test
    public void cameraAnswersWithThePickedPicture() throws Exception {
        Page.post(page.webview, "{\"callbackId\":\"m1\",\"name\":\"camera\",\"param\":{}}");
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        String reply = reply("m1");
        assertTrue(reply, reply.contains("\"errorCode\":\"0\"") && reply.contains("\"text\":\"/9j/"));

        Page.post(page.webview, "{\"callbackId\":\"m2\",\"name\":\"camera\",\"param\":{}}");
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(page.getCacheDir(), "notes.txt"))));
        assertTrue(reply("m2").contains("\"errorCode\":\"-1\""));
    }

    /** cxjapp.share shows the share sheet; the page hears which target was tapped. */
    @Test
    public void shareShowsTheSheetAndReportsTheTap() throws Exception {
        Page.post(page.webview, "{\"callbackId\":\"s1\",\"name\":\"cxjapp.share\",\"param\":"
                + "{\"wx\":{\"url\":\"http://127.0.0.1/a\",\"title\":\"t\",\"content\":\"c\",\"imgUrl\":\"\"}}}");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.dialog_share_weixin_iv).performClick();
        String reply = reply("s1");
        assertTrue(reply, reply.contains("\"clickId\":1"));
    }

    /** checkoutcounter opens the checkout counter; its result goes back to the page, a cancel as cancelled. */
    @Test
    public void payOpensTheCheckoutAndReturnsItsResult() throws Exception {
        Page.post(page.webview, "{\"callbackId\":\"p1\",\"name\":\"checkoutcounter\",\"param\":{\"orderId\":\"A100\",\"txnAmount\":\"12.00\"}}");
        Intent checkout = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CheckoutCounterActivity.class.getName(), checkout.getComponent().getClassName());
        assertTrue(String.valueOf(checkout.getExtras()), String.valueOf(checkout.getExtras()).contains("A100"));
        shadowOf(page).receiveResult(checkout, Activity.RESULT_OK,
                new Intent().putExtra("result_code", "0").putExtra("returnUrl", "http://127.0.0.1/done"));
        String reply = reply("p1");
        assertTrue(reply, reply.contains("\"errorCode\":\"0\"") && reply.contains("127.0.0.1/done"));

        Page.post(page.webview, "{\"callbackId\":\"p2\",\"name\":\"checkoutcounter\",\"param\":{\"orderId\":\"A101\"}}");
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(reply("p2").contains("\"errorCode\":\"1\""));
    }

    private File picture() throws Exception {
        File picture = new File(page.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picture;
    }

    /** uploadImage (camera and storage granted) uploads the picked picture, the page gets its server address; onlyCamera answers with the photo. */
    @Test
    public void uploadImageSendsThePictureAndOnlyCameraAnswersWithThePhoto() throws Exception {
        TestAccount.logIn(StubServer.start(), "13900000801");
        UserManager.handleGetUserInfoSuccessed(TestAccount.now(CXRepository.INSTANCE::requestUserInfo));
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Page.post(page.webview, "{\"callbackId\":\"i1\",\"name\":\"uploadImage\",\"param\":{}}");
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        String reply = reply("i1");
        assertTrue(reply, reply.contains("\"errorCode\":\"0\"") && reply.contains("/files/avatar-"));

        Page.post(page.webview, "{\"callbackId\":\"o1\",\"name\":\"onlyCamera\",\"param\":{}}");
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        reply = reply("o1");
        assertTrue(reply, reply.contains("\"errorCode\":\"0\"") && reply.contains("\"text\":\"/9j/"));
    }

    /** cxjapp.login opens the sign-in page for a guest; for a signed-in user it answers with the user and the current car. */
    @Test
    public void loginOpensTheSignInPageOrAnswersWithTheUserAndCar() throws Exception {
        Page.post(page.webview, "{\"callbackId\":\"u1\",\"name\":\"cxjapp.login\",\"param\":{}}");
        assertEquals(QuickLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        Car car = TestAccount.logInWithCar(StubServer.start(), "13900000802", 111, "沪A10802");
        UserManager.handleGetUserInfoSuccessed(TestAccount.now(CXRepository.INSTANCE::requestUserInfo));
        Page.post(page.webview, "{\"callbackId\":\"u2\",\"name\":\"cxjapp.login\",\"param\":{}}");
        String reply = reply("u2");
        assertTrue(reply, reply.contains("\"errorCode\":\"0\"") && reply.contains("13900000802")
                && reply.contains("\"assetId\":" + car.assetId));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    /** cxjapp.changeCity makes the page's city the app's city and tells the app; the same city again tells nobody. */
    @Test
    public void changeCitySetsTheAppsCityAndTellsTheApp() throws Exception {
        java.util.List<CurrentCityChangedEvent> heard = new java.util.ArrayList<>();
        io.reactivex.disposables.Disposable d = RxBus.INSTANCE.toObservable(CurrentCityChangedEvent.class).subscribe(heard::add);
        Page.post(page.webview, "{\"callbackId\":\"y1\",\"name\":\"cxjapp.changeCity\",\"param\":{\"cityCode\":\"320500\",\"cityName\":\"苏州市\"}}");
        assertTrue(reply("y1").contains("\"errorCode\":\"0\""));
        assertEquals("320500", CityManager.getCurrentCity().cityCode);
        Page.post(page.webview, "{\"callbackId\":\"y2\",\"name\":\"cxjapp.changeCity\",\"param\":{\"cityCode\":\"320500\",\"cityName\":\"苏州市\"}}");
        reply("y2");
        d.dispose();
        assertEquals(1, heard.size());
    }

    /** qrcode (and barcode) opens the scanner; the scanned link goes back to the page. */
    @Test
    public void qrcodeOpensTheScannerAndAnswersWithTheCode() throws Exception {
        Page.post(page.webview, "{\"callbackId\":\"q1\",\"name\":\"barcode\",\"param\":{}}");
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(QrCodeActions.QrCode.CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        QrCodeActions.QrCode.CaptureActivity scanner = Robolectric.buildActivity(QrCodeActions.QrCode.CaptureActivity.class, scan.intent).create().get();
        assertTrue(scanner.onCapture(3, "https://m.example.com/activity/2"));
        shadowOf(page).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        String reply = reply("q1");
        assertTrue(reply, reply.contains("\"errorCode\":\"0\"") && reply.contains("https://m.example.com/activity/2"));
    }

    /** initVehicle adds a car for a user without one (the car module, type 101) and keeps it as the current car; carInfo answers with it; switchVehicle opens the car list. */
    @Test
    @SuppressWarnings("rawtypes")
    public void carCallsAnswerWithTheCurrentCar() throws Exception {
        TestAccount.logIn(StubServer.start(), "13900000803");
        Page.post(page.webview, "{\"callbackId\":\"v1\",\"name\":\"initVehicle\",\"param\":{\"bizType\":\"1\"}}");
        ShadowActivity.IntentForResult add = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(101, ((HashMap) add.intent.getSerializableExtra("CarModule")).get(CarModule.INTENT_EXTRA_KEY_BIZ_TYPE));
        Car added = TestAccount.now(() -> CXRepository.INSTANCE.addVehicle(1, 11, 111, "2020", "", "", "", "沪A10803", "", "", 1));
        shadowOf(page).receiveResult(add.intent, Activity.RESULT_OK, new Intent().putExtra(CarModule.INTENT_EXTRA_KEY_BIZ_PARAM_CAR, added));
        assertTrue(reply("v1").contains("\"assetId\":" + added.assetId));
        assertEquals(added.assetId, CarModule.manager().getCurrentCar().assetId);

        // carInfo: the car module hands back the current car
        Page.post(page.webview, "{\"callbackId\":\"v2\",\"name\":\"carInfo\",\"param\":{\"text\":\"\"}}");
        ShadowActivity.IntentForResult info = shadowOf(page).getNextStartedActivityForResult();
        CarModule module = Robolectric.buildActivity(CarModule.class, info.intent).setup().get();
        shadowOf(page).receiveResult(info.intent, shadowOf(module).getResultCode(), shadowOf(module).getResultIntent());
        String reply = reply("v2");
        assertTrue(reply, reply.contains("\"errorCode\":\"0\"") && reply.contains("\"assetId\":" + added.assetId) && reply.contains("\"UID\""));

        Page.post(page.webview, "{\"callbackId\":\"v3\",\"name\":\"switchVehicle\",\"param\":{\"bizType\":\"1\"}}");
        ShadowActivity.IntentForResult list = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(102, ((HashMap) list.intent.getSerializableExtra("CarModule")).get(CarModule.INTENT_EXTRA_KEY_BIZ_TYPE));
        shadowOf(page).receiveResult(list.intent, Activity.RESULT_CANCELED, null);
        assertTrue(reply("v3").contains("\"errorCode\":\"1\""));
    }
}
