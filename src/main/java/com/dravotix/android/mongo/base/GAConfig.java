/*
 * Builds the app's tracking-code table: a set of 11-digit code strings plus two lookup maps that
 * are filled once, when the class is initialized. GACMap ties a point in the UI code to the code
 * reported there; the point is written as a class's fully qualified name, the SING separator and a
 * method name. Page-view entries in GACMap carry the code followed by SING and PAGE instead of the
 * bare code. GAStrMap ties each bare code to a short readable description. The static block fills
 * GACMap first and GAStrMap second, and both are full before any other class can read them.
 */
package com.dravotix.android.mongo.base;

import com.dravotix.android.mongo.controller.MainTabActivity;
import com.dravotix.android.mongo.controller.MongoMainActivity;
import com.dravotix.android.mongo.controller.SplashActivity;
import com.dravotix.android.mongo.controller.adapter.EventAdapter;
import com.dravotix.android.mongo.controller.assistance.AssistanceFragment;
import com.dravotix.android.mongo.controller.assistance.InsFragment;
import com.dravotix.android.mongo.controller.car.CarActivity;
import com.dravotix.android.mongo.controller.car.MyCarDetialActivity;
import com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter;
import com.dravotix.android.mongo.controller.mycenter.AdjustKmActivity;
import com.dravotix.android.mongo.controller.mycenter.BindCarsActivity;
import com.dravotix.android.mongo.controller.mycenter.DataSyncActivity;
import com.dravotix.android.mongo.controller.mycenter.FeedBackActivity;
import com.dravotix.android.mongo.controller.mycenter.InvitationCodeActivity;
import com.dravotix.android.mongo.controller.mycenter.ModifyNickNameActivity;
import com.dravotix.android.mongo.controller.mycenter.MyCenterActivity;
import com.dravotix.android.mongo.controller.mycenter.OBDBoxActivity;
import com.dravotix.android.mongo.controller.mycenter.SettingsActivity;
import com.dravotix.android.mongo.controller.mycenter.UnbindObdActivity;
import com.dravotix.android.mongo.controller.mycenter.UnbindObdVerifyActivity;
import com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity;
import com.dravotix.android.mongo.controller.oil.OilDetailActivity;
import com.dravotix.android.mongo.controller.oil.OilListActivity;
import com.dravotix.android.mongo.controller.peccancy.NewPeccancyActivity;
import com.dravotix.android.mongo.controller.peccancy.NewSelectionResultForPeccancyActivity;
import com.dravotix.android.mongo.controller.peccancy.PeccancyActivity;
import com.dravotix.android.mongo.controller.peccancy.PeccancyListActivity;
import com.dravotix.android.mongo.controller.peccancy.PeccancyPayActivity;
import com.dravotix.android.mongo.controller.peccancy.SelectCarNoActivity;
import com.dravotix.android.mongo.controller.rights.BMUploadSuccessActivity;
import com.dravotix.android.mongo.controller.rights.BecomeMemberActivity;
import com.dravotix.android.mongo.controller.rights.CarForMemberActivity;
import com.dravotix.android.mongo.controller.rights.CarSettingActivity;
import com.dravotix.android.mongo.controller.rights.MemberMissionActivity;
import com.dravotix.android.mongo.controller.rights.NewBecomeMemberActivity;
import com.dravotix.android.mongo.controller.rights.SettingUserPhotoActivity;
import com.dravotix.android.mongo.controller.velinfo.SpeakVelFragment;
import com.dravotix.android.mongo.controller.velinfo.VelKnowledgeFragment;
import com.dravotix.android.mongo.controller.velinfo.VelinfoActivity;
import com.dravotix.android.mongo.controller.velinfo.VelinfoDetailActivity;
import com.dravotix.android.mongo.controller.web.RightsWebActivity;
import com.dravotix.android.mongo.aop.Trace;

import java.util.HashMap;

/**
 * 日志配置类
 */
public class GAConfig {

	/**
	 * Every GACMap key is "<fully qualified class name>" + SING + "<method name>", for example
	 * "com.dravotix.android.mongo.controller.SplashActivity@onCreate". Java class names and the
	 * method strings used here contain no "@", and the codes are all digits, so splitting a key or
	 * a value at the first SING gives exactly two parts. A new method string must not contain "@",
	 * or that split stops being unambiguous.
	 */
	public static final String SING = "@";//约定分割符

	// ----------- 页面埋点 --------------
	public static final String PAGE = "page"; // 页面标识
	/**
	 * Method half of the page-view keys for activities such as SplashActivity, MongoMainActivity,
	 * NewSelectionResultForPeccancyActivity and MongoCaptureActivity. Keys compare with
	 * String.equals, so only the exact, case-sensitive text "onCreate" matches; a key built with
	 * "OnCreate" would miss its entry.
	 */
	public static final String ONCREATE = "onCreate"; // 页面创建函数 > 对应 & Activity
	/**
	 * Method half of the one fragment page-view key in the table, the VelKnowledgeFragment entry;
	 * the activity page-view entries pair with ONCREATE instead.
	 */
	public static final String ONCREATEVIEW = "onCreateView"; // 页面创建函数 > 对应 & Fragment


	// ----------- 事件埋点 --------------
	// 1.登录注册、我的
	public static final String kGA0000 = "20610000000"; // 页面流量
	/**
	 * Each kGA constant is a static final String set from a literal, which makes it a compile-time
	 * constant: javac copies the text into every class that reads it. Changing a code here takes
	 * effect in those other classes only once they are recompiled too.
	 */
	public static final String kGA0001 = "20610000001"; // 登录 | 注册
	public static final String kGA0002 = "20610000002"; // 个人中心 > 登录 | 注册
	public static final String kGA0003 = "20610000003"; // 登录
	public static final String kGA0004 = "20610000004"; // 登录成功
	public static final String kGA0005 = "20610000005"; // 注册
	public static final String kGA0006 = "20610000006"; // 验证码
	public static final String kGA0007 = "20610000007"; // 注册
	public static final String kGA0008 = "20610000008"; // 注册成功

