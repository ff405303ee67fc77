/*
 * Acts as the single entry point between app code and an OBD box, linking to it through
 * OBDDeviceController, checking its password, and forwarding box reads and writes such as VIN,
 * mileage, clock and firmware upgrade. Server calls go through NetworkApi with HttpHandler
 * callbacks. A server success becomes a TorqueResponse and a transport failure becomes a
 * TorqueError with code 700. Most operations report through a Completion callback rather than a
 * return value. State shared across calls lives on the one instance: the status listener, the
 * Context saved by discoverDeviceForUser and reused by recognizeCar and resetTotalDistance, the
 * password-check flag that isConnected combines with the link state, and the retry counters.
 */
package com.dravotix.torque.torque.torquedevice;

import android.content.Context;
import android.text.TextUtils;

import com.dravotix.torque.constants.TorqueDefineType;
import com.dravotix.torque.database.OBDCar;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.database.OBDUser;
import com.dravotix.torque.net.HttpHandler;
import com.dravotix.torque.net.NetworkApi;
import com.dravotix.torque.net.Response;
import com.dravotix.torque.obd.Connector;
import com.dravotix.torque.obd.OBDDeviceController;
import com.dravotix.torque.obd.model.OBDInfo;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.dashboard.WorkStatus;
import com.dravotix.torque.torque.model.TorqueBaseObject;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import com.dravotix.torque.util.AESCrypt;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * torque底层sdk核心类，所有SDK请求操作都在此类中进行调用。
 * 
 */
public class TorqueDevice {

	/**
	 * Holder idiom: the nested class, and so the single instance, is initialised only on the first
	 * getInstance call, and the JVM's class-initialisation lock makes that creation happen once
	 * even across threads.
	 */
	private static class InstanceFactory {
		private static TorqueDevice _instance = new TorqueDevice();
	}

	public static TorqueDevice getInstance() {
		return InstanceFactory._instance;
	}

	/**
	 * Private so the holder's instance is the only one; every field below is shared state of that
	 * one object.
	 */
	private TorqueDevice() {
	}

	/** 日志TAG */
	public static final String TAG = TorqueDevice.class.getSimpleName();

	/** 连接操作回调 */
	private Connector.ConnectorStateListener mConnectListener;

	/** 相应上下文 */
	private Context mContext;

	/** 硬件设备验证标识 */
	private boolean mAutherOK = false;

	/**
	 * 连接设备
	 * 
	 * @param context
	 *            上下文
	 * @param model
	 *            连接方式
	 * @param complete
	 *            回调结果
	 */
	public void discoverDeviceForUser(Context context, TorqueDefineType.Model model,
			final Completion complete) {

		// Saved for recognizeCar and resetTotalDistance, which take no Context parameter and use
		// whatever Context was stored here last.
		mContext = context;

		final TorqueResponse response = new TorqueResponse();
		// Result codes of this flow: 0 when already linked and verified, or when verification
		// succeeds and the pull-out flag reads 0; 1 when the user has no devices; 2 when every
		// listed device failed; 3 when the pull-out flag was set; 4 when the password was
		// rejected; 5 when the password check errored too often. Other scan error codes are passed
		// through as they are.
		if (isConnected()) {
			response.setCode(0);
			complete.onResult(response);
		} else {
			// The link is up but the password check has not passed, so only the check is repeated,
			// with its counter starting from zero.
			if (OBDDeviceController.getInstance().isBTConnected()) {
				autoAutherCount = 0;
				atuoConnAuther(autoAutherCount, response, complete);
			} else {
				// With no link at all, the user's device list is fetched from the server and its
				// devices are tried in list order.
				getDevicesForUser(context, new Completion() {

					@Override
					public void onError(TorqueError error) {
						complete.onError(error);
					}

					@Override
					public void onResult(TorqueResponse object) {
						final List<TorqueBaseObject> objs = object
								.getObjects();
						if (objs == null || objs.isEmpty()) {
							// A missing or empty list ends the flow with code 1, and no scan is
							// started.
							object.setCode(1);
							complete.onResult(object);
						} else {

							// 开始扫描设备
							if (mConnectListener != null) {
								mConnectListener
										.onStatus(520);
							}

							connectDevices(objs, model, complete);
						}
					}
				});
			}
		}
	}

