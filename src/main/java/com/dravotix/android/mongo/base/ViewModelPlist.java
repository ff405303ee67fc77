/*
 * Builds a static table from activity class names to the class names of their view models, filled
 * once when the class is first initialised. Keys and values both come from Class.getName(), so a
 * lookup must use the same fully qualified form; for example, LoginActivity.class.getName() finds
 * LoginViewModel's name. Several activities share one view model name, and two pairs are written
 * twice with identical values.
 */
package com.dravotix.android.mongo.base;

import com.dravotix.android.mongo.controller.MongoMainActivity;
import com.dravotix.android.mongo.controller.SplashActivity;
import com.dravotix.android.mongo.controller.assistance.AssistanceActivity;
import com.dravotix.android.mongo.controller.assistance.InsCorpActivity;
import com.dravotix.android.mongo.controller.datasetting.ChangePwdActivity;
import com.dravotix.android.mongo.controller.datasetting.ForgetPwdActivity;
import com.dravotix.android.mongo.controller.event.EventActivity;
import com.dravotix.android.mongo.controller.event.EventDetailActivity;
import com.dravotix.android.mongo.controller.grape.CouponActiveActivity;
import com.dravotix.android.mongo.controller.grape.CouponActivity;
import com.dravotix.android.mongo.module.guide.GuideActivity;
import com.dravotix.android.mongo.controller.login.LoginActivity;
import com.dravotix.android.mongo.module.login.ui.ProtocolActivity;
import com.dravotix.android.mongo.controller.login.RegisterActivity;
import com.dravotix.android.mongo.controller.messages.MessagesActivity;
import com.dravotix.android.mongo.controller.messages.MessagesDetailActivity;
import com.dravotix.android.mongo.controller.model.AboutUsViewModel;
import com.dravotix.android.mongo.controller.model.AddBoxesModel;
import com.dravotix.android.mongo.controller.model.AdjustKmModel;
import com.dravotix.android.mongo.controller.model.AssistanceViewModel;
import com.dravotix.android.mongo.controller.model.BecomeMemberViewModel;
import com.dravotix.android.mongo.controller.model.BindCarsModel;
import com.dravotix.android.mongo.controller.model.BindPhoneNumViewModel;
import com.dravotix.android.mongo.controller.model.CarForMemberViewModel;
import com.dravotix.android.mongo.controller.model.ChangeNameViewModel;
import com.dravotix.android.mongo.controller.model.ChangePwdViewModel;
import com.dravotix.android.mongo.controller.model.ChooseVelViewModel;
import com.dravotix.android.mongo.controller.model.CityChangeViewModel;
import com.dravotix.android.mongo.controller.model.CouponActiveViewModel;
import com.dravotix.android.mongo.controller.model.CouponViewModel;
import com.dravotix.android.mongo.controller.model.CreditsWebViewModel;
import com.dravotix.android.mongo.controller.model.DataSyncModel;
import com.dravotix.android.mongo.controller.model.EventDetailViewModel;
import com.dravotix.android.mongo.controller.model.EventViewModel;
import com.dravotix.android.mongo.controller.model.FaqViewModel;
import com.dravotix.android.mongo.controller.model.FeedBackViewModel;
import com.dravotix.android.mongo.controller.model.FollowCXHWebViewModel;
import com.dravotix.android.mongo.controller.model.ForgetPwdViewModel;
import com.dravotix.android.mongo.controller.model.GuideViewModel;
import com.dravotix.android.mongo.controller.model.InscorpViewModel;
import com.dravotix.android.mongo.controller.model.InvitationCodeViewModel;
import com.dravotix.android.mongo.controller.model.InviteFriendViewModel;
import com.dravotix.android.mongo.controller.model.LoginViewModel;
import com.dravotix.android.mongo.controller.model.MainViewModel;
import com.dravotix.android.mongo.controller.model.MemberJoinViewModel;
import com.dravotix.android.mongo.controller.model.MemberMissionViewModel;
import com.dravotix.android.mongo.controller.model.MessagesDetailViewModel;
import com.dravotix.android.mongo.controller.model.MessagesViewModel;
import com.dravotix.android.mongo.controller.model.ModifyNicknameViewModel;
import com.dravotix.android.mongo.controller.model.CXHomeViewModel;
import com.dravotix.android.mongo.controller.model.MongoCaptureModel;
import com.dravotix.android.mongo.controller.web.CXHomeWebViewActivity;
import com.dravotix.android.mongo.controller.web.HotelRightsWebActivity;
import com.dravotix.android.mongo.controller.model.HotelRightsViewModel;
import com.dravotix.android.mongo.controller.model.MyCarListViewModel;
import com.dravotix.android.mongo.controller.model.MyCarViewModel;
import com.dravotix.android.mongo.controller.model.MyCenterViewModel;
import com.dravotix.android.mongo.controller.model.PeccancyViewModel;
import com.dravotix.android.mongo.controller.model.PersonalInfoSettingsViewModel;
import com.dravotix.android.mongo.controller.model.ProtocolViewModel;
import com.dravotix.android.mongo.controller.model.RegisterViewModel;
import com.dravotix.android.mongo.controller.model.RightsViewModel;
import com.dravotix.android.mongo.controller.model.SelectionResultForPeccancyViewModel;
import com.dravotix.android.mongo.controller.model.SettingsViewModel;
import com.dravotix.android.mongo.controller.model.ShowResultViewModel;
import com.dravotix.android.mongo.controller.model.ShowUsePeccanyViewModel;
import com.dravotix.android.mongo.controller.model.SplashViewModel;
import com.dravotix.android.mongo.controller.model.UnbindObdViewModel;
import com.dravotix.android.mongo.controller.model.VelSettiingViewModel;
import com.dravotix.android.mongo.controller.model.VelinfoDetailViewModel;
import com.dravotix.android.mongo.controller.model.VelinfoViewModel;
import com.dravotix.android.mongo.controller.mycenter.AboutUsActivity;
import com.dravotix.android.mongo.controller.mycenter.AddBoxesActivity;
import com.dravotix.android.mongo.controller.mycenter.AdjustKmActivity;
import com.dravotix.android.mongo.controller.mycenter.BindCarsActivity;
import com.dravotix.android.mongo.controller.mycenter.BindPhoneNumActivity;
import com.dravotix.android.mongo.controller.mycenter.ChangeNameActivity;
import com.dravotix.android.mongo.controller.mycenter.CreditsWebActivity;
import com.dravotix.android.mongo.controller.mycenter.DataSyncActivity;
import com.dravotix.android.mongo.controller.mycenter.FaqActivity;
import com.dravotix.android.mongo.controller.mycenter.FeedBackActivity;
import com.dravotix.android.mongo.controller.mycenter.FollowCXHWebActivity;
import com.dravotix.android.mongo.controller.mycenter.InvitationCodeActivity;
import com.dravotix.android.mongo.controller.mycenter.InviteFriendActivity;
import com.dravotix.android.mongo.controller.mycenter.ModifyNickNameActivity;
import com.dravotix.android.mongo.controller.mycenter.MyCarActivity;
import com.dravotix.android.mongo.controller.mycenter.MyCarListActivity;
import com.dravotix.android.mongo.controller.mycenter.MyCenterActivity;
import com.dravotix.android.mongo.controller.mycenter.PersonalInfoSettingsActivity;
import com.dravotix.android.mongo.controller.mycenter.SettingsActivity;
import com.dravotix.android.mongo.controller.mycenter.UnbindObdActivity;
import com.dravotix.android.mongo.controller.mycenter.UnbindObdInfoActivity;
import com.dravotix.android.mongo.controller.mycenter.UnbindObdVerifyActivity;
import com.dravotix.android.mongo.controller.peccancy.CityChangeActivity;
import com.dravotix.android.mongo.controller.peccancy.PeccancyActivity;
import com.dravotix.android.mongo.controller.peccancy.SelectionResultForPeccancyActivity;
import com.dravotix.android.mongo.controller.peccancy.ShowUsePeccanyActivity;
import com.dravotix.android.mongo.controller.rights.BecomeMemberActivity;
import com.dravotix.android.mongo.controller.rights.CarForMemberActivity;
import com.dravotix.android.mongo.controller.rights.MemberJoinActivity;
import com.dravotix.android.mongo.controller.rights.MemberMissionActivity;
import com.dravotix.android.mongo.controller.rights.RightsActivity;
import com.dravotix.android.mongo.controller.oil.OilDetailActivity;
import com.dravotix.android.mongo.controller.oil.OilListActivity;
import com.dravotix.android.mongo.controller.map.CXBMapActivity;
import com.dravotix.android.mongo.module.grape.coupon.GicCouponActivity;
import com.dravotix.android.mongo.controller.grape.model.GicCouponViewModel;
import com.dravotix.android.mongo.controller.grape.model.OrderMainViewModel;
import com.dravotix.android.mongo.module.grape.order.OrderActivity;
import com.dravotix.android.mongo.controller.map.NaviRouteActivity;
import com.dravotix.android.mongo.controller.model.MapViewModel;
import com.dravotix.android.mongo.controller.model.NaviRouteViewModel;
import com.dravotix.android.mongo.controller.model.OilDetailViewModel;
import com.dravotix.android.mongo.controller.model.OilListViewModel;
import com.dravotix.android.mongo.controller.rights.RightsWebActivity;
import com.dravotix.android.mongo.controller.rights.ShowResultActivity;
import com.dravotix.android.mongo.controller.velinfo.VelinfoActivity;
import com.dravotix.android.mongo.controller.velinfo.VelinfoDetailActivity;
import com.dravotix.android.mongo.controller.velinfo.velsetting.ChooseVelActivity;
import com.dravotix.android.mongo.controller.velinfo.velsetting.VelSettingActivity;

