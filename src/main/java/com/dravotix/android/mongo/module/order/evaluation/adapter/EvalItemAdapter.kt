/*
 * A RecyclerView adapter that shows one rating row per OrderEvalItemRatingData: the item's ssName,
 * a RatingBar set from ssScore, and text produced by getRatingContent for that score. When the
 * user moves a bar, the row's text is refreshed, the row position and whole-number rating go to
 * itemClick, and a trace event is recorded. Nothing here writes the new rating back into the list
 * item, so keeping the model current is left to whoever supplies itemClick.
 */
package com.dravotix.android.mongo.module.order.evaluation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.order.evaluation.getRatingContent
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.remote.model.request.OrderEvalItemRatingData
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter

class EvalItemAdapter(context: Context?, dataList: ArrayList<OrderEvalItemRatingData>, val itemClick: (pos: Int, rating: Int) -> Unit) : CXRecyclerViewAdapter<OrderEvalItemRatingData, EvalItemAdapter.ViewHolder>(context, dataList) {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dataList[position]
        holder.tv_s_name?.text = model.ssName
        holder.tv_rating_item_content?.text = getRatingContent(model.ssScore)
        // The old listener is cleared first because setting the rating also notifies the listener,
        // and a recycled holder would otherwise report the previous row's position.
        holder.rb_rating_item?.setOnRatingBarChangeListener(null)
        holder.rb_rating_item?.rating = model.ssScore.toFloat()
        holder.rb_rating_item?.setOnRatingBarChangeListener { _, rating, _ ->
            holder.tv_rating_item_content?.text = getRatingContent(rating.toInt())
            // toInt truncates, so a bar value of 3.5 is reported as 3; position is the one
            // captured when this row was bound.
            itemClick.invoke(position, rating.toInt())
            CXTraceUtil.trace("提交评价页", "评价_提交评价页", "assess_submit_servicescore_click", model.ssName)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing the parent with attachToRoot false gives the row layout params from the list
        // while leaving the attaching to RecyclerView.
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_cxj_order_eval_rating_layer, parent, false)
        return ViewHolder(itemView)
    }


    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up on first access and then cached for the holder's lifetime.
         */
        val tv_s_name: TextView? by lazy { itemView.findViewById<View>(R.id.tv_s_name) as TextView }
        val rb_rating_item: RatingBar? by lazy { itemView.findViewById<View>(R.id.rb_rating_item) as RatingBar }
        val tv_rating_item_content: TextView? by lazy { itemView.findViewById<View>(R.id.tv_rating_item_content) as TextView }
    }
}
