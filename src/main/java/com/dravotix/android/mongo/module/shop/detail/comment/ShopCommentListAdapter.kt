/*
 * Binds shop comment records into list rows, each showing an avatar, rating, comment text, a shop
 * reply and a nested image grid whose column count depends on how many images the comment has. The
 * companion holds three spacing decorations shared by every adapter instance. Each bind removes
 * all three before adding the one that fits the chosen grid, so a recycled row never keeps spacing
 * from its last use. Expand state is stored on each model as isCommentExpand, and the toggle flips
 * it and requests a rebind. The more button opens a report dialog, which opens the report screen
 * for a logged-in user and the quick-login screen otherwise.
 */
package com.dravotix.android.mongo.module.shop.detail.comment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.android.mongo.module.shop.detail.AccusationActivity
import com.dravotix.android.mongo.module.shop.widget.AccusationDialog
import com.dravotix.android.mongo.widget.recyclerview.SpaceItemDecoration
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.library.utils.CXJRouter
import com.dravotix.cxj.repository.local.CXUserManager
import com.dravotix.cxj.repository.remote.model.request.ShopCommentModel
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.CXViewUtil
import com.dravotix.android.util.setTextAndVisible
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter

import java.util.ArrayList

/**
 * Rows are bound from the ShopCommentModel list held by the base adapter. category and pageName go
 * into every trace event and into each nested image adapter, and the context must be an Activity
 * because the report flow casts it to one.
 */
