/*
 * Performs an Activity-to-Activity jump. move() loads the target class by name, asks
 * CXJRouter.xNext to open it from the source page with optional parameters and the result code,
 * then may finish the source page. A failure in these steps is logged and leaves the source page
 * open.
 */
package com.dravotix.android.mongo.module.pageredirect.engine;

import android.app.Activity;

import com.dravotix.android.mongo.module.pageredirect.RedirectIF;
import com.dravotix.cxj.library.utils.CXJRouter;
import com.dravotix.android.util.CXLogUtil;

import java.util.HashMap;

/**
 * <p>
 * 描述 : 页面跳转引擎
 * <br>
 * 说明 : 功能主要负责在Android系统中，以Activity为单位，进行页面跳转；
 * </p>
 */

public class PageEngine implements RedirectIF {

    public static final String TAG = "page_engine";

    public boolean  mNeedFinishSrc;                             // 跳转后是否关闭前一个页面；
    public boolean  mHasParms;                                  // 携带信息
    public HashMap<String, Object> mParms;                      // 参数
    /**
     * As an int literal, 0xFFFF_FFFF equals -1, and this value stays when the no-argument
     * constructor is used.
     */
    public int mResultCode                      =   0xFFFF_FFFF;// 携带的返回码，默认0xFFFF_FFFF
    public Activity mSrcPage;                                   // 当前页面
    public String mTargetPage;                                  // 新页面类名

    public PageEngine() {
    }

    public PageEngine(boolean needFinishSrc, boolean hasParms, HashMap<String, Object> parms, int resultCode, Activity src, String target) {
        mNeedFinishSrc = needFinishSrc;
        mHasParms      = hasParms;
        mParms         = parms;
        mResultCode    = resultCode;
        mSrcPage       = src;
        mTargetPage    = target;
    }

    @Override
    public void move() {

        if(mSrcPage == null) {
            CXLogUtil.e(TAG, "获取页面跳转事件 [异常004:Src页面对象为null]");
            return;
        }

        try {
            // An unknown class name throws ClassNotFoundException and a null name throws
            // NullPointerException. Both land in the catch below, so nothing opens.
            Class  targetPageClass = Class.forName(mTargetPage);

            // When mHasParms is false, null is passed even if mParms holds a map.
            if (!mHasParms) {
                CXJRouter.xNext(mSrcPage, targetPageClass, null, mResultCode);
            }else {
                CXJRouter.xNext(mSrcPage, targetPageClass, mParms, mResultCode);
            }
            // This runs only after xNext returns without throwing, so a failed jump never closes
            // the source page.
            if(mNeedFinishSrc) {
                mSrcPage.finish();
            }
        } catch (Exception e) {
            CXLogUtil.e(TAG, "页面跳转异常:" + e.getMessage());
        }
    }

}