	/**
	 * Tries the first remaining list entry each time. After a scan error 257 or a failed link, it
	 * removes that device and recurses on the rest. Once nothing remains it reports code 2. The
	 * list is changed in place.
	 */
	private void connectDevices(final List<TorqueBaseObject> objects,
			TorqueDefineType.Model model, final Completion complete) {

		final TorqueResponse response = new TorqueResponse();
		// The response carries the same list object that the removals below change, so the caller
		// sees only the remaining entries.
		response.setObjects(objects);

		if (objects.iterator().hasNext()) {
			final OBDDevice device_from_list = (OBDDevice) objects.iterator()
					.next();
			// The connection mode chosen by the caller is written onto the entry before scanning
			// for it.
			device_from_list.setMode(model);

			OBDDeviceController.getInstance().discoverDeviceForMode(mContext,
					device_from_list, new Connector.ScanDevice() {
						@Override
						public void onSuccess(OBDDevice device) {
							// The scanned device becomes current because atuoConnAuther reads the
							// password from the current device.
							OBDDevice.setCurrentDevice(device);

							OBDDeviceController.getInstance().connect2Device(
									device, new Connector.ConnectorStateListener() {

										@Override
										public void onStatus(int status) {
											// Every link status is forwarded to the app listener
											// first, whatever this switch then does with it.
											if (mConnectListener != null) {
												mConnectListener
														.onStatus(status);
											}
											switch (status) {
											// A drop only clears the verified flag, so isConnected
											// turns false; no result is reported from this case.
											case 518:
												// 硬件与手机之间连接断开
												mAutherOK = false;

												break;

											case 516:
												// 硬件与手机连接成功
												autoAutherCount = 0;
												// The counter is reset on each fresh link so a newly
												// linked device gets the full set of password
												// attempts.
												atuoConnAuther(autoAutherCount,
														response, complete);

												break;

											case 517:
												// 连接失败，尝试列表中的下一个设备
												objects.remove(device);
												// Recursing with the shortened list moves on to the
												// next candidate device.
												connectDevices(objects, model,
														complete);
												break;
											}
										}
									});

						}

						@Override
						public void onError(int code) {
							// Only scan error 257 moves on to the next entry. Any other code ends
							// the whole flow with that code as the result.
							if (code == 257) {
								objects.remove(device_from_list);
								connectDevices(objects, model, complete);
							} else {
								response.setCode(code);
								complete.onResult(response);
							}
						}
					});
		} else {
			// Nothing is left to try, so code 2 is reported and then the scan-end status 521 is
			// sent.
			response.setCode(2);
			complete.onResult(response);

			// 扫描设备结束
			if (mConnectListener != null) {
				mConnectListener
						.onStatus(521);
			}
		}
	}

	/**
	 * Attempt counter for atuoConnAuther, incremented before each attempt and read back by the
	 * delayed retry.
	 */
	private int autoAutherCount;

	/**
	 * Sends the current device's password to the box and retries after 1.5 s on error. From a
	 * start of 0, calls with counts 0 to 4 each send one attempt, so after five errors in a row
	 * the sixth call sees count 5 and gives up with code 5. A reply of 1 ends at once with code 4,
	 * with no retry.
	 */
	private void atuoConnAuther(int count, final TorqueResponse response,
			final Completion complete) {
		if (count > 4) {
			mAutherOK = false;
			response.setCode(5);
			complete.onResult(response);
		} else {
			// Incremented before sending, so the retry scheduled in onError passes the next count.
			autoAutherCount++;
			OBDDeviceController.getInstance().obdAuther(
					OBDDevice.getCurrentDevice().getPassword(),
					new Completion() {

						@Override
						public void onError(TorqueError error) {
							mAutherOK = false;
							// Each retry gets its own Timer, which is cancelled from inside its
							// task so it runs once. The retry therefore runs on that timer's
							// thread, not on the caller's.
							final Timer timer = new Timer();
							timer.schedule(new TimerTask() {
								@Override
								public void run() {
									timer.cancel();
									atuoConnAuther(autoAutherCount, response,
											complete);
								}
							}, 1500);
						}

						@Override
						public void onResult(TorqueResponse object) {
							switch (object.getCode()) {
							case 0:
								// 硬件验证成功后
								mAutherOK = true;

								// On success the box clock is set to the phone's current time, and
								// then the pull-out flag is read. The caller hears only at the end
								// of that chain, while readOBDInfo below runs alongside it.
								OBDDeviceController.getInstance().setObdRTDate(
										Calendar.getInstance().getTime(),
										new Completion() {
											@Override
											public void onError(
													TorqueError error) {
												complete.onError(error);
											}

											@Override
											public void onResult(
													TorqueResponse object) {
												OBDDeviceController
														.getInstance()
														.readPullOutFlag(
																new Completion() {
																	@Override
																	public void onError(
																			TorqueError error) {
																		complete.onError(error);
																	}

																	@Override
																	public void onResult(
																			TorqueResponse object) {

																		// Flag 0 gives code 0. Flag 1 is cleared on the box,
																		// ignoring the clear's own outcome, and code 3 is
																		// reported. Any other flag value leaves the response
																		// code as it was.
																		switch (object
																				.getCode()) {
																		case 0:
																			response.setCode(0);
																			break;
																		case 1:
																			OBDDeviceController
																					.getInstance()
																					.clearPullOutFlag(
																							new Completion() {

																								@Override
																								public void onError(
																										TorqueError error) {
																								}

																								@Override
																								public void onResult(
																										TorqueResponse object) {
																								}
																							});
																			response.setCode(3);
																			break;
																		}
																		complete.onResult(response);
																	}
																});
											}
										});

								// Started right after the clock request without waiting for it.
								// Its result only refreshes the current device's hardware and
								// firmware versions, and its errors are ignored.
								readOBDInfo(new Completion() {
									@Override
									public void onError(TorqueError error) {
									}

									@Override
									public void onResult(TorqueResponse object) {
										OBDInfo info = (OBDInfo) object
												.getObject();
										OBDDevice device = OBDDevice
												.getCurrentDevice();
										device.setHardwareVersion(info
												.getHardwareVersion());
										device.setFirmwareVersion(info
												.getSoftwareVersion());
										OBDDevice.setCurrentDevice(device);
									}
								});
								break;
							case 1:
								mAutherOK = false;
								response.setCode(4);
								complete.onResult(response);
								break;
							}
						}
					});
		}
	}

