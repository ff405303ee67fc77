/*
 * Drives an OBD dongle through the Torque SDK singletons, held in one shared instance obtained
 * from shareInstance. A Bluetooth match is followed by a connect, and the outcome goes to one
 * registered listener. Trip-summary queries log the weekly average fuel use and the mileage since
 * a fixed start date. Real-time work status is relayed to a caller's Handler, the held workStatus
 * can be pushed through an activity task, and periodic auto-upload can be started. Most SDK calls
 * are preceded by setOBDUserInfo, and the query and real-time methods do nothing useful until the
 * public workStatus field has been set.
 */
package com.dravotix.android.mongo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dravotix.android.spruce.util.LogUtil;
import com.dravotix.android.mongo.base.MongoBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.OBDWorkStatus;
import com.dravotix.torque.constants.TorqueDefineType;
import com.dravotix.torque.database.OBDCar;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.database.OBDUser;
import com.dravotix.torque.torque.dashboard.OBDWorkStatusModel;
import com.dravotix.torque.torque.dashboard.ObdRealWorkStatusListener;
import com.dravotix.torque.torque.dashboard.TorqueDashboard;
import com.dravotix.torque.torque.torquedevice.ConnectDeviceListener;
import com.dravotix.torque.torque.torquedevice.MatchDeviceListener;
import com.dravotix.torque.torque.torquedevice.TorqueDevice;
import com.dravotix.torque.torque.torquesync.DataUploadListener;
import com.dravotix.torque.torque.torquesync.TorqueDataUpload;
import com.dravotix.torque.torque.trip.GetTripSummarybyIdsListener;
import com.dravotix.torque.torque.trip.TorqueTrip;
import com.dravotix.torque.torque.trip.TripSummarybyIdsModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class OBDManagerUtil {
  private OBDManagerUtil() {
  }

  /**
   * Lazily creates the single instance on the first call and returns that same object afterwards,
   * so listener, flag and workStatus state is shared by all callers.
   */
  public static OBDManagerUtil shareInstance() {
    if (instance == null) {
      instance = new OBDManagerUtil();
    }
    return instance;
  }

  /**
   * Replaces any earlier listener, because only one listener is kept and both match and connect
   * callbacks report to it.
   */
  public void setListener(ObdDeviceListner obdDeviceListner) {
    this.obdDeviceListner = obdDeviceListner;
  }

  public void matchAndConnectDevice(Context context, final OBDDevice mDevice) {
    // The device is forced into Bluetooth mode before matching, so whatever mode the caller set is
    // overwritten.
    mDevice.setMode(TorqueDefineType.Model.BT);
    TorqueDevice.getInstance().matchDeviceWithMode(context, mDevice, new MatchDeviceListener() {
      @Override public void onMatchSuccess(String matchType, String matchDeviceModel, String matchDeviceName) {
        LogUtil.i("TAG", "匹配成功：" + matchType + "," + matchDeviceModel + "," + matchDeviceName);
        // Connecting starts only after a successful match, which chains the two SDK steps; the
        // listener hears about success only from the connect stage.
        connectDevice(mDevice);
      }

      // A match failure goes to obdFail without any connect attempt; the error text and the is400
      // flag are dropped.
      @Override public void onMatchFail(String errorMsg, boolean is400) {
        if (obdDeviceListner != null) {
          obdDeviceListner.obdFail();
        }
      }
    });
  }

  private void connectDevice(OBDDevice device) {
    TorqueDevice.getInstance().connectDevice(device, new ConnectDeviceListener() {
      @Override public void onConnectSuccess(String mac) {
        if (obdDeviceListner != null) {
          obdDeviceListner.obdSuccess();
        }
      }

      @Override public void onConnectFail(String msg) {
        if (obdDeviceListner != null) {
          obdDeviceListner.obdFail();
        }
      }
    });
  }

  /**
   * 获取最近七天的行程汇总,计算平均油耗
   */
  public void getWeekAvgFuel(Context context, String userid) {
    // Without a workStatus the query is skipped and the failure is only logged.
    if (workStatus == null) {
      //TODO：提示用户连蓝牙,获取实时数据失败
      Log.e("TAG", "getWeekAvgFuel:workStatus是空");
      return;
    }
    setOBDUserInfo();
    //注意时间格式
    Date toDate = new Date(System.currentTimeMillis());
    SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    //注意单位是毫秒
    Date fromDate = new Date(toDate.getTime() - 7 * 24 * 60 * 60 * 1000);
    String from = mDateFormat.format(fromDate);
    String to = mDateFormat.format(toDate);
    LogUtil.i("TAG", "获平均油耗时间->from:" + from + ",to:" + to);
    TorqueTrip.getInstance().getTripSummarybyIds(context, new String[] { userid }, from, to, new GetTripSummarybyIdsListener() {
      @Override public void onFail(String error) {
        LogUtil.i("TAG", error);
      }

      @Override public void onGetTripSuccess(TripSummarybyIdsModel responseTripSummarybyIdsModel) {
        if (responseTripSummarybyIdsModel != null) {
          int totalMiles = responseTripSummarybyIdsModel.getTotalmiles();
          double totalFuel = responseTripSummarybyIdsModel.getTotalfuel();
          int fuelConsumption = 0;
          if (totalMiles > 0) {
            // 百公里油耗:100*总油耗/总里程
            fuelConsumption = (int)(100 * totalFuel / totalMiles);
          }
          // The bounds are exclusive, so values 4 through 98 are logged as valid. The value 0
          // produced when totalMiles is 0 falls into the abnormal branch.
          if (fuelConsumption > 3 && fuelConsumption < 99) {
            LogUtil.i("TAG", "百公里油耗:" + fuelConsumption + ",总额油耗:" + totalFuel + ",总里程:" + totalMiles);
          } else {
            LogUtil.i("TAG", "数据异常");
          }
        }
      }
    });
  }

  /**
   * 从2015年1月1日行驶里程
   */
  public void getSumDriveMilleage(Context context, String userid) {
    if (workStatus == null) {
      //TODO：提示用户连蓝牙,获取实时数据失败
      Log.e("TAG", "getWeekAvgFuel:workStatus是空");
      return;
    }
    setOBDUserInfo();
    //注意时间格式
    SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date toDate = new Date(System.currentTimeMillis());
    // The start is a fixed string in the same pattern as the formatted end time, so both ends of
    // the range share one layout.
    String from = "2015-01-01 00:00:00";
    String to = mDateFormat.format(toDate);
    LogUtil.i("TAG", "从2015年1月1日行驶里程->from:" + from + ",to:" + to);
    TorqueTrip.getInstance().getTripSummarybyIds(context, new String[] { userid }, from, to, new GetTripSummarybyIdsListener() {
      @Override public void onFail(String error) {
        LogUtil.i("TAG", error);
      }

      @Override public void onGetTripSuccess(TripSummarybyIdsModel responseTripSummarybyIdsModel) {
        if (responseTripSummarybyIdsModel != null) {
          int mil = responseTripSummarybyIdsModel.getAllTotalMiles();
          // The division is integer division, so 123456 logs as 123 and the remainder is lost.
          LogUtil.i("TAG", "行驶里程:" + mil / 1000);
        }
      }
    });
  }

  /**
   * 输出实时工况信息
   */
  public void openWorkStatus(final Handler mHandler, final int what) {
    // With no workStatus the listener is never registered, so the Handler receives nothing.
    if (workStatus == null) {
      //TODO：Toast提示用户连蓝牙,获取实时数据失败
      Log.e("TAG", "openWorkStatus:workStatus是空");
    } else {
      setOBDUserInfo();
      TorqueDashboard.getInstance().obtainRealTimeWorkStatus(new ObdRealWorkStatusListener() {
        @Override public void obdOnSuccess(OBDWorkStatusModel model) {
          if (mHandler != null) {
            Message msg = mHandler.obtainMessage(what);
            // The message carries the real-time model passed to this callback.
            msg.obj = model;
            mHandler.sendMessage(msg);
          }
        }

        // Failures are only logged; the Handler gets no message for them.
        @Override public void obdOnFail(String msg) {
          LogUtil.i("TAG", "获取实时工况信息失败:" + msg);
        }
      });
    }
  }

  public void uploadWorkStatus(MongoBaseActivity context) {
    if (workStatus == null) {
      LogUtil.d("TAG", "没有实时工况信息,可以上传");
    } else {
      LogUtil.d("TAG", "正在上传" + workStatus.toString());
      // Each upload overwrites lastUpdateTime with the current time in yyyyMMddHHmmss form,
      // mutating the shared workStatus.
      workStatus.lastUpdateTime = CXBUserCenter.getInstance().longToString(System.currentTimeMillis(), "yyyyMMddHHmmss");
      // On the first upload, or whenever the sync time is blank, the sync time is set equal to the
      // update time.
      if (TextUtils.isEmpty(workStatus.lastSynchroTime)) {
        workStatus.lastSynchroTime = workStatus.lastUpdateTime;
      }
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("userId", workStatus.userId);
      params.put("velModelId", workStatus.velModelId);
      params.put("vinCode", workStatus.vinCode);
      // The numeric fields are turned into strings by concatenating with "", since the params map
      // holds only strings.
      params.put("obdKmValue", workStatus.obdKmValue + "");
      params.put("totalVkt", workStatus.totalVkt + "");
      params.put("averageOilWear", workStatus.averageOilWear + "");
      params.put("remainOil", workStatus.remainOil + "");
      params.put("lastUpdateTime", workStatus.lastUpdateTime + "");
      params.put("lastSynchroTime", workStatus.lastSynchroTime + "");

      // The actual request is delegated to the activity's task mechanism under the "updateOBDData"
      // name.
      context.doTask("updateOBDData", params);
    }

  }

  /**
   * OBD数据的自动上传
   *
   * @param context
   */
  public void autoUploadOBDInfo(Context context) {
    // The flag makes the SDK auto-upload register at most once per instance; nothing shown resets
    // it.
    if (!isAutoUpload) {
      Log.i("TAG", "开启自动上传");
      isAutoUpload = true;
      setOBDUserInfo();
      //每隔多少秒报送一次驾驶行为信息
      TorqueDataUpload.getInstance().uploadDataAuto(context, false, new DataUploadListener() {
        @Override public void onGetUidSuc() {
          // todo 开始上传设备数据
        }

        @Override public void onSuc(int code) {
          // 1: 自动上传成功
          obdHandler.sendEmptyMessage(1);
        }

        @Override public void onFail(String msg) {
          Log.e("tag", "onFail()-->" + msg);
        }
      });
    }
  }

  /**
   * 为空时用当前登录用户的信息补全OBD用户、设备和车辆信息
   */
  public void setOBDUserInfo() {
    // Each check fills a field only when it is blank, so values already set on the SDK's current
    // user, device or car are kept.
    if (TextUtils.isEmpty(OBDUser.getCurrentUser().getUser_id())) {
      Log.i("TAG", CXBUserCenter.getInstance().getUser().userId + "");
      OBDUser.getCurrentUser().setUser_id(CXBUserCenter.getInstance().getUser().userId + "");
    }
    if (TextUtils.isEmpty(OBDDevice.getCurrentDevice().getDevice_id())) {
      Log.i("TAG", CXBUserCenter.getInstance().getOBDDevice().getDevice_id() + "");
      // The device id and the VIN both come from the device record held by the user center.
      OBDDevice.getCurrentDevice().setDevice_id(CXBUserCenter.getInstance().getOBDDevice().getDevice_id());
    }
    if (TextUtils.isEmpty(OBDCar.getCurrentCar().getVin_code())) {
      Log.i("TAG", CXBUserCenter.getInstance().getOBDDevice().getVin() + "");
      OBDCar.getCurrentCar().setVin_code(CXBUserCenter.getInstance().getOBDDevice().getVin());
    }
  }

  /**
   * OBD设备连接结果回调
   */
  public interface ObdDeviceListner {
    /**
     * Called when connectDevice reports success.
     */
    void obdSuccess();

    /**
     * Called on either a match failure or a connect failure, so the caller cannot tell the two
     * apart.
     */
    void obdFail();
  }

  private boolean isAutoUpload = false;
  /**
   * Android's no-argument Handler binds to the Looper of the thread that constructs it, which here
   * is the thread of the first shareInstance call.
   */
  private Handler obdHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          // 自动上传成功之后,定时再次上传
          LogUtil.d("TAG", "上传OBD数据成功,开启定时:" + CXBUserCenter.getInstance().longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
          // 10000*12 is 120,000 ms, so message 0 arrives two minutes after each successful upload.
          obdHandler.sendEmptyMessageDelayed(0, 10000 * 12);
          break;
        case 0:
          // Message 0 is only logged, so by itself it starts no new upload.
          LogUtil.d("TAG", "开始OBD数据上传:" + CXBUserCenter.getInstance().longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
          break;
        default:
          break;
      }
    }
  };

  public ObdDeviceListner obdDeviceListner;
  private static OBDManagerUtil instance = null;
  /**
   * Callers must assign this field before the query, real-time and upload methods do any work,
   * since each of them checks it for null first.
   */
  public OBDWorkStatus workStatus;
}