	// 2.首页仪表盘
	public static final String kGA0009 = "20620000000"; // 页面流量
	/**
	 * As numbers, these 11-digit codes would not fit an int: 20620011000 is above
	 * Integer.MAX_VALUE (2147483647), so Integer.parseInt on it throws NumberFormatException,
	 * while Long.parseLong accepts it. Kept as Strings, they are compared and stored as text only.
	 */
	public static final String kGA0010 = "20620011000"; // 枚举对应:仪表盘->我的消息
	public static final String kGA0011 = "20620021000"; // 枚举对应:仪表盘->去洗车
	public static final String kGA0012 = "20620022000"; // 枚举对应:仪表盘->去加油
	public static final String kGA0013 = "20620022001"; // 枚举对应:加油服务->Title切换地图
	public static final String kGA0014 = "20620022002"; // 枚举对应:加油服务->列表 > 用于埋点统计
	public static final String kGA0015 = "20620022003"; // 枚举对应:加油服务->去这里
	public static final String kGA0016 = "20620032000"; // 车享商城
	public static final String kGA0017 = "20620032001"; // 我的爱车
	public static final String kGA0018 = "20620032002"; // 爱车界面Title ,添加爱车
	public static final String kGA0019 = "20620032003"; // 页面中央（添加爱车）
	public static final String kGA0020 = "20620032004"; // 去认证
	public static final String kGA0021 = "20620032005"; // 保存爱车信息（成功）
	public static final String kGA0022 = "20620032006"; // 默认爱车
	public static final String kGA0023 = "20620032007"; // 违章提醒 > 开启
	public static final String kGA0024 = "20620032008"; // 违章提醒 > 取消
	public static final String kGA0025 = "20620032009"; // 去认证
	/**
	 * Same text as kGA0035 and kGA0089. GAStrMap is keyed by the string, not by the constant name,
	 * so the three share a single description entry, and a reported code of "20620041002" looks
	 * the same whichever of the three constants produced it.
	 */
	public static final String kGA0026 = "20620041002"; // 枚举对应:仪表盘 -> 查违章,我的爱车 ->违章提醒
	public static final String kGA0027 = "20620042001"; // 枚举对应:我的爱车 -> 道路救援
	public static final String kGA0028 = "20620032010"; // 枚举对应:我的爱车 -> 保险报案
	public static final String kGA0029 = "20620032011"; // 选择保险公司
	public static final String kGA0030 = "20620032012"; // 填写保单
	public static final String kGA0031 = "20620032013"; // 一键报案 > button
	public static final String kGA0032 = "20620032014"; // 枚举对应:我的爱车 > 车享商城 | 车享家

	public static final String kGA0033 = "20620041000"; // 枚举对应:仪表盘->查询违章
	public static final String kGA0034 = "20620041001"; // 枚举对应:我的权益->违章查询
	/**
	 * Shares its string with kGA0026 and kGA0089; its GAStrMap put lands between theirs, so the
	 * description stored for the shared code depends on put order.
	 */
	public static final String kGA0035 = "20620041002"; // 枚举对应:违章查询->违章代缴订单
	public static final String kGA0036 = "20620041003"; // 枚举对应:我的爱车->查违章
	public static final String kGA0037 = "20620041004"; // 枚举对应:查询违章页->查询
	public static final String kGA0038 = "20620041005"; // 枚举对应:违章详情页->页面流量
	public static final String kGA0039 = "20620041006"; // 枚举对应:违章详情页->Title编辑button
	public static final String kGA0040 = "20620041007"; // 枚举对应:违章详情页->切换城市
	public static final String kGA0041 = "20620041008"; // 枚举对应:违章详情页->切换车牌
	public static final String kGA0042 = "20620041009"; // 枚举对应:违章详情页->添加
	public static final String kGA0043 = "20620041010"; // 枚举对应:违章详情页->查询button
	public static final String kGA0044 = "20620041011"; // 枚举对应:违章详情页->处理中
	public static final String kGA0045 = "20620041012"; // 枚举对应:违章详情页->处理违章button
	public static final String kGA0046 = "20620041013"; // 枚举对应:违章订单->输入昵称
	public static final String kGA0047 = "20620041014"; // 枚举对应:违章订单->绑定手机号
	public static final String kGA0048 = "20620041015"; // 枚举对应:违章订单->选择优惠券
	public static final String kGA0049 = "20620041016"; // 枚举对应:违章订单->立即支付
	public static final String kGA0050 = "20620041017"; // 枚举对应:订单详情页->页面流量
	public static final String kGA0051 = "20620041018"; // 枚举对应:订单详情页->查看我的交费订单
	public static final String kGA0052 = "20620041019"; // 枚举对应:支付失败/重复提示页->页面流量
	public static final String kGA0053 = "20620041020"; // 枚举对应:支付失败/重复提示页->查看订单
	public static final String kGA0054 = "20620041021"; // 枚举对应:信息错误->页面流量
	public static final String kGA0055 = "20620041022"; // 枚举对应:信息错误->返回违章查询页button
	public static final String kGA0056 = "20620041023"; // 枚举对应:违章查询结果列表->去付款