	/**
	 * 发动机怠速监测
	 * 
	 * @param complete
	 */
	public void engineIsIdling(final Completion complete) {
		OBDDeviceController.getInstance().engineIsIdling(new Completion() {
			@Override
			public void onError(TorqueError error) {
				complete.onError(error);
			}

			@Override
			public void onResult(TorqueResponse object) {
				WorkStatus ws = (WorkStatus) object.getObject();
				// Idling is judged from one work-status sample: code 1 when speed is zero or below
				// while engine speed is above zero, otherwise 0. For example, speed 0 with rpm 750
				// gives 1, and speed 20 with rpm 2000 gives 0.
				if (ws.getmCarSpeed() <= 0.0 && ws.getmRotationSpeed() > 0) {
					object.setCode(1);
				} else {
					object.setCode(0);
				}
				complete.onResult(object);
			}
		});
	}

	/**
	 * 注册硬件
	 * 
	 * @param context
	 *            上下文
	 * @param device
	 *            硬件
	 * @param complete
	 *            回调结果
	 */
	public void registerDevice(Context context, OBDDevice device,
			final Completion complete) {

		final TorqueResponse res = new TorqueResponse();

		// Both a current device and a current user must exist, or code 4 is reported with no
		// request sent. The device registered is the one passed in, not the current one.
		if (OBDDevice.getCurrentDevice() != null
				&& OBDUser.getCurrentUser() != null) {
			NetworkApi.registerDevice(device, OBDUser.getCurrentUser(),
					new HttpHandler(context) {
						@Override
						protected void successed(Response response) {
							super.successed(response);

							// Server codes are mapped as 0 to 0, 401 to 2, 402 to 1 and all others
							// to 3. The server message is copied into the result in every case.
							switch (response.getmCode()) {

							// 成功
							case 0:
								// On success the first entry of the returned list is taken as the
								// registered device and made current.
								OBDDevice od = (OBDDevice) response.getmLists()
										.get(0);
								OBDDevice.setCurrentDevice(od);
								res.setObject(od);
								res.setCode(0);
								break;
							// 查询不到设备
							case 401:
								res.setCode(2);
								break;

							// 匹配失败
							case 402:
								res.setCode(1);
								break;
							default:
								res.setCode(3);
								break;
							}

							res.setResult(response.getmInfo());
							complete.onResult(res);
						}

						@Override
						protected void failed(Exception e) {
							super.failed(e);
							// Transport failures become error code 700 with a fixed network-error
							// message, as in the other server calls below.
							TorqueError error = new TorqueError();
							error.setmCode("700");
							error.setmInfo("网络连接错误！");
							complete.onError(error);
						}
					});
		} else {
			res.setCode(4);
			complete.onResult(res);
		}
	}

	/**
	 * 解除绑定硬件
	 * 
	 * @param context
	 *            上下文
	 * @param user
	 *            用户
	 * @param sn
	 *            sn标识
	 * @param smsCode
	 *            短信验证码
	 * @param complete
	 *            回调结果
	 */
	public void unRegisterDevice(Context context, OBDUser user, String sn,
			String smsCode, final Completion complete) {
		NetworkApi.unRegisterDevice(user, sn, smsCode, new HttpHandler(context) {

			@Override
			protected void successed(Response response) {

				super.successed(response);
				TorqueResponse tr = new TorqueResponse();

				// The server code and message pass through unchanged, and this method changes no
				// local state.
				tr.setCode(response.getmCode());
				tr.setResult(response.getmInfo());
				complete.onResult(tr);
			}

			@Override
			protected void failed(Exception e) {
				super.failed(e);
				TorqueError error = new TorqueError();
				error.setmCode("700");
				error.setmInfo("网络连接错误！");
				complete.onError(error);
			}
		});
	}

