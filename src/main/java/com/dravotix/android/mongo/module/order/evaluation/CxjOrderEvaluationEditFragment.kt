/*
 * Runs the screen where a user rates an order and submits an evaluation, with an overall star
 * rating, optional per-item ratings, text of up to 500 characters and up to 9 pictures.
 * onViewCreated parses the JSON "param" argument into orderInfo and mSrvListDatas, then wires the
 * widgets, so initData must run before initView because the rating and item-list setup read
 * mSrvListDatas. Debounced clicks on the submit area hand the collected state to the presenter,
 * which reports back through the Contract.View callbacks (loading, messages, tip, success). The
 * companion's evalSrc, set when the screen is launched, decides whether the success page is opened
 * here or returned to the caller.
 */
package com.dravotix.android.mongo.module.order.evaluation

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.order.evaluation.adapter.EvalItemAdapter
import com.dravotix.android.mongo.module.web.WebUtil
import com.dravotix.android.mongo.widget.CustomizeDialog
import com.dravotix.cxj.library.base.CXJBaseFragment
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.cxj.library.widget.imagedisplay.PicHolderAdapter
import com.dravotix.cxj.library.widget.imagepicker.MultiImageSelectorActivity
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.request.OrderEvalItemRatingData
import com.dravotix.cxj.repository.remote.model.request.OrderInfoData
import com.dravotix.cxj.repository.remote.model.response.order.OrderEvalAssessTipInfo
import com.external.easypermissions.CXJPermissionUtil
import com.dravotix.android.app.CXActivity
import com.dravotix.android.util.CXFileUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.widget.titlebar.CXTitleBar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * 提交评价 - Fragment
 */
class CxjOrderEvaluationEditFragment : CXJBaseFragment(), CxjOrderEvaluationEditContract.View {
    /**
     * Created on first access; it is subscribed on every onResume and unsubscribed in onDestroy.
     */
    val presenter: CxjOrderEvaluationEditContract.Presenter by lazy {
        CxjOrderEvaluationEditPresenter(this)
    }
    /**
     * Assigned in initImgPicker, so picture callbacks and onActivityResult rely on the view having
     * been set up first.
     */
    private lateinit var mAdapter: PicHolderAdapter
    /**
     * Holds whichever dialog was shown last, the exit dialog or the tip dialog, so its listener
     * callbacks can reach it.
     */
    private var mDlg: CustomizeDialog? = null
    private var mSrvListAdapter: EvalItemAdapter? = null
    private var orderInfo: OrderInfoData? = null
    val REQ_ACTIVITY_FOR_PIC = 101
    private val MAX_IMG_SIZE = 9
    private val COLUMN_NUM = 4
    /**
     * Filled only through showTip; while null, tapping the bottom hint shows nothing.
     */
    private var tipInfo: OrderEvalAssessTipInfo? = null
    /**
     * Shared with PicHolderAdapter through setData, so changes here show up after
     * notifyDataSetChanged.
     */
    private val mPicPaths: ArrayList<String> = ArrayList()
    /**
     * Per-item rating rows from the order; each row's ssScore is what gets submitted.
     */
    private val mSrvListDatas: ArrayList<OrderEvalItemRatingData> = ArrayList()
    /**
     * Collects the click subscriptions of the current view; it is cleared in onDestroyView.
     */
    private val mClickDisposables = CompositeDisposable()
    /**
     * The loading dialog is built from the current context the first time showLoading or
     * hideLoading runs.
     */
    private val loadingDialog: Dialog by lazy {
        CXDialogManager.createLoadingDialog(context)
    }