import com.dravotix.android.mongo.controller.car.BindingActivity;
import com.dravotix.android.mongo.controller.car.CarActivity;
import com.dravotix.android.mongo.controller.car.MyCarDetialActivity;
import com.dravotix.android.mongo.controller.car.RegulationActivity;
import com.dravotix.android.mongo.controller.model.BMUploadImageFailedModel;
import com.dravotix.android.mongo.controller.model.CarViewModel;
import com.dravotix.android.mongo.controller.model.MyCarDetailViewModel;
import com.dravotix.android.mongo.controller.model.NewPeccancyViewModel;
import com.dravotix.android.mongo.controller.model.OBDBoxViewModel;
import com.dravotix.android.mongo.controller.model.PeccancyPayViewModel;
import com.dravotix.android.mongo.controller.model.SelectCarNoViewModel;
import com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity;
import com.dravotix.android.mongo.controller.peccancy.NewPeccancyActivity;
import com.dravotix.android.mongo.controller.peccancy.PeccancyPayActivity;
import com.dravotix.android.mongo.controller.peccancy.SelectCarNoActivity;
import com.dravotix.android.mongo.controller.rights.BMUploadImageFailedActivity;

import java.util.HashMap;

/**
 * Has no instance state; everything it offers is the static map, filled by the static block.
 */