	/**
	 * 设备匹配
	 * 
	 * @param context
	 *            上下文
	 * @param device
	 *            硬件
	 * @param complete
	 *            回调结果
	 */
	public void matchDeviceWithMode(Context context, OBDDevice device,
			final Completion complete) {
		// 开始扫描设备
		if (mConnectListener != null) {
			mConnectListener
					.onStatus(520);
		}
		final TorqueResponse response = new TorqueResponse();
		// Scans for just this one device. If found, code 1 is returned with the device. Scan error
		// 257 or 258 gives code 0, and other error codes send the response without setting a code.
		// The scan-end status 521 is sent only on the error path.
		OBDDeviceController.getInstance().discoverDeviceForMode(context, device,
				new Connector.ScanDevice() {
					@Override
					public void onSuccess(OBDDevice device) {
						response.setObject(device);
						response.setCode(1);
						complete.onResult(response);
					}

					@Override
					public void onError(int code) {
						if (code == 257
								|| code == 258) {
							response.setCode(0);
						}
						complete.onResult(response);

						// 扫描设备结束
						if (mConnectListener != null) {
							mConnectListener
									.onStatus(521);
						}
					}
				});
	}

	/**
	 * 设置连接状态变化的监听器
	 * 
	 * @param listener
	 *            连接结果变化的监听器
	 */
	public void setConnectStateListener(Connector.ConnectorStateListener listener) {
		// Null is ignored, so through this method a listener can be replaced but never cleared.
		if (listener != null) {
			mConnectListener = listener;
		}
	}

	/**
	 * 连接设备
	 * 
	 * @param device
	 *            硬件设备
	 * @param complete
	 *            回调结果
	 */
	public void connectDevice(OBDDevice device, Completion complete) {
		// Made current first, because auther reads the password from the current device.
		OBDDevice.setCurrentDevice(device);
		final TorqueResponse response = new TorqueResponse();
		// Result codes here: 1 when already verified or when verification finishes, 0 when the
		// link fails, 2 when the password is rejected, 3 when the link drops, and 4 when the
		// password check errors twice.
		if (isConnected()) {
			response.setCode(1);
			complete.onResult(response);
		} else {
			if (OBDDeviceController.getInstance().isBTConnected()) {
				// 设备已经连接成功，但是验证失败，则尝试进行验证
				autherCount = 0;
				auther(autherCount, response, complete);
			} else {
				// 设备未连接成功，需要连接设备
				OBDDeviceController.getInstance().connect2Device(device,
						new Connector.ConnectorStateListener() {

							@Override
							public void onStatus(int status) {

								if (mConnectListener != null) {
									mConnectListener.onStatus(status);
								}
								switch (status) {
								case 516:
									// 硬件与手机连接成功
									autherCount = 0;
									auther(autherCount, response, complete);

									break;
								case 518:
									// 硬件与手机之间连接断开
									mAutherOK = false;
									response.setCode(3);
									complete.onResult(response);
									break;

								case 517:
									// 硬件与手机连接失败
									response.setCode(0);
									complete.onResult(response);
									break;
								}
							}
						});
			}
		}
	}

	/** 验证的次数 */
	private int autherCount;

