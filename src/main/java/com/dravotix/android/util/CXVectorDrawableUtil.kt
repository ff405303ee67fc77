/*
 * Loads vector and animated vector drawables through AndroidX compat helpers, always using the
 * application instance as context.
 */
package com.dravotix.android.util

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.dravotix.android.app.CXBaseApplication

/**
 *@description:  获取vector和AnimatedVectorDrawableCompat对象工具类
 */
object CXVectorDrawableUtil {

    /**
     * 获取AnimatedVectorDrawableCompat对象
     */
    fun getAnimatedVectorDrawableCompat(animatedVectorResId: Int): AnimatedVectorDrawableCompat? {
        // Returns null when the resource cannot be loaded as an animated vector.
        return AnimatedVectorDrawableCompat.create(CXBaseApplication.INSTANCE, animatedVectorResId)

    }

    /**
     * 获取vector资源对应的Drawable对象
     */
    fun getVectorDrawableCompat(vectorResId: Int): Drawable {
        // The !! turns a missing drawable into a NullPointerException instead of a null result.
        return AppCompatDrawableManager.get().getDrawable(CXBaseApplication.INSTANCE, vectorResId)!!
    }

}