class ShopCommentListAdapter(
    context: Context,
    var category: String = "",
    var pageName: String = "",
    dataList: ArrayList<ShopCommentModel>
) : CXRecyclerViewAdapter<ShopCommentModel, CXRecyclerViewAdapter.ViewHolder>(
    context,
    dataList
) {

    companion object {
        /**
         * Five dp in pixels, shared by all three decorations.
         */
        @JvmField
        val DP_5 = CXSystemUtil.getPxFromDp(5f).toInt()
        /**
         * These are three distinct objects with equal spacing, so removeItemDecoration can take
         * out whichever one an earlier bind added to this row's grid without touching the others.
         */
        val item1Decoration = SpaceItemDecoration(DP_5)
        val item2Decoration = SpaceItemDecoration(DP_5)
        val item3Decoration = SpaceItemDecoration(DP_5)
    }


    /**
     * Every view in the row is reset from the model on each bind, because the holder may be a
     * recycled row that still shows another comment's state.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dataList[position] as ShopCommentModel

        // The avatar is cropped to a circle, and the default photo is shown while it loads or when
        // it fails.
        Glide.with(context)
            .load(model.userIcon)
            .placeholder(R.drawable.shop_detail_assess_default_photo)
            .error(R.drawable.shop_detail_assess_default_photo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .crossFade()
            .transform(GlideCircleTransform(context))
            .into(holder.itemView.findViewById<ImageView>(R.id.avatar_iv))

        // The nice-comment badge shows only when assessStyle equals 1.
        holder.itemView.findViewById<ImageView>(R.id.nice_comment_iv).visibility =
            if (model.assessStyle == 1) View.VISIBLE else View.GONE

        // The divider is hidden on the last row, so with 5 comments, position 4 has no line below
        // it.
        holder.itemView.findViewById<ImageView>(R.id.line_iv).visibility =
            if (position >= dataList.size - 1) View.GONE else View.VISIBLE

        // Recycled views may still carry a decoration from a previous bind
        holder.itemView.findViewById<RecyclerView>(R.id.images_rv)
            .removeItemDecoration(item1Decoration)
        holder.itemView.findViewById<RecyclerView>(R.id.images_rv)
            .removeItemDecoration(item2Decoration)
        holder.itemView.findViewById<RecyclerView>(R.id.images_rv)
            .removeItemDecoration(item3Decoration)

        // The placeholder shows only when the text is blank after trimming and there are no
        // images, so a comment with images but no text shows no placeholder.
        holder.itemView.findViewById<TextView>(R.id.no_tv).visibility =
            if (TextUtils.isEmpty(model.assessInfo.trim()) && model.assessImgPath.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        if (model.assessImgPath.isEmpty()) {
            holder.itemView.findViewById<RecyclerView>(R.id.images_rv).visibility = View.GONE
        } else {
            holder.itemView.findViewById<RecyclerView>(R.id.images_rv).visibility = View.VISIBLE
            // One image uses 1 column and four images use a 2 by 2 grid. Any other count uses 3
            // columns, so 2 images fill one partial row and 12 images are cut to the first 9 in a
            // 3 by 3 grid.
            when {
                model.assessImgPath.size == 1 -> {
                    holder.itemView.findViewById<RecyclerView>(R.id.images_rv).layoutManager =
                        GridLayoutManager(context, 1)
                    holder.itemView.findViewById<RecyclerView>(R.id.images_rv)
                        .addItemDecoration(item1Decoration)
                    holder.itemView.findViewById<RecyclerView>(R.id.images_rv).adapter =
                        ShopCommentListItemImagesAdapter(
                            context,
                            category,
                            pageName,
                            1,
                            model.assessImgPath.toMutableList()
                        )
                }
                model.assessImgPath.size == 4 -> {
                    holder.itemView.findViewById<RecyclerView>(R.id.images_rv).layoutManager =
                        GridLayoutManager(context, 2)
                    holder.itemView.findViewById<RecyclerView>(R.id.images_rv)
                        .addItemDecoration(item2Decoration)
                    holder.itemView.findViewById<RecyclerView>(R.id.images_rv).adapter =
                        ShopCommentListItemImagesAdapter(
                            context,
                            category,
                            pageName,
                            2,
                            model.assessImgPath.toMutableList()
                        )
                }
                else -> {
                    holder.itemView.findViewById<RecyclerView>(R.id.images_rv).layoutManager =
                        GridLayoutManager(context, 3)
                    holder.itemView.findViewById<RecyclerView>(R.id.images_rv)
                        .addItemDecoration(item3Decoration)
                    // subList returns a view of the original list, and toMutableList copies it, so
                    // the nested adapter gets its own list.
                    holder.itemView.findViewById<RecyclerView>(R.id.images_rv).adapter =
                        ShopCommentListItemImagesAdapter(
                            context,
                            category,
                            pageName,
                            3,
                            (if (model.assessImgPath.size > 9) model.assessImgPath.subList(
                                0,
                                9
                            ) else model.assessImgPath)
                                .toMutableList()
                        )
                }
            }
        }

        // The mobile number is shown in place of the user name when the name is empty.
        if (!TextUtils.isEmpty(model.userName)) {
            holder.itemView.findViewById<TextView>(R.id.phone_tv).setTextAndVisible(model.userName)
        } else {
            holder.itemView.findViewById<TextView>(R.id.phone_tv).setTextAndVisible(model.mobile)
        }
        holder.itemView.findViewById<TextView>(R.id.date_tv)
            .setTextAndVisible(model.createTimeS)
        holder.itemView.findViewById<TextView>(R.id.desc_tv)
            .setTextAndVisible(model.assessInfo)
        // This line sets the visibility again after setTextAndVisible, so the description is
        // hidden exactly when assessInfo is empty.
        holder.itemView.findViewById<TextView>(R.id.desc_tv).visibility =
            if (TextUtils.isEmpty(model.assessInfo)) View.GONE else View.VISIBLE

        holder.itemView.findViewById<TextView>(R.id.car_brand_tv)
            .setTextAndVisible(model.carInfo)
        holder.itemView.findViewById<TextView>(R.id.consume_tv)
            .setTextAndVisible(model.orderServiceProject)
        // The score arrives as a string, so "4.5" gives 4.5 stars, and text that is not a number
        // gives 0.
        holder.itemView.findViewById<RatingBar>(R.id.level_rb).rating =
            model.assessScore.toFloatOrNull() ?: 0f
        holder.itemView.findViewById<TextView>(R.id.reply_date_tv)
            .setTextAndVisible(model.operationReply.operationReplyTime)
        holder.itemView.findViewById<TextView>(R.id.reply_desc_tv)
            .setTextAndVisible(model.operationReply.operationReplyText)
        // The reply block is shown only when there is reply text, even though the reply time was
        // already set.
        holder.itemView.findViewById<LinearLayout>(R.id.reply_container).visibility =
            if (TextUtils.isEmpty(model.operationReply.operationReplyText)) View.GONE else View.VISIBLE


        CXLogUtil.d("$position, isCommentExpand:${model.isCommentExpand}")

        // A collapsed comment shows at most three lines, and an expanded one has no limit.
        holder.itemView.findViewById<TextView>(R.id.desc_tv).maxLines =
            if (model.isCommentExpand) Int.MAX_VALUE else 3
        holder.itemView.findViewById<TextView>(R.id.expand_tv).text =
            if (model.isCommentExpand) "收起" else "展开"
        // The listener updates the views directly and then flips the model flag, so the rebind
        // started by notifyItemChanged applies the same state again from the model.
        holder.itemView.findViewById<TextView>(R.id.expand_tv).setOnClickListener {
            holder.itemView.findViewById<TextView>(R.id.desc_tv).maxLines =
                if (model.isCommentExpand) 3 else Int.MAX_VALUE
            holder.itemView.findViewById<TextView>(R.id.expand_tv).text =
                if (model.isCommentExpand) "展开" else "收起"
            model.isCommentExpand = !model.isCommentExpand
            notifyItemChanged(position)
            CXLogUtil.d("$position, isCommentExpand:set->${model.isCommentExpand}")

            // This check runs after the flip, so true means the user has just expanded the
            // comment.
            if (model.isCommentExpand) {
                CXTraceUtil.trace(category, pageName, "store_assess_unfold_click")
            } else {
                CXTraceUtil.trace(category, pageName, "store_assess_retract_click")
            }
        }

        // An expanded comment always shows the toggle so it can be collapsed. A collapsed one
        // hides it until the overflow check below decides.
        holder.itemView.findViewById<TextView>(R.id.expand_tv).visibility =
            if (!model.isCommentExpand) View.GONE else View.VISIBLE

        // Show the expand toggle only when the collapsed text exceeds three lines
        if (!model.isCommentExpand) {
            CXViewUtil.checkOverLines(
                holder.itemView.findViewById<TextView>(R.id.desc_tv),
                3
            ) { visible ->
                holder.itemView.findViewById<TextView>(R.id.expand_tv).visibility =
                    if (visible) View.VISIBLE else View.GONE
            }
        }

        // This sends a trace event and then opens the report dialog, and the dialog's choice
        // decides where the user goes next.
        holder.itemView.findViewById<ImageView>(R.id.more_iv).setOnClickListener {

            CXTraceUtil.trace(category, pageName, "store_assess_accusations_click")

            AccusationDialog(context as Activity,
                object : AccusationDialog.SelectDialogListener {
                    override fun onAccusationClick() {
                        // A non-null current user counts as logged in, and anyone else is sent to
                        // quick login.
                        if (CXUserManager.User != null) {
                            val map = HashMap<String, Any>()
                            // The comment id reaches the report screen under the assess_id key.
                            map["assess_id"] = model.id
                            CXJRouter.xNext(
                                context as Activity, AccusationActivity::class.java, map,
                                Int.MIN_VALUE
                            )
                        } else {
                            CXJRouter.xNext(
                                context as Activity,
                                QuickLoginActivity::class.java,
                                null,
                                Int.MIN_VALUE
                            )
                        }
                    }
                }).show()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.fragment_shop_comment_item,
            parent, false
        )
        return ViewHolder(view)
    }
}
