package com.dravotix.android.messagecollector.mc;

import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.mc.model.MCMessage;

/** 全局异常捕获处理器 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public String agentName = "00000";
	/** 系统默认异常处理器 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	/** 初始化 */
	public void init() {
		// The previous default handler is kept so every crash is still passed on to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/** 拦截异常,并保存异常信息 */
	public void uncaughtException(Thread thread, Throwable ex) {
		System.out.println("程序异常");

		// Only the exception message is recorded; page and method stay empty.
		NCMessage msg = new NCMessage("", "", NCType.Exception, ex.getMessage());

		MCMessage mcmsg = new MCMessage(msg);
		// 写入其他信息
		DefaultManager.sharedInstance().writeMessages(mcmsg);

		System.out.println("异常堆栈信息:" + ex.getStackTrace());
		System.out.println("异常信息:" + ex.getMessage());
		// The message is on disk before the default handler, which usually ends the process, runs.
		if (this.defaultHandler != null) {
			// 交给默认异常处理器处理
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
