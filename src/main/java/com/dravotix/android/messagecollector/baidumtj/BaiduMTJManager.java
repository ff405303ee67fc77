/*
 * Process-wide wrapper that configures Baidu statistics through StatService; setTrackerDefault
 * stores the Context used by the other setters, so it should run before them.
 */
package com.dravotix.android.messagecollector.baidumtj;

import android.content.Context;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;

public class BaiduMTJManager {

        public static Context context;
        public static BaiduMTJManager instance;

        /**
         * Lazily creates the shared instance under the class lock, so concurrent first calls get
         * the same object.
         */
        public static BaiduMTJManager sharedInstance() {
            synchronized (BaiduMTJManager.class) {
                if (instance == null) {
                    instance = new BaiduMTJManager();
                }
                return instance;
            }
        }

        public void setAppChannel(String appChannel) {
            StatService.setAppChannel(context, appChannel, true);
        }

        /**
         * 设置是否自动捕获异常
         * @param enable  true/false
         */
        public void setAutoCaughtException(Boolean enable) {
            // Maps the flag to 1 or 0; a null Boolean throws NullPointerException on unboxing.
            StatService.setOn(context, enable ? 1 : 0);
        }

        /**
         * 设置SDK调试模式
         * @param enable true/false
         */
        public void setDebugMode(Boolean enable) {
            StatService.setDebugOn(enable);
        }

        /**
         * Stores the Context in the static field, then sets the app key, an app-start send
         * strategy and the session timeout.
         */
        public void setTrackerDefault(Context mContext, String appKey) {
            BaiduMTJManager.context = mContext;
            StatService.setAppKey(appKey);
            StatService.setSendLogStrategy(BaiduMTJManager.context, SendStrategyEnum.APP_START, 1, false);
            StatService.setSessionTimeOut(10);
        }

    }