	public static final String kGA0057 = "20620042000"; // 快救援icon
	/**
	 * Same string as kGA0027 ("20620042001"). Both GAStrMap puts write "道路救援icon", so the shared
	 * entry ends with the same text whichever put runs last.
	 */
	public static final String kGA0058 = "20620042001"; // 枚举对应:仪表盘-> 道路救援
	public static final String kGA0059 = "20620042002"; // 枚举对应:道路救援->一键呼叫道路救援button
	public static final String kGA0060 = "20620043000"; // 枚举对应:仪表盘 -> 找代驾
	public static final String kGA0061 = "20620044000"; // 枚举对应:仪表盘 -> 车享拍
	public static final String kGA0062 = "20620045000"; // 枚举对应:仪表盘 -> 享活动
	public static final String kGA0063 = "20620045001"; // 枚举对应:活动列表 -> 列表点击事件
	public static final String kGA0064 = "20620046000"; // 枚举对应:仪表盘 -> 车资讯
	public static final String kGA0065 = "20620046001"; // 枚举对应:车话说 -> 列表点击事件
	public static final String kGA0066 = "20620046002"; // 枚举对应:车资讯 -> 众说我车button
	public static final String kGA0067 = "20620046003"; // 枚举对应:车资讯 -> 车知道button
	public static final String kGA0068 = "20620046004"; // 枚举对应:车知道 -> 页面流量
	public static final String kGA0069 = "20620046005"; // 枚举对应:车知道 -> 列表点击事件
	public static final String kGA0070 = "20620046006"; // 枚举对应:车知道 -> 列表点击事件 -> 展开icon
	public static final String kGA0071 = "20620047000"; // 枚举对应:Tab -> 首页
	public static final String kGA0072 = "20620048000"; // 枚举对应:Tab -> 车享家
	public static final String kGA0073 = "20620049000"; // 枚举对应:Tab -> 个人中心
	public static final String kGA0074 = "20620049001"; // 枚举对应:个人中心 -> 去设置 -> 头像、昵称区域
	public static final String kGA0075 = "20620049002"; // 枚举对应:个人中心 -> 设置昵称
	public static final String kGA0076 = "20620049003"; // 枚举对应:个人中心 -> 您的积分区域button
	public static final String kGA0077 = "20620049004"; // 枚举对应:我的积分 -> 赚取更多积分button
	public static final String kGA0078 = "20620049005"; // 枚举对应:个人中心 -> 签到button
	public static final String kGA0079 = "20620049006"; // 枚举对应:个人中心 -> 快救援icon
	public static final String kGA0080 = "20620049007"; // 枚举对应:个人中心 -> 易租车icon
	public static final String kGA0081 = "20620049008"; // 枚举对应:个人中心 -> 酒店折扣icon
	public static final String kGA0082 = "20620049009"; // 枚举对应:个人中心 -> 赚积分
	public static final String kGA0083 = "20620049010"; // 枚举对应:个人中心 -> 更多服务 -> 会员认证
	public static final String kGA0084 = "20620049011"; // 枚举对应:个人中心 -> 更多服务 -> 绑定微信服务号
	public static final String kGA0085 = "20620049012"; // 枚举对应:个人中心 -> 更多服务 -> 上传头像
	public static final String kGA0086 = "20620049013"; // 枚举对应:我的头像 -> 已完成
	public static final String kGA0087 = "20620049014"; // 枚举对应:个人中心 -> 更多服务 -> 签到
	public static final String kGA0088 = "20620049015"; // 枚举对应:个人中心 -> 更多服务 -> 订单 -- 车享汇
	/**
	 * Equal to kGA0026 and kGA0035. GACMap binds it to MyCenterActivity plus "enterPeccancy", so
	 * that entry reports the same code string as any place that reports either of the other two
	 * constants.
	 */
	public static final String kGA0089 = "20620041002"; // 枚举对应:个人中心 -> 更多服务 -> 订单 -- 违章
	public static final String kGA0090 = "20620049016"; // 枚举对应:个人中心 -> 更多服务 -> 订单 -- 车享家
	public static final String kGA0091 = "20620049017"; // 枚举对应:我的订单 -> 我的订单 -> 我的预约, 我的服务 -> 我的预约
	public static final String kGA0092 = "20620049018"; // 枚举对应:我的订单 -> 我的订单 -> 保养记录, 我的服务 -> 保养记录
	public static final String kGA0093 = "20620049019"; // 枚举对应:我的订单 -> 车享家 -> 购车订单
	public static final String kGA0094 = "20620049020"; // 枚举对应:我的订单 -> 车享家 -> 我卖的车
	public static final String kGA0095 = "20620049021"; // 枚举对应:我的服务 -> 车享家预付费卡
	public static final String kGA0096 = "20620049022"; // 枚举对应:我的服务 -> 洗车劵
	public static final String kGA0097 = "20620049023"; // 枚举对应:我的服务 -> 保养券
	public static final String kGA0098 = "20620049024"; // 枚举对应:我的服务 -> 洗车、保养券 -> 使用button
	public static final String kGA0099 = "20620049025"; // 枚举对应:我的服务 -> 洗车、保养券 -> 立即预约button
	public static final String kGA0100 = "20620049026"; // 枚举对应:我的服务 -> 电子会员卡
	public static final String kGA0101 = "20620051000"; // 枚举对应:个人中心 -> 车享宝盒
	public static final String kGA0102 = "20620051001"; // 枚举对应:OBD盒子扫描配对二维码页面流量
	public static final String kGA0103 = "20620051002"; // 枚举对应:OBD盒子扫描配对二维码添加爱车
	public static final String kGA0104 = "20620051003"; // 枚举对应:OBD盒子页面 > title 同步
	public static final String kGA0105 = "20620051004"; // 枚举对应:OBD盒子页面 > 同步按钮 > 同步成功
	public static final String kGA0106 = "20620051005"; // 枚举对应:OBD盒子页面 > title 设置
	public static final String kGA0107 = "20620051006"; // 枚举对应:设置 > 宝盒信息
	public static final String kGA0108 = "20620051007"; // 枚举对应:设置 > 里程校准
	public static final String kGA0109 = "20620051008"; // 枚举对应:设置 > 确定 -- 里程校准
	public static final String kGA0110 = "20620051009"; // 枚举对应:设置 > 里程校准 -- 校准成功
	public static final String kGA0111 = "20620051010"; // 枚举对应:设置 > 数据同步
	public static final String kGA0112 = "20620051011"; // 枚举对应:数据同步 > 立即同步button
	public static final String kGA0113 = "20620051012"; // 枚举对应:设置 > 固件升级
	public static final String kGA0114 = "20620051013"; // 枚举对应:固件升级 > 立即升级button
	public static final String kGA0115 = "20620051014"; // 枚举对应:设置 > 解除绑定宝盒
	public static final String kGA0116 = "20620051015"; // 枚举对应:解除绑定 > 解除绑定button
	public static final String kGA0117 = "20620051016"; // 枚举对应:解除绑定 > 解除绑定成功
	public static final String kGA0118 = "20620051017"; // 枚举对应:设置 > 宝盒说明

	public static final String kGA0119 = "20620049027"; // 枚举对应:个人中心 -> 更多服务 -> 填写推荐码
	public static final String kGA0120 = "20620049028"; // 枚举对应:个人中心 -> 更多服务 -> 填写推荐码 -> 填写成功
	public static final String kGA0121 = "20620049029"; // 枚举对应:个人中心 -> 客服电话
	public static final String kGA0122 = "20620049030"; // 枚举对应:个人中心 -> 设置
	public static final String kGA0123 = "20620049031"; // 枚举对应:设置 -> 意见反馈
	public static final String kGA0124 = "20620049032"; // 枚举对应:意见反馈 -> 提交button
	public static final String kGA0125 = "20620049033"; // 枚举对应:意见反馈-> 提交成功
	public static final String kGA0126 = "20620049034"; // 枚举对应:意见反馈 -> 功能建议button
	public static final String kGA0127 = "20620049035"; // 枚举对应:功能建议 -> 提交button
	public static final String kGA0128 = "20620049036"; // 枚举对应:功能建议 -> 提交成功
	public static final String kGA0129 = "20620049037"; // 枚举对应:设置 -> 常见问题
	public static final String kGA0130 = "20620049038"; // 枚举对应:设置 -> 关于我们
	public static final String kGA0131 = "20620049039"; // 枚举对应:设置 -> 新版本检测

	public static final String kGA0132 = "20620011001"; // 枚举对应:dialog -> 连接车享宝盒
	public static final String kGA0133 = "20620011002"; // 枚举对应:dialog -> 连接成功

	public static final String kGA0134 = "20620046007"; // 枚举对应:众说我车 -> 分享给朋友
	public static final String kGA0135 = "20620046008"; // 枚举对应:众说我车 -> 分享到朋友圈
	public static final String kGA0136 = "20620046009"; // 枚举对应:车知道 -> 分享给朋友
	public static final String kGA0137 = "20620046010"; // 枚举对应:车知道 -> 分享到朋友圈
	// ================================
	public static final String kGA0138 = "20630010000"; // 枚举对应:会员认证 -> 重新认证
	public static final String kGA0139 = "20630010001"; // 枚举对应:申请会员 | 会员认证 -> 下一步
	public static final String kGA0140 = "20630010002"; // 枚举对应:添加车辆 -> 添加
	public static final String kGA0141 = "20630010003"; // 枚举对应:选择车型界面
	public static final String kGA0142 = "20630010004"; // 枚举对应:上传行驶证identity_image
	public static final String kGA0143 = "20630010005"; // 枚举对应:上传行驶证 -> 拍照
	public static final String kGA0144 = "20630010006"; // 枚举对应:上传行驶证 -> 选择本地相册
	public static final String kGA0145 = "20630010007"; // 枚举对应:填写信息界面 -> 申请认证