	/**
	 * 设备的验证
	 * 
	 * @param count
	 *            验证的次数
	 * @param response
	 *            响应结果
	 * @param complete
	 *            回调
	 */
	private void auther(int count, final TorqueResponse response,
			final Completion complete) {
		// Allows two password attempts: calls with counts 0 and 1 each send one, and a third call
		// with count 2 gives up with code 4. Errors retry after 1.5 s on a new timer thread, and a
		// reply of 1 ends with code 2.
		if (count > 1) {
			mAutherOK = false;
			response.setCode(4);
			complete.onResult(response);
		} else {
			autherCount++;
			OBDDeviceController.getInstance().obdAuther(
					OBDDevice.getCurrentDevice().getPassword(),
					new Completion() {

						@Override
						public void onError(TorqueError error) {
							mAutherOK = false;
							final Timer timer = new Timer();
							timer.schedule(new TimerTask() {
								@Override
								public void run() {
									timer.cancel();
									auther(autherCount, response, complete);
								}
							}, 1500);
						}

						@Override
						public void onResult(TorqueResponse object) {
							switch (object.getCode()) {
							case 0:
								// 硬件验证成功后
								mAutherOK = true;

								// Unlike atuoConnAuther, these steps run in order: set the clock,
								// then read the box info. Code 1 is reported whether either step
								// fails or succeeds, since the password has already passed.
								OBDDeviceController.getInstance().setObdRTDate(
										Calendar.getInstance().getTime(),
										new Completion() {
											@Override
											public void onError(
													TorqueError error) {
												response.setCode(1);
												complete.onResult(response);
											}

											@Override
											public void onResult(
													TorqueResponse object) {

												readOBDInfo(new Completion() {
													@Override
													public void onError(
															TorqueError error) {
														response.setCode(1);
														complete.onResult(response);
													}

													@Override
													public void onResult(
															TorqueResponse object) {
														// The versions read from the box are written onto
														// the current device before the result is reported.
														OBDInfo info = (OBDInfo) object
																.getObject();
														OBDDevice device = OBDDevice
																.getCurrentDevice();
														device.setHardwareVersion(info
																.getHardwareVersion());
														device.setFirmwareVersion(info
																.getSoftwareVersion());
														OBDDevice
																.setCurrentDevice(device);

														response.setCode(1);
														complete.onResult(response);
													}
												});
											}
										});
								break;
							case 1:
								mAutherOK = false;
								response.setCode(2);
								complete.onResult(response);
								break;
							}
						}
					});
		}
	}

	/**
	 * 断开设备
	 */
	public void disconnect() {
		// With the flag cleared, a later connect must pass the password check again even if the
		// link is still up.
		mAutherOK = false;
		OBDDeviceController.getInstance().disBTConnect();
	}

	/**
	 * 当前是否已连接
	 * 
	 * @return true 连接，false 未连接
	 */
	public boolean isConnected() {
		// Connected means both a live link and a passed password check. A link without a passed
		// check counts as not connected.
		return OBDDeviceController.getInstance().isBTConnected() && mAutherOK;
	}

	/**
	 * 获取用户下的硬件设备列表
	 * 
	 * @param context
	 *            上下文
	 * @param complete
	 *            回调结果
	 */
	public void getDevicesForUser(Context context, final Completion complete) {
		// With a null callback, no request is sent at all.
		if (complete != null) {
			NetworkApi.getDeviceList(OBDUser.getCurrentUser(),
					new HttpHandler(context) {
						@Override
						protected void successed(Response response) {
							super.successed(response);
							TorqueResponse tr = new TorqueResponse();
							tr.setCode(response.getmCode());
							tr.setResult(response.getmInfo());
							// connectDevices later casts these list entries to OBDDevice.
							tr.setObjects(response.getmLists());
							complete.onResult(tr);
						}

						@Override
						protected void failed(Exception e) {
							super.failed(e);
							TorqueError error = new TorqueError();
							error.setmCode("700");
							error.setmInfo("网络连接错误！");
							complete.onError(error);
						}
					});

		}
	}

	/**
	 * 获取用户下的车辆列表
	 * 
	 * @param context
	 *            上下文
	 * @param complete
	 *            回调结果
	 */
	public void getCarsForUser(Context context, final Completion complete) {
		// recognizeCar casts the entries of this list to OBDCar and compares their VINs.
		NetworkApi.getCarList(OBDUser.getCurrentUser(), new HttpHandler(context) {
			@Override
			protected void successed(Response response) {
				super.successed(response);
				TorqueResponse tr = new TorqueResponse();
				tr.setCode(response.getmCode());
				tr.setResult(response.getmInfo());
				tr.setObjects(response.getmLists());
				complete.onResult(tr);
			}

			@Override
			protected void failed(Exception e) {
				super.failed(e);
				TorqueError error = new TorqueError();
				error.setmCode("700");
				error.setmInfo("网络连接错误！");
				complete.onError(error);
			}
		});
	}

	/**
	 * 通过SN获取绑定此设备的用户信息
	 * 
	 * @param context
	 *            上下文
	 * @param sn
	 *            标识
	 * @param complete
	 *            回调结果
	 */
	public void getUserInfoBySN(Context context, String sn,
			final Completion complete) {
		NetworkApi.getUserInfoBySN(sn, new HttpHandler(context) {
			@Override
			protected void successed(Response response) {
				super.successed(response);
				TorqueResponse tr = new TorqueResponse();
				tr.setCode(response.getmCode());
				tr.setResult(response.getmInfo());
				tr.setObject(response.getObject());
				complete.onResult(tr);
			}

			@Override
			protected void failed(Exception e) {
				super.failed(e);
				TorqueError error = new TorqueError();
				error.setmCode("700");
				error.setmInfo("网络连接错误！");
				complete.onError(error);
			}
		});
	}

