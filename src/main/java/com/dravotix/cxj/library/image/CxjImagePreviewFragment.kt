/*
 * A swipeable viewer for a list of image paths, opened through goTo. goTo packs the start index
 * and the list into arguments and starts this fragment via CXActivity.start. Once the view exists,
 * onViewCreated runs initData to read those arguments, then initView to bind the adapter, jump to
 * the start page and wire the back button. The title shows the 1-based position over the total and
 * is refreshed on every page change. A missing or empty list finishes the host activity.
 */
package com.dravotix.cxj.library.image

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.dravotix.android.app.CXActivity
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.cxj.library.R
import com.dravotix.cxj.library.base.CXJBaseFragment
import com.dravotix.cxj.library.image.adapter.CxjImageVPAdapter

class CxjImagePreviewFragment : CXJBaseFragment() {

    /**
     * Filled from the "images" argument in initData. Later code dereferences it with !!.
     */
    private var mImages: ArrayList<String>? = null
    /**
     * Zero-based start page, shown in the title after adding one.
     */
    private var mIdx = 0
    private var pagerAdapter: CxjImageVPAdapter? = null

    private fun initData() {
        // The safe cast gives null, instead of throwing, when the argument is absent or of another
        // type.
        mImages = arguments?.getSerializable("images") as? ArrayList<String>
        if (mImages == null || mImages!!.size < 1) {
            activity?.finish()
            CXLogUtil.e("cxj_image", "传入参数有误")
        }
        // getInt returns 0 for a missing key, so the viewer then starts at the first image.
        mIdx = (arguments?.getInt("index") ?: 0)
    }

    private fun initView() {
        pagerAdapter = CxjImageVPAdapter(context, mImages!!, requireView().findViewById<LinearLayout>(R.id.ll_top_view))
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = pagerAdapter
        requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = mIdx
        // Keeps up to five pages on each side of the current one, so nearby images survive swiping
        // back and forth.
        requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 5
        requireView().findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
            override fun onPageSelected(position: Int) {
                // position is zero-based. With 4 images, selecting page 3 shows "4/4".
                updateTitle(position + 1)
            }
        })
        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            CXSystemUtil.sendKeyDownEventBack(context)
        }
        // The page was set before the listener was added, so onPageSelected never fired for it and
        // the first title is set here.
        updateTitle(mIdx + 1)
    }


    @SuppressLint("SetTextI18n")
    private fun updateTitle(i: Int) {
        requireView().findViewById<TextView>(R.id.title).apply {
            text = "$i/${mImages!!.size}"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cxj_fragment_image_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run first, because initView reads mImages and mIdx.
        initData()
        initView()
    }


    companion object {
        @JvmStatic
        fun goTo(activity: Activity, index: Int, images: ArrayList<String>) {
            val params: Bundle = Bundle()
            params.run {
                putInt("index", index)
                putSerializable("images", images)
            }
            CXActivity.start(activity, CxjImagePreviewFragment::class.java, params)
        }
    }
}
