/*
 * Performs one native page jump. move() loads the target activity class by name and passes it to
 * CXJRouter.xNext with the source activity, optional parameters and a request code, then
 * optionally finishes the source. All state is set once through the six-argument constructor; the
 * no-argument constructor is private.
 */
package com.dravotix.android.mongo.route.engine;

import android.app.Activity;

import com.dravotix.android.mongo.route.RedirectIF;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.cxj.library.utils.CXJRouter;

import java.util.HashMap;

/**
 * <p>
 * 页面跳转引擎:
 * 1.[srcPage]源界面对象不能为null
 * 2.[hasParms]状态决定是否传递参数
 * 3.[targetPage]目标页面类名
 * 4.[needFinishSrc]跳转后是否finish源界面
 * 满足以上要求后交由CXJRouter执行跳转
 */
public class PageEngine implements RedirectIF {


    private final static String TAG = "page_engine";
    /**
     * page是否需要有parmeters
     */
    private boolean mHasParms;

    /**
     * 页面跳转参数,没有参数默认为null
     */
    private HashMap<String, Object> mParms;
    /**
     * 跳转前是否需要finish掉当前界面
     */
    private boolean mNeedFinishSrc;
    /**
     * 业务.源界面
     */
    private Activity mSrcPage;
    /**
     * 目标页面,应解析成name,而非父名称
     */
    private String mTargetPage;

    /**
     * The public constructor replaces the -1 initialiser with its resultCode argument. The value
     * is handed to CXJRouter.xNext unchanged.
     */
    private int mResultCode = -1;

    private PageEngine() {


    }


    /**
     * 核心真正实现跳转的函数,所有的路由跳转升级由该函数执行
     */
    @Override
    public void move() {

        if (null == mSrcPage) {
            CXLogUtil.e(TAG, "获取页面跳转事件 [异常004:Src页面对象为null]");
            return;
        }

        try {
            // mTargetPage must be a fully qualified class name, like the values in PageClassLists.
            // An unknown name throws ClassNotFoundException and a null one throws
            // NullPointerException. Both are caught below, so no navigation happens.
            Class target = Class.forName(mTargetPage);

            // When hasParms is false, null is passed even if a parameter map was supplied.
            if (mHasParms == false) {
                CXJRouter.xNext(mSrcPage, target, null, mResultCode);
            } else {
                CXJRouter.xNext(mSrcPage, target, mParms, mResultCode);
            }

            // Finishing comes after xNext and is skipped whenever an earlier step threw, so the
            // source page stays open after a failed jump.
            if (mNeedFinishSrc == true) {
                mSrcPage.finish();
            }
        } catch (Exception e) {
            CXLogUtil.e(TAG, "页面跳转异常:" + e.getMessage());
        }
    }

    public PageEngine(boolean needFinishSrc, boolean hasParms, HashMap<String, Object> parms, int resultCode, Activity srcPage, String targetPage) {
        mNeedFinishSrc = needFinishSrc;
        mHasParms = hasParms;
        mParms = parms;
        mResultCode = resultCode;
        mSrcPage = srcPage;
        mTargetPage = targetPage;

    }
}