	/**
	 * 通过用户id获取用户信息
	 * 
	 * @param context
	 *            上下文
	 * @param complete
	 *            回调结果
	 */
	public void getUserInfoById(Context context, final Completion complete) {
		// Reads the current user's id before sending, so a current user must be set first.
		NetworkApi.getUser(OBDUser.getCurrentUser().getUser_id(),
				new HttpHandler(context) {
					@Override
					protected void successed(Response response) {
						super.successed(response);
						TorqueResponse tr = new TorqueResponse();
						tr.setCode(response.getmCode());
						tr.setResult(response.getmInfo());
						tr.setObject(response.getObject());
						complete.onResult(tr);
					}

					@Override
					protected void failed(Exception e) {
						super.failed(e);
						TorqueError error = new TorqueError();
						error.setmCode("700");
						error.setmInfo("网络连接错误！");
						complete.onError(error);
					}
				});
	}

	/**
	 * 获取验证码
	 * 
	 * @param context
	 *            上下文
	 * @param user
	 *            用户
	 * @param sn
	 *            标识
	 * @param complete
	 *            回调结果
	 */
	public void getSmsCode(Context context, OBDUser user, String sn,
			final Completion complete) {
		NetworkApi.getSmsCode(user, sn, new HttpHandler(context) {
			@Override
			protected void successed(Response response) {
				super.successed(response);
				TorqueResponse trr = new TorqueResponse();
				trr.setCode(response.getmCode());
				trr.setResult(response.getmInfo());
				complete.onResult(trr);
			}

			@Override
			protected void failed(Exception e) {
				super.failed(e);
				TorqueError error = new TorqueError();
				error.setmCode("700");
				error.setmInfo("网络连接错误！");
				complete.onError(error);
			}
		});
	}

	/**
	 * 设置当前车辆信息
	 * 
	 * @param context
	 *            上下文
	 * @param carInfo
	 *            车辆信息
	 * @param complete
	 *            回调结果
	 */
	public void setCarInfo(Context context, final OBDCar carInfo,
			final Completion complete) {
		// Needs a non-null car with a non-empty VIN code. Otherwise code 400 is reported with no
		// request sent.
		if (carInfo != null && !TextUtils.isEmpty(carInfo.getVin_code())) {

			// The car is made current before registration, so it stays current even if the server
			// rejects it.
			OBDCar.setCurrentCar(carInfo);
			NetworkApi.registerCar(carInfo, new HttpHandler(context) {
				@Override
				protected void successed(Response response) {
					super.successed(response);

					// Once the server accepts the car, its VIN is also written to the box as the
					// last VIN, which recognizeCar later compares with the live VIN.
					if (response.isVailed()) {
						OBDDeviceController.getInstance().setLastVin(
								carInfo.getVin_code(), new Completion() {
									@Override
									public void onError(TorqueError error) {
										complete.onError(error);
									}

									@Override
									public void onResult(TorqueResponse object) {
										// A box reply of 0 passes through as it is, and a reply of
										// 1 is given a failure message before being reported.
										switch (object.getCode()) {
										case 0:
											complete.onResult(object);
											break;
										case 1:
											object.setCode(1);
											object.setResult("vin码设定失败");
											complete.onResult(object);
											break;
										}
									}
								});
					} else {
						TorqueError error = new TorqueError();
						// A server rejection is reported as an error carrying the server's numeric
						// code as text together with its message.
						error.setmCode("" + response.getmCode());
						error.setmInfo(response.getmInfo());
						complete.onError(error);
					}
				}

				@Override
				protected void failed(Exception e) {
					super.failed(e);
					TorqueError error = new TorqueError();
					error.setmCode("700");
					error.setmInfo("网络连接错误！");
					complete.onError(error);
				}
			});

		} else {
			TorqueResponse object = new TorqueResponse();
			object.setCode(400);
			object.setResult("车辆vin码为空");
			complete.onResult(object);
		}
	}

