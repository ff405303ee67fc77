package com.dravotix.android.mongo.module.rights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Applying for membership needs the agreement ticked; its link opens the membership agreement page; the application certifies the member;
 *  the car step's car, added there and chosen, whose licence photo is taken and read into the form, is the one the licence application is kept for;
 *  the licence screen's agreement link, the licence form's 申请认证 check and application with its photo, and a failed certification's
 *  reason with the photo tips, opened from the member page's bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class MembershipApplyTest {

    @Test
    public void agreementGatesTheApplicationAndOpensItsPage() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000070");
        com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser().bindMobile = account.mobile;
        MembershipApplyActivity apply = Robolectric.buildActivity(MembershipApplyActivity.class).setup().get();
        CheckBox agree = apply.findViewById(R.id.checkbox_agreement);
        apply.findViewById(R.id.check_tv).performClick();
        assertTrue(agree.isChecked() && apply.findViewById(R.id.btn_become).isEnabled());
        apply.findViewById(R.id.check_tv).performClick();
        assertTrue(!agree.isChecked() && !apply.findViewById(R.id.btn_become).isEnabled());

        apply.findViewById(R.id.link_agreement_tv).performClick();
        Intent next = shadowOf(apply).getNextStartedActivity();
        assertEquals(StatementActivity.class.getName(), next.getComponent().getClassName());
        StatementActivity statement = Robolectric.buildActivity(StatementActivity.class, next).setup().get();
        String url = shadowOf((WebView) statement.findViewById(R.id.hybrid_webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/html/memberJoin.html"));
        assertTrue(OldUser.page(url).contains("会员认证协议"));

        // a user with a bound phone applies with the name alone and becomes a certified member
        ((android.widget.EditText) apply.findViewById(R.id.become_name)).setText("李雷");
        apply.findViewById(R.id.check_tv).performClick();
        apply.findViewById(R.id.btn_become).performClick();
        OldUser.await(() -> shadowOf(apply).peekNextStartedActivity() != null);
        assertEquals(VehicleSelectActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, account.data.get("memberLevel"));
        assertEquals("李雷", account.realName);
    }

    @Test
    public void carAddedAtTheCarStepIsAppliedFor() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000475");
        VehicleSelectActivity cars = openCarStep(account);
        assertEquals("请点击右上角添加认证车辆", ((android.widget.TextView) cars.findViewById(R.id.tv_show_info)).getText().toString());

        // 添加: the car's series from the picker, saved after the confirmation
        OldUser.tap(cars, R.id.common_activity_title_Right_linLayout, "添加");
        Intent toAdd = shadowOf(cars).getNextStartedActivity();
        CarSettingActivity add = Robolectric.buildActivity(CarSettingActivity.class, toAdd).setup().get();
        add.findViewById(R.id.velsetting_layout).performClick();
        Intent toPick = shadowOf(add).getNextStartedActivity();
        com.dravotix.android.mongo.module.addcar.SelectCarModelActivity picker =
                Robolectric.buildActivity(com.dravotix.android.mongo.module.addcar.SelectCarModelActivity.class, toPick).setup().get();
        android.widget.ListView brands = picker.findViewById(R.id.listview);
        OldUser.await(() -> brands.getAdapter() != null && brands.getAdapter().getCount() > 0);
        brands.performItemClick(null, 0, 0);
        android.widget.ListView series = picker.findViewById(R.id.listview_01);
        OldUser.await(() -> series.getAdapter() != null && series.getAdapter().getCount() > 0);
        series.performItemClick(null, 0, 0);
        shadowOf(add).receiveResult(toPick, android.app.Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        OldUser.tap(add, R.id.vel_setting_save, "保存");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        OldUser.await(add::isFinishing);
        shadowOf(cars).receiveResult(toAdd, shadowOf(add).getResultCode(), null);

        // the car is chosen and the licence photo taken
        android.widget.ListView list = cars.findViewById(R.id.lv_car_for_member);
        OldUser.await(() -> list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0);
        android.view.View row = list.getChildAt(0);
        java.util.ArrayList<android.view.View> named = new java.util.ArrayList<>();
        row.findViewsWithText(named, "名爵  MG ZS", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertTrue(row.isShown() && !named.isEmpty());
        row.performClick();
        OldUser.tap(cars, R.id.vel_setting_add, "完成");
        AnalyzeCertificateActivity licence = Robolectric.buildActivity(AnalyzeCertificateActivity.class, shadowOf(cars).getNextStartedActivity()).setup().get();
        OldUser.tap(licence, R.id.upload_driver, "上传行驶证");
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(licence).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(licence).getNextStartedActivity().getAction());
        android.net.Uri output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = new java.io.FileOutputStream(new java.io.File(licence.getCacheDir(), output.getLastPathSegment()))) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(licence).receiveResult(camera.intent, android.app.Activity.RESULT_OK, new Intent());
        OldUser.await(() -> shadowOf(licence).peekNextStartedActivity() != null);

        // the form, read from the licence, is completed and applied for
        FinishApplyActivity form = Robolectric.buildActivity(FinishApplyActivity.class, shadowOf(licence).getNextStartedActivity()).setup().get();
        assertEquals("李雷", ((android.widget.EditText) form.findViewById(R.id.edCarName)).getText().toString());
        ((android.widget.EditText) form.findViewById(R.id.edCarNumber)).setText("沪A12345");
        ((android.widget.EditText) form.findViewById(R.id.edCarVIN)).setText("LSVAA4182E2123456");
        ((android.widget.EditText) form.findViewById(R.id.edCarEngineNo)).setText("E12345");
        OldUser.tap(form, R.id.edCarRegisterDate, "请选择注册日期");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        OldUser.tap(form, R.id.edCarGetDate, "请选择发证日期");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        OldUser.tap(form, R.id.bottom_btn, "申请认证");
        OldUser.await(form::isFinishing);
        assertEquals("申请认证成功!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        java.util.Map<?, ?> application = (java.util.Map<?, ?>) account.data.get("certification");
        assertEquals("2", application.get("state"));
        assertEquals("沪A12345", application.get("carNo"));
        assertEquals("2", com.dravotix.android.mongo.service.MongoServiceMediator.sharedInstance()
                .getUserVelModelInfo(account.userId).getResponse().get(0).velCertificationState);
    }

    /** A user with no car yet who taps 完成 on the car step stays there. */
    @Test
    public void carStepWithoutACarStaysOnDone() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000476");
        VehicleSelectActivity cars = openCarStep(account);
        OldUser.tap(cars, R.id.vel_setting_add, "完成");
        assertEquals(null, shadowOf(cars).getNextStartedActivity());
    }

    /** The licence photo is read even when the screen was recreated while the camera was open. */
    @Test
    public void licencePhotoIsReadAfterTheScreenIsRecreated() throws Exception {
        OldUser.signIn(StubServer.start(), "13700000477");
        org.robolectric.android.controller.ActivityController<AnalyzeCertificateActivity> licence =
                Robolectric.buildActivity(AnalyzeCertificateActivity.class).setup();
        OldUser.tap(licence.get(), R.id.upload_driver, "上传行驶证");
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(licence.get()).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(licence.get()).getNextStartedActivity().getAction());
        android.net.Uri output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = new java.io.FileOutputStream(new java.io.File(licence.get().getCacheDir(), output.getLastPathSegment()))) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        licence.recreate();
        shadowOf(licence.get()).receiveResult(camera.intent, android.app.Activity.RESULT_OK, new Intent());
        // the photo is sent to be read and the reply leads on
        OldUser.await(() -> shadowOf(licence.get()).peekNextStartedActivity() != null);
        assertTrue(shadowOf(licence.get()).peekNextStartedActivity() != null);
    }

    /** When adding a car fails, the user can add it again. */
    @Test
    public void carIsAddedAgainAfterAFailedAdd() throws Exception {
        OldUser.signIn(StubServer.start(), "13700000478");
        CarSettingActivity add = Robolectric.buildActivity(CarSettingActivity.class).setup().get();
        com.dravotix.android.mongo.service.models.VelModels model = new com.dravotix.android.mongo.service.models.VelModels();
        model.velBrandId = 99999;
        add.findViewById(R.id.velsetting_layout).performClick();
        Intent toPick = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(toPick, android.app.Activity.RESULT_OK, new Intent().putExtra("VEL_MODEL", model));
        OldUser.tap(add, R.id.vel_setting_save, "保存");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        OldUser.await(() -> !progress.isShowing());
        // the server knows no such car; the user picks one it knows and confirms again
        com.dravotix.android.mongo.service.models.VelModels known = new com.dravotix.android.mongo.service.models.VelModels();
        known.velBrandId = 1;
        known.velSeriesId = 11;
        shadowOf(add).receiveResult(toPick, android.app.Activity.RESULT_OK, new Intent().putExtra("VEL_MODEL", known));
        OldUser.tap(add, R.id.vel_setting_save, "保存");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        OldUser.await(add::isFinishing);
        assertTrue(add.isFinishing());
    }

    @Test
    public void licenceScreenLinksTheAgreement() throws Exception {
        OldUser.signIn(StubServer.start(), "13700000470");
        AnalyzeCertificateActivity licence = Robolectric.buildActivity(AnalyzeCertificateActivity.class).setup().get();
        OldUser.tap(licence, R.id.link_agreement, "会员认证协议");
        assertEquals(StatementActivity.class.getName(), shadowOf(licence).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void licenceFormChecksThePlateOnApplying() throws Exception {
        OldUser.signIn(StubServer.start(), "13700000471");
        com.dravotix.android.mongo.service.models.BecomeMemberInfo read = new com.dravotix.android.mongo.service.models.BecomeMemberInfo();
        read.userName = "李雷";
        read.carVin = "LSVAA4182E2123456";
        read.engineNo = "E12345";
        read.carNo = "沪A1234";
        com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().setBecomeMemberInfo(read);
        // the licence screen hands its photo on as it does after reading the licence
        AnalyzeCertificateActivity licence = Robolectric.buildActivity(AnalyzeCertificateActivity.class).setup().get();
        java.util.HashMap<String, Object> photo = new java.util.HashMap<>();
        photo.put(AnalyzeCertificateActivity.PARAM_IMAGE_PATH, java.io.File.createTempFile("licence", ".jpg").getPath());
        com.dravotix.android.spruce.a.ActivityRouter.xNext(licence, FinishApplyActivity.class, photo, MembershipApplyActivity.RightsReQuestCode);
        FinishApplyActivity form = Robolectric.buildActivity(FinishApplyActivity.class, shadowOf(licence).getNextStartedActivity()).setup().get();
        assertEquals("李雷", ((android.widget.EditText) form.findViewById(R.id.edCarName)).getText().toString());
        OldUser.tap(form, R.id.bottom_btn, "申请认证");
        assertEquals("请输入正确车牌号码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void licenceFormAppliesWithItsPhoto() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000473");
        com.dravotix.android.mongo.service.models.UserVelModelInfo car =
                com.dravotix.android.mongo.service.MongoServiceMediator.sharedInstance().setVelModelReturnCar(account.userId, 1, 11, 0, "沪A12345", "1").getResponse();
        // the car chosen and the licence as read, as the screens before hand them on
        com.dravotix.android.mongo.service.models.BecomeMemberInfo read = new com.dravotix.android.mongo.service.models.BecomeMemberInfo();
        read.carAssetId = String.valueOf(car.velModels.velAssetId);
        read.userName = "李雷";
        read.carVin = "LSVAA4182E2123456";
        read.engineNo = "E12345";
        read.carNo = "沪A12345";
        read.regisDate = "2018-5-1";
        read.signDate = "2018-5-2";
        com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().setBecomeMemberInfo(read);
        java.io.File photo = java.io.File.createTempFile("licence", ".jpg");
        java.nio.file.Files.write(photo.toPath(), "JPEG licence".getBytes());
        AnalyzeCertificateActivity licence = Robolectric.buildActivity(AnalyzeCertificateActivity.class).setup().get();
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put(AnalyzeCertificateActivity.PARAM_IMAGE_PATH, photo.getPath());
        com.dravotix.android.spruce.a.ActivityRouter.xNext(licence, FinishApplyActivity.class, params, MembershipApplyActivity.RightsReQuestCode);
        FinishApplyActivity form = Robolectric.buildActivity(FinishApplyActivity.class, shadowOf(licence).getNextStartedActivity()).setup().get();
        OldUser.tap(form, R.id.bottom_btn, "申请认证");
        OldUser.await(form::isFinishing);
        assertEquals("申请认证成功!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(form).getResultCode());
        java.util.Map<?, ?> application = (java.util.Map<?, ?>) account.data.get("certification");
        assertEquals("2", application.get("state"));
        assertEquals("LSVAA4182E2123456", application.get("vinCode"));
        assertEquals("JPEG licence", OldUser.page(application.get("picUrl").toString()));
        assertEquals("2", com.dravotix.android.mongo.service.MongoServiceMediator.sharedInstance()
                .getUserVelModelInfo(account.userId).getResponse().get(0).velCertificationState);
    }

    @Test
    public void failedCertificationShowsItsReasonAndTips() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000472");
        account.data.put("certificationFailed", "行驶证照片模糊");
        // the member rights page's link to a failed certification (bridge redirect identify_failed) opens the result page
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.dravotix.android.spruce.a.ActivityRouter.xNext(host, RightsActivity.class, null, com.dravotix.android.spruce.a.ActivityRouter.REQUEST_WITHOUT);
        RightsActivity rights = Robolectric.buildActivity(RightsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView page = rights.findViewById(R.id.hybrid_webview);
        String call = "{\"name\":\"redirect\",\"callbackId\":\"cb1\",\"param\":{\"text\":\"identify_failed\"}}";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "lb://" + java.net.URLEncoder.encode(java.net.URLEncoder.encode(call, "UTF-8"), "UTF-8"));
        MembershipApplyActivity apply = Robolectric.buildActivity(MembershipApplyActivity.class, shadowOf(rights).getNextStartedActivity()).setup().get();
        ProgressForApplyActivity result = Robolectric.buildActivity(ProgressForApplyActivity.class, shadowOf(apply).getNextStartedActivity()).setup().get();
        android.widget.TextView message = result.findViewById(R.id.tv_show_msg);
        OldUser.await(() -> message.getText().toString().contains("行驶证照片模糊"));
        assertTrue(message.getText().toString(), message.getText().toString().contains("行驶证照片模糊"));
        assertTrue(result.findViewById(R.id.rightFailureLayout).isShown());
        assertEquals("请拍摄行驶证正页，四角完整", ((android.widget.TextView) result.findViewById(R.id.tvCaptureTips1)).getText().toString());
        OldUser.tap(result, R.id.btn_again, "重新认证");
        assertEquals(MembershipApplyActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /** The signed-in user with a bound phone applies by name and reaches the car step, whose hint has loaded. */
    private static VehicleSelectActivity openCarStep(StubServer.Account account) throws Exception {
        com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser().bindMobile = account.mobile;
        MembershipApplyActivity apply = Robolectric.buildActivity(MembershipApplyActivity.class).setup().get();
        ((android.widget.EditText) apply.findViewById(R.id.become_name)).setText("李雷");
        apply.findViewById(R.id.check_tv).performClick();
        OldUser.tap(apply, R.id.btn_become, "成为会员");
        OldUser.await(() -> shadowOf(apply).peekNextStartedActivity() != null);
        VehicleSelectActivity cars = Robolectric.buildActivity(VehicleSelectActivity.class, shadowOf(apply).getNextStartedActivity()).setup().get();
        android.widget.TextView hint = cars.findViewById(R.id.tv_show_info);
        OldUser.await(() -> hint.getText().length() > 0);
        return cars;
    }
}
