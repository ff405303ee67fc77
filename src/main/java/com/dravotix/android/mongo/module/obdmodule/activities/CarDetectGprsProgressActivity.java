/*
 * Runs the GPRS detection screen. onCreate starts a looping progress animation, sends
 * requestBriefDetect with the device serial, user id and car id, and schedules DetectProgressTask.
 * Each reply lands in jetDataOnUiThread, which picks the next step from examId and the finish
 * check. An id alone sends checkDetectFinish, an id with a finished check opens the result screen,
 * and no id schedules DetectNotStartedTask. The five timers and the handler live in this activity,
 * and onDestroy cancels every timer and the animation. A RESULT_OK back from the result screen
 * closes this screen as well.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.dravotix.android.mongo.R;

import java.util.HashMap;
import java.util.Timer;

/**
 * OBD GPRS 模式下的诊断进度页
 *
 */
public class CarDetectGprsProgressActivity extends com.dravotix.android.mongo.base.PanelActivity<com.dravotix.android.mongo.module.obdmodule.f.CarDetectGprsProgressModel> {
	private static final String TAG = CarDetectGprsProgressActivity.class.getSimpleName();

	private com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel obdInfoModel;

	/**
	 * The handler dispatches on these what codes; MessageExitDetect is received but does nothing.
	 */
	private static final int MessageUpdateProgressPicture = 0;
	private static final int MessageUpdateProgress = 1;
	private static final int MessageDisplayResult = 2;
	private static final int MessageExitDetect = 3;

	/**
	 * ProgressAnimationDelay sets when the first animation frame is posted; after that, the
	 * runnable reposts itself every 500 ms.
	 */
	private static final long ProgressAnimationDelay = 500;
	private static final long ProgressAnimationDuration = 500;

	private static final int REQUEST_CODE_JUMP_TO_DETECT_RESULT = 101;

	/**
	 * Read by updateProgress, which clamps anything above 100. jetDataOnUiThread sets it to 100
	 * once the exam has finished.
	 */
	int progressValue;
	private String progressPromptText;

	private com.dravotix.android.mongo.module.obdmodule.f.CarDetectGprsProgressModel presentModel;

	private com.dravotix.android.mongo.module.obdmodule.d.CheckDetectFinishModel carDetectResult;

	/**
	 * Each field is refilled through restartTimer, so scheduling on the same field again cancels
	 * its earlier timer first.
	 */
	private Timer progressTimer, timeoutTimer, finishProgressTimer, checkFinishTimer, checkTookTimer;

	private static void cancelTimer(Timer timer) {
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Cancels old (null is allowed) and returns a new daemon timer, because a cancelled
	 * java.util.Timer cannot take new tasks.
	 */
	private static Timer restartTimer(Timer old) {
		cancelTimer(old);
		return new Timer(true);
	}

	/**
	 * The handler is created on the activity's creating thread, the main thread, so messages sent
	 * from Timer threads are handled on the UI thread.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MessageUpdateProgress:
				updateProgress();
				break;
			case MessageUpdateProgressPicture:
				updateProgressImage();
				break;
			case MessageDisplayResult:
				displayDetectResult();
				break;
			case MessageExitDetect:
				break;
			}
			// Returning false lets Handler.handleMessage run afterwards, and that method does
			// nothing by default.
			return false;
		}
	});

	/**
	 * Self-reposting loop. Each run advances one frame and posts itself again 500 ms later, until
	 * onDestroy removes it.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			handler.sendEmptyMessage(MessageUpdateProgressPicture);
			handler.postDelayed(runnable, 500);
		}
	};

	/**
	 * 跳转到测试结果的 Activity
	 */
	final void displayDetectResult() {
		com.dravotix.android.spruce.a.ActivityRouter.xNext(this,
				CarDetectGprsResultActivity.class, null,
				REQUEST_CODE_JUMP_TO_DETECT_RESULT);
	}

	/**
	 * 更新车辆诊断时的进度图片
	 */
	final void updateProgressImage() {
		int[] detectProgressImages = { R.drawable.detect_progress_0,
				R.drawable.detect_progress_1, R.drawable.detect_progress_2,
				R.drawable.detect_progress_3, R.drawable.detect_progress_4,
				R.drawable.detect_progress_5, R.drawable.detect_progress_6,
				R.drawable.detect_progress_7, R.drawable.detect_progress_8,
				R.drawable.detect_progress_9, R.drawable.detect_progress_10,
				R.drawable.detect_progress_11, R.drawable.detect_progress_12,
				R.drawable.detect_progress_13, R.drawable.detect_progress_14,
				R.drawable.detect_progress_15 };

		ImageView imageView = (ImageView) findViewById(R.id.car_detect_progress_image_view);
		// Wraps the index back to 0 after the last of the 16 frames, so frame 15 is followed by
		// frame 0.
		if (currentProgressImageIndex >= detectProgressImages.length) {
			currentProgressImageIndex = 0;
		}
		imageView.setImageResource(detectProgressImages[currentProgressImageIndex]);
		currentProgressImageIndex++;
	}

	/**
	 * Starts at the default 0 and goes up by one per animation frame.
	 */
	private int currentProgressImageIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_detect_progress);
		initTitleBar(R.string.title_activity_car_detect, defaultLeftClickListener);