    /**
     * Each click stream waits 200 ms for quiet before acting, so a quick double tap triggers
     * submit or the hint dialog only once.
     */
    private fun initBottomLayer() {
        mClickDisposables.add(RxView.clicks(requireView().findViewById<RelativeLayout>(R.id.rl_submit))
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { submit() })

        mClickDisposables.add(RxView.clicks(requireView().findViewById<LinearLayout>(R.id.ll_bottom_hint))
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showDlgForHint() })
    }

    /**
     * An empty or missing "param" argument closes the host activity instead of showing a blank
     * form.
     */
    private fun initData() {
        val params = arguments?.getString("param")
        CXLogUtil.d(TAG, "页面入参:$params")
        if (!TextUtils.isEmpty(params)) {
            // A null detailList leaves mSrvListDatas empty, which hides the per-item rating list
            // later.
            orderInfo = Gson().fromJson(params, OrderInfoData::class.java)
            orderInfo?.detailList?.let {
                for (item in it) {
                    mSrvListDatas.add(item)
                }
            }
        } else {
            activity?.finish()
        }
    }

    /**
     * The grid uses 4 columns, matching COLUMN_NUM passed to the adapter.
     */
    private fun initImgPicker() {
        mAdapter = PicHolderAdapter(activity, COLUMN_NUM, R.drawable.icon_widget_add)
        val layoutManager = GridLayoutManager(activity, 4)
        requireView().findViewById<RecyclerView>(R.id.rv_pic_commit).layoutManager = layoutManager
        mAdapter.setOnItemListener(object : PicHolderAdapter.OnItemListener {
            override fun onItemClick(v: View, position: Int) {
                // The adapter puts the add tile after the pictures: with 3 pictures, positions 0
                // to 2 are photos and position 3 opens the picker.
                if (position == mPicPaths.size) { // 点击[+]图标
                    CXTraceUtil.trace("提交评价页", pageName,
                            "assess_submit_addphoto_click")
                    val intent = Intent(activity, MultiImageSelectorActivity::class.java)
                    // The current selection is passed along so the picker opens with these
                    // pictures already chosen.
                    intent.putStringArrayListExtra("default_list", mPicPaths)
                    // From Android 6.0 on, storage permissions are requested at runtime and the
                    // picker starts only when all are granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        CXJPermissionUtil.doTaskWithPermissions(context as Activity,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                                object : CXJPermissionUtil.Callback() {
                                    override fun onAllGranted(perms: List<String>) {
                                        startActivityForResult(intent, REQ_ACTIVITY_FOR_PIC)
                                    }
                                })
                    } else { // Android6.0以下可直接打开
                        startActivityForResult(intent, REQ_ACTIVITY_FOR_PIC)
                    }
                }
            }

            // Removing the last picture brings the empty-state hint back through showPicHint.
            override fun onRemove(v: View, position: Int) {
                mPicPaths.removeAt(position)
                mAdapter.notifyDataSetChanged()
                showPicHint()
            }

            override fun onItemLongClick(v: View, position: Int) {
            }
        })
        mAdapter.setData(mPicPaths)
        requireView().findViewById<RecyclerView>(R.id.rv_pic_commit).adapter = mAdapter

        // The hint sits beside the first grid cell: on a 1080 px wide screen a cell is 270 px, so
        // the hint is indented 270 px plus 22 dp and lowered 67 px.
        val photoLength = CXSystemUtil.getScreenWidth() / 4
        val paddingTop = photoLength / 4
        val paddingLeft = CXSystemUtil.getPxFromDp(22f).toInt()
        requireView().findViewById<LinearLayout>(R.id.ll_pic_hint).setPadding(photoLength + paddingLeft, paddingTop, 0, 0)
    }

    /**
     * Wires the overall rating, the per-item list, and the comment box's focus, scrolling and
     * length limit.
     */
    private fun initRating() {
        requireView().findViewById<RatingBar>(R.id.rb_rating_total).onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
            requireView().findViewById<TextView>(R.id.tv_rating_total_content).text = getRatingContent(rating.toInt())
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.tv_content).text)) {
                requireView().findViewById<EditText>(R.id.tv_content).hint = getContentHintByRating(rating.toInt())
            }
            // Changing the overall rating resets every item to the same whole-star score (4.5
            // becomes 4); later per-item changes then override single rows.
            if (mSrvListDatas.size > 0) {
                mSrvListDatas.forEach {
                    it.ssScore = rating.toInt()
                }
                mSrvListAdapter?.notifyDataSetChanged()
                requireView().findViewById<RecyclerView>(R.id.rv_eval_srv_list).visibility = View.VISIBLE
            }
            CXTraceUtil.trace("提交评价页", pageName,
                    "assess_submit_totalscore_click")
        }
        // 扩大整体区域按压
        requireView().findViewById<LinearLayout>(R.id.ll_rating_total_layer).setOnTouchListener { _, _ ->
            if (mSrvListDatas.size > 0) {
                // The list stays hidden until the user touches the rating area or changes the
                // overall rating.
                if (requireView().findViewById<RecyclerView>(R.id.rv_eval_srv_list).visibility == View.GONE) {
                    requireView().findViewById<RecyclerView>(R.id.rv_eval_srv_list).visibility = View.VISIBLE
                }
            }
            // Returning true marks every touch that reaches this layer's listener as consumed.
            return@setOnTouchListener true
        }
        // The per-item list is built only when the order carries item rows.
        if (mSrvListDatas.size > 0) {
            // The adapter's callback writes a row's rating back into mSrvListDatas by position,
            // truncated to whole stars.
            mSrvListAdapter = EvalItemAdapter(activity, this.mSrvListDatas) { position, rating ->
                mSrvListDatas[position].ssScore = rating.toInt()
            }
            val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.rv_eval_srv_list).layoutManager = linearLayoutManager
            requireView().findViewById<RecyclerView>(R.id.rv_eval_srv_list).adapter = mSrvListAdapter
            requireView().findViewById<RecyclerView>(R.id.rv_eval_srv_list).isNestedScrollingEnabled = false
        }
        // Tapping the box makes it focusable, opens the soft keyboard and scrolls the page down by
        // the item list's height.
        requireView().findViewById<EditText>(R.id.tv_content).setOnClickListener {
            requireView().findViewById<EditText>(R.id.tv_content).isFocusable = true
            requireView().findViewById<EditText>(R.id.tv_content).isFocusableInTouchMode = true
            requireView().findViewById<EditText>(R.id.tv_content).requestFocus()
            requireView().findViewById<EditText>(R.id.tv_content).findFocus()
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(requireView().findViewById<EditText>(R.id.tv_content), 0)
            requireView().findViewById<NestedScrollView>(R.id.scroll_layer).scrollTo(0, requireView().findViewById<RecyclerView>(R.id.rv_eval_srv_list).height) // 滚动到指定位置
        }
        // When canETVerticalScroll is true, the parent is asked not to steal the gesture so the
        // text scrolls inside the box; the request is lifted on ACTION_UP.
        requireView().findViewById<EditText>(R.id.tv_content).setOnTouchListener { view, motionEvent ->
            if (view.id == R.id.tv_content) {
                if (canETVerticalScroll(requireView().findViewById<EditText>(R.id.tv_content))) {
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    if (motionEvent.action == MotionEvent.ACTION_UP)
                        view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves normal EditText touch handling, such as moving the cursor, in
            // place.
            return@setOnTouchListener false
        }
        requireView().findViewById<EditText>(R.id.tv_content).addTextChangedListener(object : TextWatcher {
            private var editStart: Int = 0
            private var editEnd: Int = 0
            lateinit var tempContent: CharSequence

            // tempContent holds the text after the change, as set in onTextChanged, so this checks
            // the new length.
            override fun afterTextChanged(s: Editable?) {
                editStart = requireView().findViewById<EditText>(R.id.tv_content).selectionStart
                editEnd = requireView().findViewById<EditText>(R.id.tv_content).selectionEnd
                if (tempContent.length > 500) {
                    // Removes the character before the cursor through the selection end, e.g.
                    // typing a 501st character at position 501 deletes range 500 to 501; editing
                    // the Editable here notifies this watcher again.
                    s?.delete(editStart - 1, editEnd)
                    CXToastUtil.show(resources.getString(R.string.cxj_order_eval_content_2_long_hint))
                }
            }

            // Stores the text before the edit, which onTextChanged then replaces with the new
            // text.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                tempContent = s!!
            }

            // Updates the counter, e.g. 120 characters shows "120/500".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.isNotEmpty()) {
                    requireView().findViewById<TextView>(R.id.tv_content_char_num).text = "${s.length}/500"
                } else {
                    requireView().findViewById<TextView>(R.id.tv_content_char_num).text = "0/500"
                }
                tempContent = s
            }
        })
    }

    /**
     * The left title-bar button asks for confirmation before leaving; the check skips the dialog
     * once the fragment is no longer attached.
     */
    private fun initTitleBar() {
        requireView().findViewById<CXTitleBar>(R.id.title_bar).getLeft0BgView().setOnClickListener {
            if (isAdded) {
                showDlgForExit()
            }
        }
    }

    private fun initView() {
        initTitleBar()
        initRating()
        initImgPicker()
        initBottomLayer()
    }

    /**
     * Confirming sends a back key event to the activity; cancelling only dismisses the dialog.
     */
    private fun showDlgForExit() {
        mDlg = CustomizeDialog(activity, object : CustomizeDialog.CustomizeDialogListener {
            override fun onInitDown(func: Int) {
            }

            override fun onPositiveClick(func: Int) {
                CXTraceUtil.trace("提交评价页", pageName,
                        "assess_submit_quit_click")
                CXSystemUtil.sendKeyDownEventBack(activity)
            }

            override fun onNegativeClick(func: Int) {
                mDlg!!.dismiss()
            }

            override fun onNeutralClick(func: Int) {
            }
        }, 34)
        mDlg!!.show()
    }

    /**
     * The click is traced even when no tip has arrived yet; the dialog is filled with the tip's
     * title and description once it is initialised.
     */
    private fun showDlgForHint() {
        CXTraceUtil.trace("提交评价页", pageName,
                "assess_submit_info_click")
        if (tipInfo != null) {
            mDlg = CustomizeDialog(activity, object : CustomizeDialog.CustomizeDialogListener {
                override fun onInitDown(func: Int) {
                    mDlg?.initTip(tipInfo?.title, tipInfo?.descr)
                }

                override fun onPositiveClick(func: Int) {

                }

                override fun onNegativeClick(func: Int) {
                }

                override fun onNeutralClick(func: Int) {
                }
            }, 35)
            mDlg!!.show()
        }
    }

    /**
     * The hint shows only while no picture is selected.
     */
    internal fun showPicHint() {
        val llPicHint: LinearLayout = requireView().findViewById(R.id.ll_pic_hint)
        if (mPicPaths.size > 0) {
            llPicHint.visibility = View.GONE
        } else {
            llPicHint.visibility = View.VISIBLE
        }
    }

    /**
     * Sends the pictures, order number, overall rating as whole stars, comment text and item
     * ratings to the presenter.
     */
    private fun submit() {
        CXTraceUtil.trace("提交评价页", pageName,
                "assess_submit_click")
        presenter.submit(context, mPicPaths, orderInfo!!.orderNo,
                requireView().findViewById<RatingBar>(R.id.rb_rating_total).rating.toInt(), requireView().findViewById<EditText>(R.id.tv_content).text.toString(), mSrvListDatas)
    }

    /**
     * Builds the success-page URL with orderNo and score, e.g. score 5 becomes "5".
     */
    override fun goToSuccess(orderNo: String, score: Int) {
        val params = HashMap<String, String>()
        params["orderNo"] = orderNo
        params["score"] = score.toString()
        // Any evalSrc other than 1 returns the URL to the caller under "url"; with 1 this screen
        // opens the page itself. Both paths report RESULT_OK and finish.
        if (evalSrc != 1) { // 把成功页地址交回给调用方
            val intent = Intent()
            intent.putExtra("url", WebUtil.paddingParams(CXRepository.cxjOrderEvalSuccessUrl, params))
            activity?.setResult(Activity.RESULT_OK, intent)
        } else { // 在此直接打开成功页
            activity?.setResult(Activity.RESULT_OK)
            activity?.let { WebUtil.openWebPageByUrl(it, WebUtil.paddingParams(CXRepository.cxjOrderEvalSuccessUrl, params)) }
        }
        activity?.finish()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    /**
     * The picker's result replaces the whole selection, since the picker was seeded with the
     * current pictures.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQ_ACTIVITY_FOR_PIC -> if (resultCode == Activity.RESULT_OK && null != data) {
                val paths = data.getStringArrayListExtra("select_result")
                mPicPaths.clear()
                for (i in 0 until paths.size) {
                    // Only the first 9 accepted pictures are kept; with 11 valid paths, the last 2
                    // are dropped.
                    if (mPicPaths.size < MAX_IMG_SIZE ) {
                        // 过滤无法解析的无效图片
                        val file = File(paths[i])
                        // Files whose size is zero or less are skipped with a toast, and paths
                        // already added are skipped silently.
                        if (CXFileUtil.getFileSize(file) <= 0) {
                            CXToastUtil.show("存在无效图片，忽略不展示~")
                        } else if (!mPicPaths.contains(paths[i])) {
                            mPicPaths.add(paths[i])
                        }
                    }
                }
                mAdapter.notifyDataSetChanged()
                showPicHint()
            }
        }
    }


    /**
     * The page name is set before the page-view trace so the trace carries it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        pageName = "评价_提交评价页"
        CXTraceUtil.trace("提交评价页", pageName,
                "assess_submit_pv")
        return inflater.inflate(R.layout.fragment_cxj_order_evaluation_edit, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unSubscribe()
    }

    /**
     * Clearing disposes the click subscriptions tied to this view while keeping the container
     * usable if the view is created again.
     */
    override fun onDestroyView() {
        mClickDisposables.clear()
        super.onDestroyView()
    }

    /**
     * The presenter is subscribed on each resume, not only on the first.
     */
    override fun onResume() {
        super.onResume()
        presenter.subscribe()
    }

    /**
     * Switches the window to resize for the keyboard so the comment box and bottom bar stay
     * visible while typing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        initData()
        initView()
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    /**
     * Shows the message in the centre, shifted 50 dp upward.
     */
    override fun showMessage(msg: String) {
        CXToastUtil.showCenter(msg, Toast.LENGTH_SHORT, false, 0, CXSystemUtil.getPxFromDp(-50f).toInt())
    }

    /**
     * A null tip keeps the earlier tip text on screen and disables the hint dialog.
     */
    override fun showTip(tip: OrderEvalAssessTipInfo?) {
        tipInfo = tip
        if (tipInfo != null) {
            requireView().findViewById<TextView>(R.id.tv_tip).text = tipInfo!!.tip
        }
    }

    companion object {
        private val TAG: String = CxjOrderEvalConst.TAG
        /**
         * Shared by all instances and kept between launches; it changes only when goToForResult
         * receives a non-null src.
         */
        var evalSrc = 0

        @JvmStatic
        fun goToForResult(activity: Activity, requestCode: Int, params: String?, src: Int? = 0) {
            // A null params value only logs and launches nothing; the launched screen still closes
            // itself if params is empty.
            if (params == null) {
                CXLogUtil.d(TAG, "输入参数为空")
                return
            }
            val bundle = Bundle()
            bundle.putString("param", params)
            src?.let { CxjOrderEvaluationEditFragment.evalSrc = it }
            CXActivity.startForResult(activity, requestCode, CxjOrderEvaluationEditFragment::class.java, bundle)
        }
    }
}
