/*
 * Shows one row per InsuranceCompany with its logo and name. Tapping a row records a trace event,
 * returns the name to the caller as the "companyName" extra with RESULT_OK, and finishes the
 * screen. It therefore needs mContext to be an Activity.
 */
package com.dravotix.android.mongo.module.vehicle.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.analytics.TraceContext
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.remote.model.response.addcar.InsuranceCompany

import kotlinx.android.synthetic.main.item_add_car_insurance_company.view.*

class InsuranceCompanyAdapter(context: Context) : BaseRecyclerViewAdapter<InsuranceCompany>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<InsuranceCompany> {
        // The row is inflated with no parent view.
        val view = View.inflate(mContext, R.layout.item_add_car_insurance_company, null)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder<InsuranceCompany>(itemView) {
        override fun onBind(data: InsuranceCompany, position: Int) {
            itemView.car_add_item_left_iv.loadImage(data.logo, 0)
            itemView.car_add_item_name_tv.text = data.name
            // The trace is noted before finish so the event records the chosen row.
            itemView.setOnClickListener {
                datasCollection(data, position)
                val intent = Intent()
                intent.putExtra("companyName", data.name)
                (mContext as Activity).setResult(Activity.RESULT_OK, intent)
                (mContext as Activity).finish()
            }
        }

        override fun onRecycled() {
        }
    }

    private fun datasCollection(data: InsuranceCompany,position :Int) {
        // The event name uses a 1-based position, so the row at position 0 gives
        // "car_insurance_choose1_click".
        CXTraceUtil.note(TraceContext.instance(), "car_insurance_pv", String.format("car_insurance_choose%d_click", position + 1), data.name)
    }

}
