/*
 * A RelativeLayout that shows a horizontal, scrollable row of images from a list of URLs, and
 * opens a full preview when one is tapped. init inflates the layout and builds an adapter over the
 * shared items list. loadData then refills that same list in place and refreshes the adapter, or
 * hides the row when it gets no URLs. Each bound row subscribes to debounced clicks on its image.
 * These subscriptions collect in disposables, and onDestory releases them all, so it should be
 * called when the host goes away.
 */
package com.dravotix.android.mongo.module.vehicle.examining.viewpart

import android.app.Activity
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.view.RxView
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView
import com.dravotix.android.mongo.widget.recyclerview.SpaceItemDecoration
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter
import com.dravotix.cxj.library.image.CxjImagePreviewFragment

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

/**
 * Horizontal image list of an abnormal exam report item; tapping an image opens the preview.
 */
class AbExamReportItemImageListViewPart : RelativeLayout {

    companion object {
        const val TAG = "cx_car_exam_report_item_ab_image_list_viewpart"
    }

    /**
     * The adapter holds this exact list instance, so it must be changed in place (clear/addAll)
     * and never reassigned, or the adapter would keep showing the old list.
     */
    lateinit var items: MutableList<String>
    /**
     * Each bind replaces its row's click subscription here. The rest are released by onDestory.
     */
    val disposables = CompositeDisposable()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Order matters: items must exist before initView passes it to the adapter, and the inflate
     * must run before initView looks up the RecyclerView.
     */
    private fun init() {
        items = mutableListOf()
        LayoutInflater.from(context).inflate(R.layout.item_car_examine_abnormal_report_images_viewpart, this, true)
        initView()
    }

    private fun initView() {
        val adapter: CXRecyclerViewAdapter<String, CXRecyclerViewAdapter.ViewHolder> =
                object : CXRecyclerViewAdapter<String, CXRecyclerViewAdapter.ViewHolder>(context, items) {

                    @SuppressLint("SetTextI18n")
                    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                        val item = items[position]

                        holder.itemView.findViewById<AutoloadImageView>(R.id.item_iv).loadImage(item, R.drawable.default_icon)

                        (holder.itemView.findViewById<AutoloadImageView>(R.id.item_iv).getTag(R.id.item_iv) as? Disposable)?.let { disposables.remove(it) }
                        // The statement above takes the subscription stored as this recycled
                        // view's tag and removes it from the CompositeDisposable, which also
                        // disposes it. The new one is added and stored in the same tag, so each
                        // view keeps one live click subscription.
                        RxView.clicks(holder.itemView.findViewById<AutoloadImageView>(R.id.item_iv))
                                .debounce(300, TimeUnit.MILLISECONDS)
                                .subscribe {
                                    // A fresh ArrayList snapshot of all URLs goes to the preview,
                                    // and position is captured at bind time. For example, tapping
                                    // the third image opens the preview at index 2. The context
                                    // cast requires that this view was created with an Activity
                                    // context.
                                    val urls = ArrayList<String>()
                                    urls.addAll(items)
                                    CxjImagePreviewFragment.goTo(context as Activity, position, urls)
                                }.addTo(disposables)
                                .let { holder.itemView.findViewById<AutoloadImageView>(R.id.item_iv).setTag(R.id.item_iv, it) }
                    }

                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                        val view = LayoutInflater.from(context).inflate(R.layout.item_car_examine_abnormal_report_images_viewpart_item, parent, false)
                        return ViewHolder(view)
                    }

                }
        // This runs once, from init, so only one 5dp spacing decoration is added.
        findViewById<RecyclerView>(R.id.cx_car_ab_report_images_rv).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.cx_car_ab_report_images_rv).adapter = adapter
        findViewById<RecyclerView>(R.id.cx_car_ab_report_images_rv).addItemDecoration(SpaceItemDecoration(CXSystemUtil.getPxFromDp(5F).toInt()))
    }


    /**
     * A null or empty list only hides the row and returns; items is not cleared, so the earlier
     * URLs stay in the adapter if the row is shown again.
     */
    fun loadData(item: List<String>?) {
        CXLogUtil.d(TAG, "车-异常检测报告项-加载图片:\n ${item?.toString()}")
        if (item == null || item.isEmpty()) {
            findViewById<RecyclerView>(R.id.cx_car_ab_report_images_rv).visibility = View.GONE
            return
        }

        items.clear()
        items.addAll(item)
        findViewById<RecyclerView>(R.id.cx_car_ab_report_images_rv).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.cx_car_ab_report_images_rv).adapter?.notifyDataSetChanged()

    }

    /**
     * After dispose, the CompositeDisposable immediately disposes anything added later, so rows
     * bound after this call get no working clicks.
     */
    fun onDestory() {
        disposables.dispose()
    }
}