	/**
	 * Works out what happened after the box was re-plugged by comparing the VIN read now with the
	 * last VIN stored on the box. Codes: -1 when the VIN cannot be read, 1 when it is the same
	 * car, 2 when it is a different car already in the user's list (that car is made current), and
	 * 3 when it is a car not in the list.
	 */
	public void recognizeCar(final Completion complete) {
		final TorqueResponse tr = new TorqueResponse();
		readVinCode(new Completion() {

			@Override
			public void onError(TorqueError error) {
				tr.setCode(-1);
				tr.setResult("读取车辆VIN码失败，需要手动输入VIN码");
				complete.onResult(tr);
			}

			@Override
			public void onResult(TorqueResponse object) {
				final String vin = ((VINCode) object.getObject()).getVin_code();
				OBDDeviceController.getInstance().readLastVin(new Completion() {

					@Override
					public void onError(TorqueError error) {
						complete.onError(error);
					}

					@Override
					public void onResult(TorqueResponse object) {
						final String lastVin = ((VINCode) object.getObject())
								.getVin_code();

						if (vin.equals(lastVin)) {
							tr.setCode(1);
							tr.setResult("盒子插拔过，但没有换车，仅需要校准总里程");
							complete.onResult(tr);
						} else {
							getCarsForUser(mContext, new Completion() {

								@Override
								public void onError(TorqueError error) {
									complete.onError(error);
								}

								@Override
								public void onResult(TorqueResponse object) {
									// A matching car sets code 2 and stops the loop, and each
									// non-match sets code 3. The final code is therefore 3 only if
									// no car matched.
									for (TorqueBaseObject obj : object
											.getObjects()) {
										OBDCar car = (OBDCar) obj;

										if (vin.equals(car.getVin())) {
											OBDCar.setCurrentCar(car);

											tr.setCode(2);
											tr.setResult("盒子插拔过，该车是已有车辆，需要恢复出厂设置并校准总里程");
											break;
										} else {
											tr.setCode(3);
											tr.setResult("盒子插拔过，该车尚未注册，需要注册车辆、恢复出厂设置并校准总里程");
										}
									}
									complete.onResult(tr);
								}

							});

						}
					}
				});
			}
		});
	}

	/**
	 * Writes the given mileage to the box, retrying once on error. After either write succeeds,
	 * the value is also sent as text to the server for the current device id and the current car's
	 * VIN, so 12345 becomes "12345". The caller gets the box result without waiting for the
	 * server.
	 */
	public void resetTotalDistance(final int distance,
			final Completion complete) {

		OBDDeviceController.getInstance().resetTotalDistance(distance,
				new Completion() {

					@Override
					public void onError(TorqueError error) {
						// This is the single retry; a second box error goes straight to the
						// caller.
						OBDDeviceController.getInstance().resetTotalDistance(
								distance, new Completion() {
									@Override
									public void onError(TorqueError error) {
										complete.onError(error);
									}

									@Override
									public void onResult(TorqueResponse object) {
										try {
											NetworkApi
													.syncMileage(
															OBDDevice
																	.getCurrentDevice()
																	.getDevice_id(),
															OBDCar.getCurrentCar()
																	.getVin(),
															String.valueOf(distance),
															new HttpHandler(
																	mContext) {

															});
										} catch (Exception e) {
											// Any exception while building or sending the sync
											// request is printed and swallowed, so the caller
											// still gets the box result.
											e.printStackTrace();
										}

										complete.onResult(object);
									}
								});
					}

					@Override
					public void onResult(TorqueResponse object) {
						try {
							NetworkApi.syncMileage(
									OBDDevice.getCurrentDevice().getDevice_id(),
									OBDCar.getCurrentCar().getVin(),
									String.valueOf(distance),
									new HttpHandler(mContext) {

									});
						} catch (Exception e) {
							e.printStackTrace();
						}

						complete.onResult(object);
					}
				});
	}

	/**
	 * Attempt counter shared by readVin and its delayed retries.
	 */
	private int readVinCount;

	public void readVinCode(final Completion complete) {

		// Reset here so each call to readVinCode gets its own four attempts.
		readVinCount = 0;
		readVin(readVinCount, complete);
	}

	/**
	 * Each attempt bumps the counter, and an error waits counter × 500 ms before the next attempt.
	 * Failures therefore wait 500, 1000 and 1500 ms after attempts 1 to 3, and the fourth error,
	 * with the counter at 4, goes to the caller.
	 */
	private void readVin(int count, final Completion complete) {
		if (count <= 3) {
			readVinCount++;
			OBDDeviceController.getInstance().readVinCode(
					new Completion() {
						@Override
						public void onError(TorqueError error) {
							if (readVinCount > 3) {
								complete.onError(error);
							} else {
								final Timer timer = new Timer();
								timer.schedule(new TimerTask() {
									@Override
									public void run() {
										timer.cancel();
										readVin(readVinCount, complete);
									}
								}, (long) (readVinCount * 0.5 * 1000));
							}
						}

						@Override
						public void onResult(TorqueResponse object) {
							// A successful read is also stored as the current car's VIN code
							// before the result is passed on.
							VINCode vin = (VINCode) object.getObject();
							OBDCar car = OBDCar.getCurrentCar();
							car.setVin_code(vin.getVin_code());
							OBDCar.setCurrentCar(car);
							complete.onResult(object);
						}
					});
		}
	}