		obdInfoModel = (com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel) getIntent()
				.getSerializableExtra("obd_info_model");

		 if (carDetectResult != null) {
			carDetectResult = null;
		 }
		// carDetectResult is replaced with a fresh model on every create.
		carDetectResult = new com.dravotix.android.mongo.module.obdmodule.d.CheckDetectFinishModel();
		handler.postDelayed(runnable, ProgressAnimationDelay);
		progressValue = 0;
		progressPromptText = getResources().getString(R.string.car_detect_progress_prompt);

		// Draws 0 and the prompt before any reply arrives.
		updateProgress();

		HashMap<String, Object> requestBriefDetect = new HashMap<String, Object>();
		// The caller must pass obd_info_model. Without it, getSn is called on null and this line
		// throws a NullPointerException.
		requestBriefDetect.put("sn", obdInfoModel.getSn());
		// The cast boxes userId as a Long in the request map.
		requestBriefDetect.put("userId", (long) com.dravotix.android.a.a.UserCache.getInstance().getUser().userId);
		requestBriefDetect.put("carId", obdInfoModel.getCarId());
		com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), requestBriefDetect, "requestBriefDetect");

		// DetectProgressTask first runs after 15 s and then every 1 s. Timer(true) uses a daemon thread, so
		// this timer does not keep the process alive.
		DetectProgressTask progressTask = new DetectProgressTask(this);
		progressTimer = restartTimer(progressTimer);
		progressTimer.schedule(progressTask, 15000, 1000);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending animation post so the frame loop stops along with the screen.
		handler.removeCallbacks(runnable);
		cancelTimer(progressTimer);
		cancelTimer(timeoutTimer);
		cancelTimer(finishProgressTimer);
		cancelTimer(checkFinishTimer);
		cancelTimer(checkTookTimer);
	}

	final void updateProgress() {
		// Clamps the value, so 130 shows as 100. The secondary bar gets 1.2 times the value, so 50
		// becomes 60 and 100 becomes 120.
		int value = progressValue > 100 ? 100 : progressValue;

		((TextView) findViewById(R.id.car_detect_progress_progress_tv)).setText(String.valueOf(value));
		((RoundCornerProgressBar) findViewById(R.id.car_detect_progress_bar_major)).setProgress(value);
		((RoundCornerProgressBar) findViewById(R.id.car_detect_progress_bar_secondary)).setProgress((int) (value * 1.2));
		((TextView) findViewById(R.id.car_detect_progress_prompt_text_view)).setText(progressPromptText);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_JUMP_TO_DETECT_RESULT:
			switch (resultCode) {
			// The result screen sets RESULT_OK in every onStart, so returning from it normally
			// backs out of this screen too.
			case RESULT_OK:
				onBackPressed();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	

	@Override
	public void jetDataOnUiThread(com.dravotix.android.mongo.module.obdmodule.f.CarDetectGprsProgressModel model, String jetTag) {
		super.jetDataOnUiThread(model, jetTag);
		// A finished exam (checkDetectFinish answered) opens the result; asked first, as an exam id alone
		// would catch this reply too.
		if (model.examId != null && model.checkDetectFinishModel != null) {
			if (model.checkDetectFinishModel.isState()) {
				// For a finished exam, DetectMessageTask starts after 30 s and then runs every 1
				// s. The progress jumps to 100, and DetectFinishedProgressTask starts after 15 s
				// and then runs every 1 s, before the result screen opens.
				DetectMessageTask timeoutTask = new DetectMessageTask(this);
				timeoutTimer = restartTimer(timeoutTimer);
				timeoutTimer.schedule(timeoutTask, 30000, 1000);
				
				progressValue = 100;
				DetectFinishedProgressTask progressTask = new DetectFinishedProgressTask(this);
				finishProgressTimer = restartTimer(finishProgressTimer);
				finishProgressTimer.schedule(progressTask, 15000, 1000);
				HashMap<String, Object> params = new HashMap<String, Object>();

				// This key must match the one the result screen reads from its parameters in
				// onStart.
				params.put("check_detect_finish_model", myModel().checkDetectFinishModel);
				params.put("examId", model.examId);
				com.dravotix.android.spruce.a.ActivityRouter.xNext(this, CarDetectGprsResultActivity.class, params,
						REQUEST_CODE_JUMP_TO_DETECT_RESULT);
			}
		// A reply with a non-null examId starts checkDetectFinish and schedules CheckDetectFinishTask: 15 s
		// delay, then every 1 s.
		}else if (model.examId != null) {
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("examId", model.examId);
			com.dravotix.android.mcore.PanelServiceMediator.Panel.request(model, param, "checkDetectFinish");
			CheckDetectFinishTask checkFinishTask = new CheckDetectFinishTask(this);
			checkFinishTimer = restartTimer(checkFinishTimer);
			checkFinishTimer.schedule(checkFinishTask, 15000, 1000);
		}else{
			// With no examId, DetectNotStartedTask is scheduled: 15 s delay, then every 1 s.
			DetectNotStartedTask checkTookTask = new DetectNotStartedTask(this);
			checkTookTimer = restartTimer(checkTookTimer);
			checkTookTimer.schedule(checkTookTask, 15000, 1000);
		}
	}

}