	// ================================
	public static final String kGA0146 = "20620022004"; // 枚举对应:加油 -> 油品分类
	public static final String kGA0147 = "20620022005"; // 枚举对应:加油 -> 油品分类
	public static final String kGA0148 = "20620022006"; // 枚举对应:加油 -> 油品分类
	public static final String kGA0149 = "20620022007"; // 枚举对应:加油 -> 油品分类
	public static final String kGA0150 = "20620022008"; // 枚举对应:加油 -> 距离分类
	public static final String kGA0151 = "20620022009"; // 枚举对应:加油 -> 价格分类

	// --- END EVENT ------------



	public static HashMap<String , String> GACMap = new HashMap<String , String>();    // 初始化View与GA码，以备埋点查找
	public static HashMap<String , String> GAStrMap = new HashMap<String , String>(); // 初始化GA码与字段描述，以备埋点问题检测

	static {
		// Static initialization runs in source order, so this block must stay below the two field
		// declarations. If the block were placed above them, the puts would run first and the
		// field initializers would then replace both maps with new empty ones. The JVM runs this
		// block once per class loader, on first active use of GAConfig.
		initGACMap();
		initGAStrMap();
	}


	// --- BEGIN INIT GACMap ---------------------------------------------------


	/**
	 * 根据对应关系，初始化map<View,GA码>
	 */
	@Trace
	private static void initGACMap(){
		// 1.登录注册、我的
		GACMap.put(SplashActivity.class.getName() + SING + ONCREATE      , kGA0000 + SING + PAGE); // 流量
		// The class half of every key comes from Class.getName(), so moving or renaming one of
		// these classes updates its keys on recompile. The method half is a plain literal that the
		// compiler never checks against a real method, so a renamed method leaves its old text
		// here.
		GACMap.put(MyCenterActivity.class.getName() + SING + "goToLogin"  , kGA0002); // --- 登录 --- 跳转登录页埋点
		GACMap.put(MongoViewModel.class.getName() + SING + "loginSuccess" , kGA0004); // --- 登录 --- 登录成功埋点
		GACMap.put(MongoBaseActivity.class.getName() + SING + "registerSuccess", kGA0008); // --- 注册 --- 注册成功埋点

		// 1.登录注册、我的 --- END
		GACMap.put(MongoMainActivity.class.getName() + SING + ONCREATE          , kGA0009 + SING + PAGE); // 1. 首页-流量
		GACMap.put(MongoMainActivity.class.getName() + SING + "enterMessage"    , kGA0010); // 2. Title 我的消息
		GACMap.put(MongoMainActivity.class.getName() + SING + "enterWashCar"    , kGA0011); // 3. 洗车
		GACMap.put(MongoMainActivity.class.getName() + SING + "enterOilList"    , kGA0012); // 4. 去加油
		// OilListActivity and OilDetailActivity both use the method text "enterMap"; the class
		// half keeps the keys apart, so they carry different codes, kGA0013 and kGA0015.
		GACMap.put(OilListActivity.class.getName()   + SING + "enterMap"        , kGA0013); // 5. 加油服务->Title切换地图
		GACMap.put(OilListActivity.class.getName()   + SING + "itemClick"       , kGA0014); // 6. 加油服务->列表
		GACMap.put(OilDetailActivity.class.getName() + SING + "enterMap"        , kGA0015); // 7. 加油服务->地图模式下的，去这里button


		// 2. 我的爱车
		GACMap.put(MongoMainActivity.class.getName()       + SING + "addCar"        , kGA0016); // 车享商城
		GACMap.put(MongoMainActivity.class.getName()       + SING + "enterCxStore"  , kGA0017); // 车享商城 --- 我的爱车
		// CarActivity keys are spread through this block, mixed in with MyCarDetialActivity and
		// InsFragment ones. The order of these puts does not change the result, because no key is
		// put twice.
		GACMap.put(CarActivity.class.getName()             + SING + "enterAddCarOnTitle" , kGA0018); // 1. title-添加button | showPop
		GACMap.put(CarActivity.class.getName()             + SING + "enterAddCar"   , kGA0019); // 2. 无爱车时页面中央的添加button | 跳转到添加爱车页(findCar)
		GACMap.put(MyCarDetialActivity.class.getName()     + SING + "goToAuthCar"   , kGA0020); // 3. 弹框里的"去认证button"
		GACMap.put(MyCarDetialActivity.class.getName()     + SING + "saveNewCar"    , kGA0021); // 4. 弹框里的"保存爱车信息(成功)
		GACMap.put(CarActivity.class.getName()             + SING + "setDefaultCarSuccess"  , kGA0022); // 5. 弹框里的"默认爱车 | 右慢滑设置成功"
		GACMap.put(MyCarDetialActivity.class.getName()     + SING + "setPeccancyRemind"  , kGA0023); // 6. 弹框里的"违章提醒 | 左慢滑 开启"
		GACMap.put(CarActivity.class.getName()             + SING + "cancelPeccancyRemind"  , kGA0024); // 6. 弹框里的"违章提醒 | 左慢滑 取消"
		GACMap.put(CarActivity.class.getName()             + SING + "goToAutoMyCar" , kGA0025); // 7. 弹框里的"去认证" | 跳转到认证页
		GACMap.put(CarActivity.class.getName()             + SING + "enterPeccancyCity" , kGA0036); // 8. 枚举对应:我的爱车->查违章
		GACMap.put(CarActivity.class.getName()             + SING + "codeRoadHelp"  , kGA0027); // 9. 枚举对应:我的爱车 -> 道路救援
		GACMap.put(CarActivity.class.getName()             + SING + "codeInsurance" , kGA0028); // 10.枚举对应:我的爱车 -> 保险报案
		GACMap.put(InsFragment.class.getName()             + SING + "chooseCompany" , kGA0029); // 11.选择保险公司
		GACMap.put(InsFragment.class.getName()             + SING + "inputInsNumber" ,kGA0030); // 12.填写保单
		GACMap.put(InsFragment.class.getName()             + SING + "insuranceDial" , kGA0031); // 13.一键报案 > button
		GACMap.put(CarActivity.class.getName()             + SING + "enterCXStore"  , kGA0032); // 14.枚举对应:我的爱车
		// 4. 违章查询
		GACMap.put(MongoMainActivity.class.getName()       + SING + "enterPeccancy" , kGA0033);
		GACMap.put(MyCenterActivity.class.getName()        + SING + "goToPeccancy"  , kGA0034);
		// PeccancyActivity and NewPeccancyActivity each have a "selectResult" key, mapped to
		// kGA0037 and kGA0043.
		GACMap.put(PeccancyActivity.class.getName()        + SING + "selectResult"  , kGA0037); // 枚举对应:查询违章页->查询
		GACMap.put(NewSelectionResultForPeccancyActivity.class.getName() + SING + ONCREATE, kGA0038 + SING + PAGE); // 枚举对应:违章详情页->页面流量
		GACMap.put(NewSelectionResultForPeccancyActivity.class.getName() + SING + "selectCity", kGA0039); // 枚举对应:违章详情页->Title编辑button
		GACMap.put(NewPeccancyActivity.class.getName()                   + SING + "changeCity" , kGA0040); // 枚举对应:违章详情页->切换城市
		GACMap.put(NewPeccancyActivity.class.getName()                   + SING + "changeCarPlate" , kGA0041); // 枚举对应:违章详情页->切换车牌
		GACMap.put(SelectCarNoActivity.class.getName()                   + SING + "addCarPlate" , kGA0042); // 枚举对应:违章详情页->添加
		GACMap.put(NewPeccancyActivity.class.getName()                   + SING + "selectResult", kGA0043); // 枚举对应:违章详情页->查询button
		GACMap.put(NewSelectionResultForPeccancyActivity.class.getName() + SING + "inProgress" , kGA0044); // 枚举对应:违章详情页->处理中
		GACMap.put(NewSelectionResultForPeccancyActivity.class.getName() + SING + "enterPurchaseOrder" , kGA0045); // 枚举对应:违章详情页->处理违章button
		GACMap.put(PeccancyActivity.class.getName()                      + SING + "inputName"  , kGA0046); // 枚举对应:违章订单->输入昵称
		GACMap.put(PeccancyActivity.class.getName()                      + SING + "bindPhoneNumber" , kGA0047); // 枚举对应:违章订单->绑定手机号
		GACMap.put(PeccancyActivity.class.getName()                      + SING + "goToCoupon" , kGA0048); // 枚举对应:违章订单->选择优惠券
		GACMap.put(PeccancyActivity.class.getName()                      + SING + "createOrder" , kGA0049); // 枚举对应:违章订单->立即支付
		// Page-view entries need not use onCreate. PeccancyPayActivity has three, keyed on
		// paySuccess, payRepeat and amountError, giving "20620041017@page", "20620041019@page" and
		// "20620041021@page". Its checkMyOrder, repeatCheck and errorCheck keys stay plain event
		// codes.
		GACMap.put(PeccancyPayActivity.class.getName()                   + SING + "paySuccess" , kGA0050 + SING + PAGE); // 枚举对应:订单详情页->页面流量
		GACMap.put(PeccancyPayActivity.class.getName()                   + SING + "checkMyOrder" , kGA0051); // 枚举对应:订单详情页->查看我的交费订单
		GACMap.put(PeccancyPayActivity.class.getName()                   + SING + "payRepeat" , kGA0052 + SING + PAGE); // 枚举对应:支付失败/重复提示页->页面流量
		GACMap.put(PeccancyPayActivity.class.getName()                   + SING + "repeatCheck" , kGA0053); // 枚举对应:支付失败/重复提示页->查看订单
		GACMap.put(PeccancyPayActivity.class.getName()                   + SING + "amountError" , kGA0054 + SING + PAGE); // 枚举对应:信息错误->页面流量
		GACMap.put(PeccancyPayActivity.class.getName()                   + SING + "errorCheck" , kGA0055); // 枚举对应:信息错误->返回违章查询页button
		GACMap.put(PeccancyListActivity.class.getName()                  + SING + "payClick" , kGA0056); // 枚举对应:违章查询结果列表->去付款


		// 3
		GACMap.put(MongoMainActivity.class.getName()       + SING + "enterAssistance" , kGA0057); // 快救援
		// AssistanceFragment's "callAssistanceDial" key has no page marker; it reports the bare
		// code kGA0059.
		GACMap.put(AssistanceFragment.class.getName()      + SING + "callAssistanceDial" , kGA0059); // 一键呼叫道路救援
		// 4
		GACMap.put(MongoMainActivity.class.getName()       + SING + "enterFoundDriver" , kGA0060); // 枚举对应:仪表盘 -> 找代驾
		// 5
		GACMap.put(MongoMainActivity.class.getName()       + SING + "enterCxpai"  , kGA0061); // 枚举对应:仪表盘 -> 车享拍
		// 6
		GACMap.put(MongoMainActivity.class.getName()       + SING + "enterEvent"  , kGA0062); // 枚举对应:仪表盘 -> 享活动
		// The class half can be any class, not only activities and fragments: EventAdapter here
		// and CouponUnusedListViewAdapter further down also own keys.
		GACMap.put(EventAdapter.class.getName()            + SING + "goToDetail"  , kGA0063); // 枚举对应:仪表盘 -> 享活动 -> 列表点击 -- 跳转到详情
		// 7
		GACMap.put(MongoMainActivity.class.getName()       + SING + "enterCarInformation"    , kGA0064 ); // 枚举对应:仪表盘 -> 车资讯
		GACMap.put(SpeakVelFragment.class.getName()        + SING + "speakVelItem"           , kGA0065 ); // --- 车话说点击详情
		GACMap.put(VelinfoActivity.class.getName()         + SING + "checkSpeakVel"          , kGA0066 ); // --- 众说我车button
		GACMap.put(VelinfoActivity.class.getName()         + SING + "checkVelKnow"           , kGA0067 ); // --- 车知道button
		// The one entry that uses ONCREATEVIEW; it yields "20620046004@page" for
		// VelKnowledgeFragment, while velKnowItem below on the same class gives the bare kGA0069.
		GACMap.put(VelKnowledgeFragment.class.getName()    + SING + ONCREATEVIEW             , kGA0068 + SING + PAGE ); // --- 车知道 -> 页面流量
		GACMap.put(VelKnowledgeFragment.class.getName()    + SING + "velKnowItem"            , kGA0069 ); // --- 车知道 -> 列表点击事件

		// --- 主页 ---
		GACMap.put(MainTabActivity.class.getName() + SING + "setCurrentMain"     , kGA0071); // 首页-button
		GACMap.put(MainTabActivity.class.getName() + SING + "setCurrentCXHome"   , kGA0072); // 车享家-button
		GACMap.put(MainTabActivity.class.getName() + SING + "setCurrentMyCenter" , kGA0073); // 个人中心-button
		// --- 个人中心 && 子页 ---
		GACMap.put(MyCenterActivity.class.getName()     + SING + "goToInfoSettings"       , kGA0074); // 头像、昵称区域 -> 个人中心
		GACMap.put(ModifyNickNameActivity.class.getName() + SING + "changeNameSuccess"    , kGA0075); // 个人中心 -> 设置昵称
		GACMap.put(MyCenterActivity.class.getName()     + SING + "goToMyCredit"           , kGA0076); // 您的积分 -> 个人中心
		GACMap.put(RightsWebActivity.class.getName()    + SING + "goToGetMoreCredit"      , kGA0077); // 赚取更多积分button -> 我的积分
		// The method text "signToday" appears here for MyCenterActivity and again for
		// MemberMissionActivity, giving two keys and two codes, kGA0078 and kGA0087.
		GACMap.put(MyCenterActivity.class.getName()     + SING + "signToday"              , kGA0078); // 签到 -> 个人中心
		GACMap.put(MyCenterActivity.class.getName()     + SING + "goToRescue"             , kGA0079); // 快救援 -> 个人中心
		GACMap.put(MyCenterActivity.class.getName()     + SING + "goToRentCar"            , kGA0080); // 易租车  -> 个人中心
		GACMap.put(MyCenterActivity.class.getName()     + SING + "goToHotel"              , kGA0081); // 酒店折扣 -> 个人中心
		GACMap.put(MyCenterActivity.class.getName()     + SING + "enterEarnPoints"        , kGA0082); // 赚积分点击 -> 个人中心
		GACMap.put(MemberMissionActivity.class.getName() + SING + "authMembers"           , kGA0083); // 会员认证 -> 更多服务
		GACMap.put(MemberMissionActivity.class.getName() + SING + "bindWXServiceAccount"  , kGA0084); // 绑定微信服务号 -> 更多服务
		GACMap.put(MemberMissionActivity.class.getName() + SING + "uploadHeadPicture"     , kGA0085); // 设置头像
		GACMap.put(SettingUserPhotoActivity.class.getName() + SING + "uploadSuccess"     , kGA0086); // 设置头像 -> 已完成
		GACMap.put(MemberMissionActivity.class.getName() + SING + "signToday"             , kGA0087); // 签到 -> 更多服务
		GACMap.put(MyCenterActivity.class.getName()     + SING + "orderForCXH"            , kGA0088); // 车享汇  -> 我的订单
		GACMap.put(MyCenterActivity.class.getName()     + SING + "enterPeccancy"          , kGA0089); // 违章代缴  -> 我的订单
		GACMap.put(MyCenterActivity.class.getName()     + SING + "enterCXHomeOrder"       , kGA0090); // 车享家   -> 我的订单
		GACMap.put(MyCenterActivity.class.getName()     + SING + "enterOrderBuyCar"       , kGA0093); // 购车订单  -> 车享家
		GACMap.put(MyCenterActivity.class.getName()     + SING + "enterMySoldCar"         , kGA0094); // 我卖的车
		GACMap.put(MyCenterActivity.class.getName()     + SING + "enterPrepaidCard"       , kGA0095); // 车享家预付费卡 -> 我的服务
		GACMap.put(MyCenterActivity.class.getName()     + SING + "enterWashCarTicket"     , kGA0096); // 洗车劵 -> 我的服务
		GACMap.put(MyCenterActivity.class.getName()     + SING + "enterTicket"            , kGA0097); // 保养券 -> 我的服务

		GACMap.put(CouponUnusedListViewAdapter.class.getName()     + SING + "userCoupon"         , kGA0098); // 洗车、保养 -> 使用button
		GACMap.put(CouponUnusedListViewAdapter.class.getName()     + SING + "goToMaint"          , kGA0099); // 洗车、保养 -> 立即预约button
		GACMap.put(MyCenterActivity.class.getName()     + SING + "membersCar"             , kGA0100); // 我的服务 -> 电子会员卡

		// 车享宝盒
		GACMap.put(MyCenterActivity.class.getName()     + SING + "enterCXBBox"            , kGA0101); // 车享宝盒
		// MongoCaptureActivity is named without a qualifier or an import, so it resolves within
		// this package; the same holds for MongoViewModel and MongoBaseActivity above. Its entry
		// is a page view, "20620051001@page".
		GACMap.put(MongoCaptureActivity.class.getName() + SING + ONCREATE                 , kGA0102 + SING + PAGE); // 扫描配对二维码页面流量
		GACMap.put(BindCarsActivity.class.getName()            + SING + "bindCarSuccess"  , kGA0103); // 扫描配对二维码添加爱车
		GACMap.put(OBDBoxActivity.class.getName()              + SING + "syncData"        , kGA0104); // title 同步
		GACMap.put(OBDBoxActivity.class.getName()              + SING + "syncDataSuccess" , kGA0105); // 同步按钮 --> 同步成功
		GACMap.put(OBDBoxActivity.class.getName()              + SING + "goToSettings"    , kGA0106); // title 设置
		GACMap.put(UnbindObdActivity.class.getName()           + SING + "goToDeviceInfo"  , kGA0107); // 设置 > 宝盒信息
		GACMap.put(UnbindObdActivity.class.getName()           + SING + "goToAdjustTrip"  , kGA0108); // 设置 > 里程校准
		GACMap.put(AdjustKmActivity.class.getName()            + SING + "submitAdjustKm"  , kGA0109); // 确定 -- 里程校准
		// The method text "AdjustKmSuccess" starts with an upper-case letter, unlike
		// "submitAdjustKm" above it; the key matches only that exact spelling.
		GACMap.put(AdjustKmActivity.class.getName()            + SING + "AdjustKmSuccess" , kGA0110); // 里程校准 -- 校准成功
		GACMap.put(UnbindObdActivity.class.getName()           + SING + "goToDataSync"    , kGA0111); // 设置 > 数据同步
		GACMap.put(DataSyncActivity.class.getName()            + SING + "syncNow"         , kGA0112); // 数据同步 > 立即同步button
		GACMap.put(UnbindObdActivity.class.getName()           + SING + "goToUpgradeOta"  , kGA0113); // 设置 > 固件升级
		GACMap.put(UpdateOtaActivity.class.getName()           + SING + "showUpgradeDialog" , kGA0114); // 固件升级 > 立即升级button
		GACMap.put(UnbindObdActivity.class.getName()           + SING + "goToUnBindOBD"   , kGA0115); // 设置 > 解除绑定宝盒
		GACMap.put(UnbindObdVerifyActivity.class.getName()     + SING + "relieveOBD"      , kGA0116); // 解除绑定 > 解除绑定button
		GACMap.put(UnbindObdVerifyActivity.class.getName()     + SING + "relieveSuccess"  , kGA0117); // 解除绑定 > 解除绑定成功
		GACMap.put(UnbindObdActivity.class.getName()   + SING + "goToOBDExplain"          , kGA0118); // 设置 > 宝盒说明

		GACMap.put(MyCenterActivity.class.getName()    + SING + "enterInvitationCode"     , kGA0119); // 个人中心 -> 填写推荐码
		GACMap.put(InvitationCodeActivity.class.getName() + SING + "setInvitationSuccess" , kGA0120); // 个人中心 -> 填写推荐码 -> 填写成功
		GACMap.put(MyCenterActivity.class.getName()       + SING + "enterCustomer"        , kGA0121); // 个人中心 -> 客服电话
		GACMap.put(MyCenterActivity.class.getName()    + SING + "enterSettings"           , kGA0122); // 个人中心 -> 设置
		GACMap.put(SettingsActivity.class.getName()    + SING + "goToFeedBack"            , kGA0123); // 设置 -> 意见反馈
		GACMap.put(FeedBackActivity.class.getName()    + SING + "submitProb"              , kGA0124); // 意见反馈 -> 提交button
		GACMap.put(FeedBackActivity.class.getName()    + SING + "feedBackProbSuccess"     , kGA0125); // 意见反馈-> 提交成功
		GACMap.put(FeedBackActivity.class.getName()    + SING + "checkFunction"           , kGA0126); // 意见反馈 -> 功能建议button
		GACMap.put(FeedBackActivity.class.getName()    + SING + "submitFunction"          , kGA0127); // 功能建议 -> 提交button
		GACMap.put(FeedBackActivity.class.getName()    + SING + "feedBackFunctionSuccess" , kGA0128); // 功能建议 -> 提交成功
		GACMap.put(SettingsActivity.class.getName()    + SING + "goToCommonProb"          , kGA0129); // 设置 -> 常见问题
		GACMap.put(SettingsActivity.class.getName()    + SING + "goToAboutUs"             , kGA0130); // 设置 -> 关于我们
		GACMap.put(SettingsActivity.class.getName()    + SING + "goToCheckVersion"        , kGA0131); // 设置 -> 新版本检测

		// Both dialog entries are keyed on MongoMainActivity, so they share its class half with
		// the dashboard entries above and differ from them only by method text.
		GACMap.put(MongoMainActivity.class.getName()     + SING + "connectDevice"            , kGA0132); // dialog -> 连接车享宝盒按钮
		GACMap.put(MongoMainActivity.class.getName()     + SING + "connectSuccess"           , kGA0133); // dialog -> 连接成功


		// The four share entries sit on VelinfoDetailActivity and differ only by method text, so
		// each share target gets its own code, kGA0134 to kGA0137.
		GACMap.put(VelinfoDetailActivity.class.getName() + SING + "speakShareWX"         , kGA0134); // 众说我车分享给朋友
		GACMap.put(VelinfoDetailActivity.class.getName() + SING + "speakShareCircle"     , kGA0135); // 众说我车分享到朋友圈
		GACMap.put(VelinfoDetailActivity.class.getName() + SING + "velKnowShareWX"       , kGA0136); // 车知道分享给朋友
		GACMap.put(VelinfoDetailActivity.class.getName() + SING + "velKnowShareCircle"   , kGA0137); // 车知道分享到朋友圈


		// 枚举对应:重新认证 -> 重新认证
		GACMap.put(BecomeMemberActivity.class.getName()   + SING + "nextStep", kGA0138); // 重新认证
		GACMap.put(CarForMemberActivity.class.getName()   + SING + "nextStep", kGA0139); // 会员认证 -> 下一步
		GACMap.put(CarForMemberActivity.class.getName()   + SING + "addCar"  , kGA0140); // 会员认证 -> 添加车辆button
		GACMap.put(CarSettingActivity.class.getName()     + SING + "nextStep"  , kGA0141); // 枚举对应:选择车型界面
		GACMap.put(NewBecomeMemberActivity.class.getName() + SING + "openPhotoSelectDialog"  , kGA0142); // 枚举对应:上传行驶证identity_image
		GACMap.put(NewBecomeMemberActivity.class.getName() + SING + "openCamera"  , kGA0143); // 枚举对应:上传行驶证 -> 拍照
		GACMap.put(NewBecomeMemberActivity.class.getName() + SING + "openPicked"  , kGA0144); // 枚举对应:上传行驶证 -> 选择本地相册
		GACMap.put(BMUploadSuccessActivity.class.getName() + SING + "enterText"   , kGA0145); // 枚举对应:填写信息界面 -> 申请认证
		// --- 枚举对应:加油 -> 油品分类
		GACMap.put(OilListActivity.class.getName() + SING + "chenckOil90" , kGA0146);
		GACMap.put(OilListActivity.class.getName() + SING + "chenckOil93" , kGA0147);
		GACMap.put(OilListActivity.class.getName() + SING + "chenckOil97" , kGA0148);
		GACMap.put(OilListActivity.class.getName() + SING + "chenckOil0"  , kGA0149);
		// --- 枚举对应:加油 -> 距离分类、价格分类
		GACMap.put(OilListActivity.class.getName() + SING + "checkDistance" , kGA0150);
		GACMap.put(OilListActivity.class.getName() + SING + "checkPrice"    , kGA0151);

	}