	/**
	 * This method and the two below hand the caller's callback straight to the controller and add
	 * no checks or state.
	 */
	public void readOBDInfo(Completion complete) {
		OBDDeviceController.getInstance().readOBDInfo(complete);
	}

	public void setObdRTDate(Date date, Completion complete) {
		OBDDeviceController.getInstance().setObdRTDate(date, complete);
	}

	public void readObdRTCDate(Completion complete) {
		OBDDeviceController.getInstance().readObdRTCDate(complete);
	}

	/**
	 * 恢复出厂设置
	 * 
	 * @param complete
	 *            回调结果
	 */
	public void restoreFactorySettings(Completion complete) {
		OBDDeviceController.getInstance().restoreFactorySetting(complete);
	}

	/**
	 * 固件检查更新
	 * 
	 * @param context
	 *            上下文
	 * @param sn
	 *            标识
	 * @param sdkVersion
	 *            SDK版本
	 * @param completion
	 *            回调结果
	 */
	public void checkFirmwareUpdate(Context context, String sn,
			String sdkVersion, final Completion completion) {
		NetworkApi.checkFirmwareUpdate(sn, sdkVersion, new HttpHandler(context) {
			@Override
			protected void successed(Response response) {
				super.successed(response);
				// The result carries the server's code, its message and the returned object for
				// the caller to inspect.
				TorqueResponse tr = new TorqueResponse();
				tr.setCode(response.getmCode());
				tr.setObject(response.getObject());
				tr.setResult(response.getmInfo());
				completion.onResult(tr);
			}

			@Override
			protected void failed(Exception e) {
				super.failed(e);
				TorqueError error = new TorqueError();
				error.setmCode("700");
				error.setmInfo("网络连接错误！");
				completion.onError(error);
			}
		});
	}

	/**
	 * 固件升级结果回写
	 * 
	 * @param context
	 *            上下文
	 * @param sn
	 *            标识
	 * @param prdVersion
	 *            标识
	 * @param version
	 *            版本编号
	 * @param userId
	 *            用户标识
	 * @param completion
	 *            回调结果
	 */
	public void UpdateOtaResult(Context context, String sn, String prdVersion,
			String version, String userId, final Completion completion) {
		NetworkApi.UpdateOtaResult(sn, prdVersion, version, userId,
				new HttpHandler(context) {
					@Override
					protected void successed(Response response) {
						super.successed(response);
						TorqueResponse tr = new TorqueResponse();
						// Only the server's code is passed on; its message is not copied into the
						// result.
						tr.setCode(response.getmCode());
						completion.onResult(tr);
					}

					@Override
					protected void failed(Exception e) {
						super.failed(e);
						TorqueError error = new TorqueError();
						error.setmCode("700");
						error.setmInfo("网络连接错误！");
						completion.onError(error);
					}
				});
	}

	/**
	 * 固件升级
	 * 
	 * @param filePath
	 *            固件保存的路径
	 * @param completion
	 *            回调结果
	 */
	public void upgrade(String filePath, Completion completion) {
		// Hands the firmware file path straight to the controller. The caller's callback receives
		// the controller's results unchanged.
		OBDDeviceController.getInstance().remoteUpgrade(filePath, completion);
	}

	/**
	 * 是否处于固件升级模式
	 * 
	 * @param isUpgradeMode
	 *            true 升级模式
	 */
	public void setUpgradeMode(boolean isUpgradeMode) {
		OBDDeviceController.getInstance().setUpgradeMode(isUpgradeMode);
	}


	/**
	 * Turns a scanned QR string into a Bluetooth-mode device. The text is decrypted with AESCrypt
	 * and must split on commas into exactly three fields: serial, password and name. Any other
	 * shape, or an empty decryption, returns null.
	 */
	public OBDDevice decodeDeviceQRCode(String code) {

		OBDDevice device = null;
		AESCrypt ac = new AESCrypt();
		String deCode = ac.decryptData(code);

		if (!TextUtils.isEmpty(deCode)) {
			String[] array = deCode.split(",");

			if (array != null && array.length == 3) {
				String sn = array[0];
				String pwd = array[1];
				String name = array[2];


				// Only the serial and password lengths are checked, and both must match exactly:
				// 13 and 6 characters. A 12-character serial or a 5-digit password returns null,
				// and the name may be of any length.
				if(sn.length() == 13 && pwd.length() == 6){
					device = new OBDDevice();
					device.setName(name);
					device.setSn(sn);
					device.setPassword(pwd);
					device.setMode(TorqueDefineType.Model.BT);
				}
			}
		}
		return device;
	}
}