public class ViewModelPlist {
    /**
     * Public, static and mutable, so a put from anywhere else would change the mapping for the
     * whole process. Get returns null for an activity with no entry, so readers must handle
     * unregistered screens.
     */
    public static HashMap<String, String> hashMap = new HashMap<String, String>();

    static {
        // This is the one key written as a string literal, not a class reference. The compiler
        // therefore does not check that this class exists, and renaming it would leave the entry
        // unmatched. It maps to the same base view model as MongoBaseActivity below.
        hashMap.put("com.dravotix.android.mongo.test.MongoServiceMediatorTest", MongoViewModel.class.getName());
        // MongoBaseActivity and MongoViewModel are not imported, so they must resolve from this
        // class's own package.
        hashMap.put(MongoBaseActivity.class.getName(), MongoViewModel.class.getName());
        // Each value is a class name held as a String, so the code reading the table has to turn
        // the name back into a class itself. The .class references make the compiler confirm that
        // every named class exists.
        hashMap.put(MongoMainActivity.class.getName(), MainViewModel.class.getName());
        // Values need not be distinct from keys' packages. Here the key is in
        // controller.assistance and the value in controller.model.
        hashMap.put(AssistanceActivity.class.getName(), AssistanceViewModel.class.getName());

        // Datasetting
        hashMap.put(LoginActivity.class.getName(), LoginViewModel.class.getName());
        // From here through ChangePwdActivity, each activity has a view model class of its own,
        // with no sharing.
        hashMap.put(RegisterActivity.class.getName(), RegisterViewModel.class.getName());
        // ProtocolActivity is imported from module.login.ui, not controller.login. Its key is
        // still its own fully qualified name, so a lookup must use that package.
        hashMap.put(ProtocolActivity.class.getName(), ProtocolViewModel.class.getName());
        hashMap.put(ForgetPwdActivity.class.getName(), ForgetPwdViewModel.class.getName());
        // Keys are unique per activity class. A second put for the same activity would silently
        // replace this value.
        hashMap.put(ChangePwdActivity.class.getName(), ChangePwdViewModel.class.getName());

        // peccancy
        hashMap.put(PeccancyActivity.class.getName(), PeccancyViewModel.class.getName());

        // inscorp
        hashMap.put(InsCorpActivity.class.getName(), InscorpViewModel.class.getName());

        // rights
        hashMap.put(RightsActivity.class.getName(), RightsViewModel.class.getName());
        // Shares RightsViewModel with RightsActivity. The table records only a class name, so
        // whether the two screens share an instance is decided by the code that reads it.
        hashMap.put(RightsWebActivity.class.getName(), RightsViewModel.class.getName());

        // CityChangeActivity gets its own CityChangeViewModel, distinct from PeccancyViewModel.
        hashMap.put(CityChangeActivity.class.getName(), CityChangeViewModel.class.getName());

        // This same pair is put again further down. A HashMap put on an existing key replaces the
        // value, and both values are the same, so the later put leaves the table unchanged.
        hashMap.put(SelectionResultForPeccancyActivity.class.getName(), SelectionResultForPeccancyViewModel.class.getName());

        // velsetting
        hashMap.put(VelSettingActivity.class.getName(), VelSettiingViewModel.class.getName());
        // ChooseVelActivity has its own ChooseVelViewModel, separate from the VelSettiingViewModel
        // used by VelSettingActivity just above.
        hashMap.put(ChooseVelActivity.class.getName(), ChooseVelViewModel.class.getName());

        // messages
        hashMap.put(MessagesActivity.class.getName(), MessagesViewModel.class.getName());
        // The message list and message detail screens map to two different view model classes.
        hashMap.put(MessagesDetailActivity.class.getName(), MessagesDetailViewModel.class.getName());

        // event
        hashMap.put(EventActivity.class.getName(), EventViewModel.class.getName());

        // velinfo
        hashMap.put(VelinfoActivity.class.getName(), VelinfoViewModel.class.getName());

        // my center 我的
        hashMap.put(MyCenterActivity.class.getName(), MyCenterViewModel.class.getName());
        // SettingsActivity gets SettingsViewModel, not the MyCenterViewModel of the screen before
        // it, so each needs its own lookup.
        hashMap.put(SettingsActivity.class.getName(), SettingsViewModel.class.getName());

        // 意见反馈
        hashMap.put(FeedBackActivity.class.getName(), FeedBackViewModel.class.getName());

        // faqs
        hashMap.put(FaqActivity.class.getName(), FaqViewModel.class.getName());

        // 关于我们
        hashMap.put(AboutUsActivity.class.getName(), AboutUsViewModel.class.getName());

        // 选择查询方式
        hashMap.put(SelectionResultForPeccancyActivity.class.getName(), SelectionResultForPeccancyViewModel.class.getName());
        // 个人信息设置
        hashMap.put(PersonalInfoSettingsActivity.class.getName(), PersonalInfoSettingsViewModel.class.getName());

        // 车情报详情
        hashMap.put(VelinfoDetailActivity.class.getName(), VelinfoDetailViewModel.class.getName());

        // 事件详情
        hashMap.put(EventDetailActivity.class.getName(), EventDetailViewModel.class.getName());

        // 昵称修改
        hashMap.put(ModifyNickNameActivity.class.getName(), ModifyNicknameViewModel.class.getName());

        // 修改电话号码绑定
        hashMap.put(BindPhoneNumActivity.class.getName(), BindPhoneNumViewModel.class.getName());
        // 启动页
        hashMap.put(SplashActivity.class.getName(), SplashViewModel.class.getName());
        // 引导页
        hashMap.put(GuideActivity.class.getName(), GuideViewModel.class.getName());
        // 我的车辆
        hashMap.put(MyCarListActivity.class.getName(), MyCarListViewModel.class.getName());
        // 车辆升级
        hashMap.put(MyCarActivity.class.getName(), MyCarViewModel.class.getName());

        // Unlike its neighbours, this pair has no label comment. The key still comes from
        // getName(), so it is exact like every other class-based entry.
        hashMap.put(ShowUsePeccanyActivity.class.getName(), ShowUsePeccanyViewModel.class.getName());
        // 车车鸿积分网页
        hashMap.put(CreditsWebActivity.class.getName(), CreditsWebViewModel.class.getName());
        // 关注车车鸿网页
        hashMap.put(FollowCXHWebActivity.class.getName(), FollowCXHWebViewModel.class.getName());
        // ChangeNameActivity and ModifyNickNameActivity are separate keys with separate view
        // models. Changing one entry does not affect the other.
        hashMap.put(ChangeNameActivity.class.getName(), ChangeNameViewModel.class.getName());
        // 邀请好友
        hashMap.put(InviteFriendActivity.class.getName(), InviteFriendViewModel.class.getName());
        // 当车成为车质主的liucheng
        hashMap.put(MemberMissionActivity.class.getName(), MemberMissionViewModel.class.getName());
        // 是车主成为会员
        hashMap.put(CarForMemberActivity.class.getName(), CarForMemberViewModel.class.getName());
        // 当车成为车质主的liucheng
        hashMap.put(BecomeMemberActivity.class.getName(), BecomeMemberViewModel.class.getName());
        // 显示用户详情
        hashMap.put(ShowResultActivity.class.getName(), ShowResultViewModel.class.getName());
        // 设置头像
        hashMap.put(com.dravotix.android.mongo.controller.rights.SettingUserPhotoActivity.class.getName(), com.dravotix.android.mongo.controller.model.SettingUserPhotoViewModel.class.getName());
        // 填写邀请码
        hashMap.put(InvitationCodeActivity.class.getName(), InvitationCodeViewModel.class.getName());
        // 付金吧会员
        hashMap.put(MemberJoinActivity.class.getName(), MemberJoinViewModel.class.getName());
        // 显示用户优惠券
        hashMap.put(CouponActivity.class.getName(), CouponViewModel.class.getName());
        // 解绑obd设备
        hashMap.put(UnbindObdActivity.class.getName(), UnbindObdViewModel.class.getName());
        // 解绑obd验证
        hashMap.put(UnbindObdVerifyActivity.class.getName(), UnbindObdViewModel.class.getName());
        // 解绑obd完成
        hashMap.put(UnbindObdInfoActivity.class.getName(), UnbindObdViewModel.class.getName());
        //添加保修卡
        hashMap.put(AddBoxesActivity.class.getName(),AddBoxesModel.class.getName());
        //调整公里数
        hashMap.put(AdjustKmActivity.class.getName(),AdjustKmModel.class.getName());
        //绑定车辆
        hashMap.put(BindCarsActivity.class.getName(),BindCarsModel.class.getName());
        //数据同步
        hashMap.put(DataSyncActivity.class.getName(),DataSyncModel.class.getName());
        //优惠券激活
        hashMap.put(CouponActiveActivity.class.getName(),CouponActiveViewModel.class.getName());

        // MongoCaptureActivity is not imported, so, like MongoBaseActivity, it resolves from this
        // package. Its value is MongoCaptureModel as named.
        hashMap.put(MongoCaptureActivity.class.getName(),MongoCaptureModel.class.getName());
        // The tab shell makes this web tab's view model itself (MainTabActivity).
        hashMap.put(CXHomeWebViewActivity.class.getName(), CXHomeViewModel.class.getName());
        // HotelRightsWebActivity maps to HotelRightsViewModel, not to the RightsViewModel that the
        // two rights screens above share.
        hashMap.put(HotelRightsWebActivity.class.getName(), HotelRightsViewModel.class.getName());
        // Written with fully qualified names instead of imports. getName() returns the same string
        // either way, so lookups do not depend on how an entry was written.
        hashMap.put(com.dravotix.android.mongo.controller.web.CXBStoreWebActivity.class.getName(), com.dravotix.android.mongo.controller.model.CXBSotreWebViewModel.class.getName());
        // The screens written from GAConfig's names and their pieces, each on the view model of its name.
        hashMap.put(CarActivity.class.getName(), CarViewModel.class.getName());
        // MyCarDetialActivity and MyCarDetailViewModel are spelled as the classes are named. The
        // key is whatever getName() returns for that class.
        hashMap.put(MyCarDetialActivity.class.getName(), MyCarDetailViewModel.class.getName());
        // RegulationActivity reuses PeccancyViewModel, the value PeccancyActivity also maps to.
        // Changing that class affects both screens.
        hashMap.put(RegulationActivity.class.getName(), PeccancyViewModel.class.getName());
        // BindingActivity reuses CarForMemberViewModel, the same value as CarForMemberActivity.
        hashMap.put(BindingActivity.class.getName(), CarForMemberViewModel.class.getName());
        // OBDBoxActivity is imported from controller.mycenter and maps to its own OBDBoxViewModel.
        hashMap.put(OBDBoxActivity.class.getName(), OBDBoxViewModel.class.getName());
        // These fully qualified names are the same classes as the imported BindCarsActivity and
        // BindCarsModel put earlier. The put replaces the value with an identical one, leaving the
        // table unchanged.
        hashMap.put(com.dravotix.android.mongo.controller.mycenter.BindCarsActivity.class.getName(), com.dravotix.android.mongo.controller.model.BindCarsModel.class.getName());
        // NewPeccancyActivity has its own view model, separate from PeccancyViewModel, which
        // RegulationActivity uses.
        hashMap.put(NewPeccancyActivity.class.getName(), NewPeccancyViewModel.class.getName());
        // PeccancyPayActivity maps to its own PeccancyPayViewModel.
        hashMap.put(PeccancyPayActivity.class.getName(), PeccancyPayViewModel.class.getName());
        // the violation result, its order and the orders list, each on the view model it casts to
        hashMap.put(com.dravotix.android.mongo.controller.peccancy.NewSelectionResultForPeccancyActivity.class.getName(), com.dravotix.android.mongo.controller.model.NewSelectionResultForPeccancyViewModel.class.getName());
        // Fully qualified like its neighbours. The key depends only on the class, not on whether
        // it was imported.
        hashMap.put(com.dravotix.android.mongo.controller.peccancy.PeccancyOrderActivity.class.getName(), com.dravotix.android.mongo.controller.model.PeccancyOrderViewModel.class.getName());
        // PeccancyListActivity maps to PeccancyListViewModel, not to any of the other peccancy
        // view models above.
        hashMap.put(com.dravotix.android.mongo.controller.peccancy.PeccancyListActivity.class.getName(), com.dravotix.android.mongo.controller.model.PeccancyListViewModel.class.getName());
        // SelectCarNoActivity and BMUploadImageFailedActivity are imported and each map to their
        // own class.
        hashMap.put(SelectCarNoActivity.class.getName(), SelectCarNoViewModel.class.getName());
        // The value here is BMUploadImageFailedModel as named. The table does not require values
        // to share a naming pattern.
        hashMap.put(BMUploadImageFailedActivity.class.getName(), BMUploadImageFailedModel.class.getName());
        // OilListActivity and OilDetailActivity map to two different view models.
        hashMap.put(OilListActivity.class.getName(), OilListViewModel.class.getName());
        hashMap.put(OilDetailActivity.class.getName(), OilDetailViewModel.class.getName());
        // CXBMapActivity maps to MapViewModel. The key and value names do not have to match for a
        // lookup to work.
        hashMap.put(CXBMapActivity.class.getName(), MapViewModel.class.getName());
        // NaviRouteActivity maps to NaviRouteViewModel, separate from MapViewModel on the line
        // before.
        hashMap.put(NaviRouteActivity.class.getName(), NaviRouteViewModel.class.getName());
        // The activity comes from module.grape.coupon and its view model from
        // controller.grape.model. Keys and values in the table are free to live in unrelated
        // packages.
        hashMap.put(GicCouponActivity.class.getName(), GicCouponViewModel.class.getName());
        // OrderActivity from module.grape.order is paired with OrderMainViewModel.
        hashMap.put(OrderActivity.class.getName(), OrderMainViewModel.class.getName());
        // From here to the end, each module.grape activity is paired with a controller.grape.model
        // view model, written fully qualified rather than imported.
        hashMap.put(com.dravotix.android.mongo.module.grape.GicStartActivity.class.getName(), com.dravotix.android.mongo.controller.grape.model.GicStartViewModel.class.getName());
        hashMap.put(com.dravotix.android.mongo.module.grape.book.BookOneActivity.class.getName(), com.dravotix.android.mongo.controller.grape.model.BookOneViewModel.class.getName());
        // DealerChooseActivity sits between BookOneActivity and BookTwoActivity in this list. Map
        // order has no effect, since a HashMap keeps no insertion order.
        hashMap.put(com.dravotix.android.mongo.module.grape.book.DealerChooseActivity.class.getName(), com.dravotix.android.mongo.controller.grape.model.DealerChooseViewModel.class.getName());
        hashMap.put(com.dravotix.android.mongo.module.grape.book.BookTwoActivity.class.getName(), com.dravotix.android.mongo.controller.grape.model.BookTwoViewModel.class.getName());
        // BookSuccessedActivity maps to BookSuccessViewModel, spelled as the classes are named. As
        // the last put in the static block, it is in place before any code can read the map.
        hashMap.put(com.dravotix.android.mongo.module.grape.book.BookSuccessedActivity.class.getName(), com.dravotix.android.mongo.controller.grape.model.BookSuccessViewModel.class.getName());

    }
}
