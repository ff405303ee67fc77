/*
 * Starts the login flow: on creation it registers which view model serves each login-related
 * screen, loads the environment configuration, fills the shared HTTP header with app and device
 * details, and only then routes to the login screen, so all setup is done before that screen
 * opens.
 */
package sample.dravotix.login;

import android.content.Context;
import android.os.Bundle;

import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.controller.datasetting.ChangePwdActivity;
import com.dravotix.android.mongo.controller.datasetting.ForgetPwdActivity;
import com.dravotix.android.mongo.controller.login.LoginActivity;
import com.dravotix.android.mongo.controller.login.RegisterActivity;
import com.dravotix.android.mongo.controller.model.ChangePwdViewModel;
import com.dravotix.android.mongo.controller.model.ForgetPwdViewModel;
import com.dravotix.android.mongo.controller.model.LoginViewModel;
import com.dravotix.android.mongo.controller.model.RegisterViewModel;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.ViewModelManager;
import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.android.spruce.util.DeviceUtil;
import com.dravotix.android.spruce.util.ENVConfig;
import com.dravotix.login.R;

import java.util.HashMap;

public class MainActivity extends CommonBaseActivity {

	// 客户端代码
	public static final String kAppCode = "MongoToC";
	public static final String kPlatefromType = "android";//客户端类型
	public static final String kAppSource = "";//应用市场
	/**
	 * Static, so it outlives this activity; a second onCreate puts the same four keys again and
	 * overwrites them rather than adding entries.
	 */
	public static HashMap<String, String> hashMap = new HashMap<>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initMVVM();
		initConfig();
		setHttpHeader(this);
		Route.route().nextController(this, LoginActivity.class.getName(), Route.WITHOUT_RESULTCODE);
	}

	private void initMVVM(){

		// Key is a screen class name and the value is its view model class name; the whole map is
		// handed over in one call below.
		hashMap.put(LoginActivity.class.getName(), LoginViewModel.class.getName());
		hashMap.put(RegisterActivity.class.getName(), RegisterViewModel.class.getName());
		hashMap.put(ForgetPwdActivity.class.getName(), ForgetPwdViewModel.class.getName());
		hashMap.put(ChangePwdActivity.class.getName(), ChangePwdViewModel.class.getName());

		ViewModelManager.manager().addViewModelPlist(hashMap);
	}

	/**
	 * 初始化配置文件
	 */
	private void initConfig(){
		new ENVConfig();//环境配置
		// The context is passed first, and the raw resource is set afterwards.
		ENVConfig.configurationEnvironment(this);
		ENVConfig.setEnvironmentConfig(R.raw.environment_config);
	}

	/**
	 * Empty body, so no progress dialog is shown for this screen, whatever cancle says.
	 */
	@Override
	public void startProgressDialog(boolean cancle) {
		// 不显示进度框
	}

	/**
	 * 设置http请求的header信息
	 */
	public void setHttpHeader(Context context){
		// The header is reached through the class name, so these values are set on one shared
		// object rather than per activity.
		ServiceMediator.httpHeader.appCode = kAppCode;//客户端代码
		ServiceMediator.httpHeader.appVersion = DeviceUtil.getAppVersionName(context);//App版本号
		ServiceMediator.httpHeader.deviceId = DeviceUtil.getDeviceId(context);//设备id
		ServiceMediator.httpHeader.sourceCode = kAppSource;//设置应用市场
		ServiceMediator.httpHeader.deviceManufacturer = DeviceUtil.getDeviceManufacturer();//设置设备制造商
		ServiceMediator.httpHeader.plateformType = kPlatefromType;//设置客户端类型
	}

}
