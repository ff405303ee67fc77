/*
 * Sets up the right-hand button in the Activity's title bar from the page's Param and replies
 * SUCCESS each time the button is tapped. Text wins over the image: when both are set, only the
 * text view is shown. When both are blank, the whole area becomes INVISIBLE.
 */
package com.dravotix.android.mongo.handlers

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.util.ViewUtil
import com.dravotix.cxj.library.image.MongoImageLoader

import java.io.Serializable

/**
 * <p/>
 * title: 展示标题右边的按钮
 * <p/>
 * description: 展示标题右边的按钮
 */
class WithTitleRightAction : AbsAction<String, WithTitleRightAction.Param>() {
    override val name: String = "cxjapp.setNavButton"


    override fun proceed(model: IvkModel<Param>) {
        // A missing param falls back to the defaults, where text and image are both blank, which
        // hides the button area.
        val param = model.param ?: Param()
        val selfView = (mContext as Activity).findViewById<View>(R.id.common_activity_title_Right_linLayout)
        if (null != selfView) {
            //**如果图片的父布局没有填充再去隐藏*/
            selfView!!.visibility = if (param.imgUrl.isNullOrBlank() && param.text.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
            selfView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // setOnClickListener replaces any earlier listener, so each tap sends exactly
                    // one SUCCESS result with no payload.
                    result(RCode.SUCCESS, "", null)

                }
            })
            val tvText = selfView!!.findViewById(R.id.common_activity_title_right_tv) as TextView
            val ivImg = selfView!!.findViewById(R.id.common_activity_title_right_iv) as ImageView
            // Both children are hidden first, so text or an image from an earlier call does not
            // linger when the button is set again.
            ViewUtil.setVisibility(tvText,false)
            ViewUtil.setVisibility(ivImg,false)
            if (!param.text .isBlank()) {
                tvText!!.text = param.text
                ViewUtil.setVisibility(tvText,true)
            } else if (!param.imgUrl.isBlank()) {
                MongoImageLoader.loadImage(ivImg,param.imgUrl , 0)
                ViewUtil.setVisibility(ivImg,true)
            }
        }
    }

    /**
     * <p/>
     * title: 右侧按钮的参数
     * <p/>
     * description: 解析用到的参数
     */
    class Param(var isShow: Boolean=false, var text: String="", var imgUrl: String="") : Serializable
}
