/*
 * Embedded form of the shop comment view: it keeps the parent's behaviour but sets the internal
 * flag and then inflates its own embedded layout into itself.
 */
package com.dravotix.android.mongo.module.shop.detail.comment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravotix.android.mongo.R

class ShopCommentEmbeddedView constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
    : ShopCommentView(context, attrs, defStyle) {
    /**
     * Code-side constructors pass through to the primary one with no attributes and a zero default
     * style.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun inflateLayout() {
        isInternal = true
        LayoutInflater.from(context).inflate(R.layout.fragment_shop_comment_embedded_view, this, true)
    }
}