	//  --- END INIT GACMap ---------------------------------------------------


	//  --- BEGIN INIT GAStrMap ------------------------------------------------
	// 重复的GA码以后写入的描述为准
	@Trace
	private static void initGAStrMap(){
		// Every kGA constant from kGA0000 to kGA0151 gets one put here, in declaration order,
		// including codes that no GACMap entry reports. Values are plain description text with no
		// SING marker. Several codes share text such as "页面流量", so a description does not identify
		// a code.
		GAStrMap.put(kGA0000, "页面流量");
		GAStrMap.put(kGA0001, "首页仪表盘登录注册button");
		GAStrMap.put(kGA0002, "个人中心登录注册button");
		GAStrMap.put(kGA0003, "登录button");
		GAStrMap.put(kGA0004, "登录成功");
		GAStrMap.put(kGA0005, "注册button");
		GAStrMap.put(kGA0006, "获取验证码button");
		GAStrMap.put(kGA0007, "注册button");
		GAStrMap.put(kGA0008, "注册成功");

		GAStrMap.put(kGA0009,"页面流量");
		GAStrMap.put(kGA0010,"Title-我的消息button");
		GAStrMap.put(kGA0011,"仪表盘-去洗车");
		GAStrMap.put(kGA0012,"仪表盘-去加油");
		GAStrMap.put(kGA0013,"Title-切换地图button");
		GAStrMap.put(kGA0014,"列表button");
		GAStrMap.put(kGA0015,"去这里button");
		GAStrMap.put(kGA0016,"车享商城button");
		GAStrMap.put(kGA0017,"我的爱车button");
		GAStrMap.put(kGA0018,"title-添加button");
		GAStrMap.put(kGA0019,"无爱车时页面中央的添加button");
		GAStrMap.put(kGA0020,"去认证button");
		GAStrMap.put(kGA0021,"保存爱车信息成功");
		GAStrMap.put(kGA0022,"默认爱车button-设置成功");
		GAStrMap.put(kGA0023,"违章提醒button-设置成功");
		GAStrMap.put(kGA0024,"违章提醒button-取消提醒");
		GAStrMap.put(kGA0025,"去认证button");
		// Worked case: kGA0026, kGA0035 and kGA0089 are all "20620041002". This put stores
		// "查违章icon", the kGA0035 put replaces it with "违章代缴订单", and the kGA0089 put writes
		// "违章代缴订单" again, so that is the text left for the code.
		GAStrMap.put(kGA0026,"查违章icon");
		GAStrMap.put(kGA0027,"道路救援icon");
		GAStrMap.put(kGA0028,"保险报案icon");
		GAStrMap.put(kGA0029,"选择保险公司");
		GAStrMap.put(kGA0030,"填写保单");
		GAStrMap.put(kGA0031,"一键报案button");
		GAStrMap.put(kGA0032,"车享商城button");
		GAStrMap.put(kGA0033,"查询违章icon");
		GAStrMap.put(kGA0034,"我的权益-违章查询icon");
		GAStrMap.put(kGA0035,"违章代缴订单");
		GAStrMap.put(kGA0036,"查违章icon");
		GAStrMap.put(kGA0037,"查询button");
		GAStrMap.put(kGA0038,"页面流量");
		GAStrMap.put(kGA0039,"Title编辑button");
		GAStrMap.put(kGA0040,"切换城市button");
		GAStrMap.put(kGA0041,"切换车牌button");
		GAStrMap.put(kGA0042,"添加button");
		GAStrMap.put(kGA0043,"查询button");
		GAStrMap.put(kGA0044,"处理中button");
		GAStrMap.put(kGA0045,"处理违章button");
		GAStrMap.put(kGA0046,"输入昵称button");
		GAStrMap.put(kGA0047,"绑定手机号button");
		GAStrMap.put(kGA0048,"选择优惠券button");
		GAStrMap.put(kGA0049,"立即支付button");
		GAStrMap.put(kGA0050,"页面流量");
		GAStrMap.put(kGA0051,"查看我的交费订单button");
		GAStrMap.put(kGA0052,"页面流量");
		GAStrMap.put(kGA0053,"查看订单button");
		GAStrMap.put(kGA0054,"页面流量");
		GAStrMap.put(kGA0055,"返回违章查询页button");
		GAStrMap.put(kGA0056,"去付款button");
		GAStrMap.put(kGA0057,"快救援icon");
		// kGA0058 is the same string as kGA0027, so this put overwrites that entry with identical
		// text and the map gains no new key.
		GAStrMap.put(kGA0058,"道路救援icon");
		GAStrMap.put(kGA0059,"一键呼叫道路救援button");
		GAStrMap.put(kGA0060,"找代驾icon");
		GAStrMap.put(kGA0061,"预约卖车icon");
		GAStrMap.put(kGA0062,"享活动ICON");
		GAStrMap.put(kGA0063,"列表点击事件");
		GAStrMap.put(kGA0064,"车资讯ICON");
		GAStrMap.put(kGA0065,"列表点击事件");
		GAStrMap.put(kGA0066,"众说我车button");
		GAStrMap.put(kGA0067,"车知道button");
		GAStrMap.put(kGA0068,"页面流量");
		GAStrMap.put(kGA0069,"列表点击事件");
		GAStrMap.put(kGA0070,"展开button");
		GAStrMap.put(kGA0071,"首页button");
		GAStrMap.put(kGA0072,"车享家button");
		GAStrMap.put(kGA0073,"个人中心button");
		GAStrMap.put(kGA0074,"头像昵称区域");
		GAStrMap.put(kGA0075,"设置昵称");
		GAStrMap.put(kGA0076,"您的积分区域");
		GAStrMap.put(kGA0077,"赚取更多积分button");
		GAStrMap.put(kGA0078,"今日签到button");
		GAStrMap.put(kGA0079,"快救援icon");
		GAStrMap.put(kGA0080,"易租车icon");
		GAStrMap.put(kGA0081,"酒店折扣icon");
		GAStrMap.put(kGA0082,"赚积分");
		GAStrMap.put(kGA0083,"会员认证");
		GAStrMap.put(kGA0084,"绑定微信服务号");
		GAStrMap.put(kGA0085,"设置头像");
		GAStrMap.put(kGA0086,"设置头像-已完成");
		GAStrMap.put(kGA0087,"今日签到");
		GAStrMap.put(kGA0088,"车享汇订单");
		GAStrMap.put(kGA0089,"违章代缴订单");
		GAStrMap.put(kGA0090,"车享家订单");
		GAStrMap.put(kGA0091,"我的预约");
		GAStrMap.put(kGA0092,"保养记录");
		GAStrMap.put(kGA0093,"购车订单");
		GAStrMap.put(kGA0094,"我卖的车");
		GAStrMap.put(kGA0095,"车享家预付费卡");
		GAStrMap.put(kGA0096,"优惠券");
		GAStrMap.put(kGA0097,"保养券");
		GAStrMap.put(kGA0098,"使用button");
		GAStrMap.put(kGA0099,"立即预约button");
		GAStrMap.put(kGA0100,"电子会员卡");
		GAStrMap.put(kGA0101,"车享宝盒");
		// Descriptions for page-view codes such as kGA0102 carry no "@page" marker; the page flag
		// lives only in the GACMap value.
		GAStrMap.put(kGA0102,"页面流量");
		GAStrMap.put(kGA0103,"添加爱车成功");
		GAStrMap.put(kGA0104,"同步数据button");
		GAStrMap.put(kGA0105,"同步数据button-同步成功");
		GAStrMap.put(kGA0106,"Title设置button");
		GAStrMap.put(kGA0107,"宝盒信息");
		GAStrMap.put(kGA0108,"里程校准");
		GAStrMap.put(kGA0109,"确定button");
		GAStrMap.put(kGA0110,"校准成功");
		GAStrMap.put(kGA0111,"数据同步");
		GAStrMap.put(kGA0112,"立即同步button");
		GAStrMap.put(kGA0113,"固件升级");
		GAStrMap.put(kGA0114,"立即升级button");
		GAStrMap.put(kGA0115,"解绑宝盒");
		GAStrMap.put(kGA0116,"解除绑定button");
		GAStrMap.put(kGA0117,"解除绑定");
		GAStrMap.put(kGA0118,"宝盒说明");

		GAStrMap.put(kGA0119,"填写推荐码");
		GAStrMap.put(kGA0120,"填写成功");
		GAStrMap.put(kGA0121,"客服电话");
		GAStrMap.put(kGA0122,"设置");
		GAStrMap.put(kGA0123,"意见反馈");
		GAStrMap.put(kGA0124,"提交button");
		GAStrMap.put(kGA0125,"提交成功");
		GAStrMap.put(kGA0126,"功能建议button");
		GAStrMap.put(kGA0127,"提交button");
		GAStrMap.put(kGA0128,"提交成功");
		GAStrMap.put(kGA0129,"常见问题");
		GAStrMap.put(kGA0130,"关于我们");
		GAStrMap.put(kGA0131,"新版本检测");
		GAStrMap.put(kGA0132,"链接车享宝盒按钮");

		GAStrMap.put(kGA0133,"连接成功");
		GAStrMap.put(kGA0134,"众说我车详情页面分享给好友");
		GAStrMap.put(kGA0135,"众说我车详情页面分享到朋友圈");
		GAStrMap.put(kGA0136,"车知道详情页面分享给好友");
		GAStrMap.put(kGA0137,"车知道详情页面分享到朋友圈");
		// ================================
		GAStrMap.put(kGA0138,"重新认证button");
		GAStrMap.put(kGA0139,"会员认证下一步button");
		GAStrMap.put(kGA0140,"添加button");
		GAStrMap.put(kGA0141,"会员认证-选择车型下一步button");
		GAStrMap.put(kGA0142,"上传行驶证button");
		GAStrMap.put(kGA0143,"拍照button");
		GAStrMap.put(kGA0144,"选择本地相册button");
		GAStrMap.put(kGA0145,"申请认证button");

		// kGA0146 to kGA0149 map to grades 90, 93, 97 and 0, and kGA0150 and kGA0151 to the
		// distance and price buttons. None of these six strings is shared with another constant,
		// so each is its own key and no later put replaces it.
		GAStrMap.put(kGA0146,"分类油号90");
		GAStrMap.put(kGA0147,"分类油号93");
		GAStrMap.put(kGA0148,"分类油号97");
		GAStrMap.put(kGA0149,"分类油号0");
		GAStrMap.put(kGA0150,"分类距离-距离button");
		GAStrMap.put(kGA0151,"分类距离-价格button");

	}

	//  --- END INIT GAStrMap ------------------------------------------------

}
//  ---------------------------------------------------------------------------
