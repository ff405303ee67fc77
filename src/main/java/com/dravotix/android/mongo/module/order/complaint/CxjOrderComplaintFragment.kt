/*
 * Collects an order complaint (issue, description, contact phone and up to three photos) and hands
 * it to the presenter for submission. A JSON OrderComplaintInputModel arrives under the "param"
 * argument and seeds the phone field and service list. Photo paths gather in imgPath from the
 * gallery (request 11) or the camera (request 12). Each new gallery photo opens a full-screen
 * preview where it is kept or dropped. submit() checks every field in turn before calling
 * presenter.feedBackCommit, and the presenter reports back through the loading, failure and
 * success callbacks.
 */
package com.dravotix.android.mongo.module.order.complaint

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout

import com.google.gson.Gson
import com.ortiz.touchview.TouchImageView
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.base.CXJWithNotNetFragment
import com.dravotix.android.mongo.module.help.adapter.PicturesCommitGVAdapter
import com.dravotix.android.mongo.module.help.feedback.FeedbackManager
import com.dravotix.android.mongo.module.help.feedback.SubmitFinishActivity
import com.dravotix.android.mongo.module.help.widget.SelectDialog
import com.dravotix.android.mongo.module.order.complaint.model.OrderComplaintInputModel
import com.dravotix.android.mongo.module.order.complaint.viewpart.CxjOrderComplaintContentPart
import com.dravotix.android.mongo.module.order.complaint.viewpart.CxjOrderComplaintIssuePart
import com.dravotix.android.mongo.module.order.complaint.viewpart.CxjOrderComplaintServicePart
import com.dravotix.android.mongo.util.EditTextCheckUtil
import com.dravotix.android.mongo.util.MiPictureHelper
import com.dravotix.android.mongo.util.PhotoUtil
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.cxj.library.utils.CXJRouter
import com.dravotix.cxj.repository.local.CXUserManager
import com.dravotix.cxj.repository.remote.model.response.order.CxjOrderIssue
import com.dravotix.android.app.CXActivity
import com.dravotix.android.app.CXBaseFragment
import com.dravotix.android.util.CXFileUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.CXUriUtil
import com.dravotix.android.util.network.CXNetworkUtil
import com.dravotix.android.widget.titlebar.CXTitleBar

import com.external.easypermissions.CXJPermissionUtil

import java.io.File

/**
 * 订单反馈
 */
class CxjOrderComplaintFragment : CXJWithNotNetFragment(), CxjOrderComplaintContract.View,
        CXBaseFragment.OnBackPressedListener {

    /**
     * Created on first use; onViewCreated subscribes it and onDestroy unsubscribes it, so it lives
     * as long as the fragment.
     */
    private val presenter: CxjOrderComplaintContract.Presenter by lazy {
        CxjOrderComplaintPresenter(this)
    }

    /**
     * Built lazily, so showLoading and hideLoading always act on the same dialog instance.
     */
    private val loadingDialog: Dialog by lazy {
        CXDialogManager.createLoadingDialog(context)
    }

    /**
     * Target file for the camera result, set in startCamera and read when request 12 returns.
     */
    private var cameraFile: File? = null

    var selectDialog: SelectDialog? = null

    var popupPreview: PopupWindow? = null
    var picturesCommitGVAdapter: PicturesCommitGVAdapter? = null
    /**
     * Once imgPath holds this many paths, every grid cell opens a preview and there is no add
     * slot.
     */
    val MAX_PICTURES = 3// 定义最大的图片上传张数
    private val TYPE_SELECTED = 1// 定义辅助标识型号，选择状态
    /**
     * Preview type 0 shows only the close button; TYPE_SELECTED (1) shows the keep/remove bar
     * instead.
     */
    private var TYPE_PREVIEW = 0// 定义辅助标识型号，查看状态
    /**
     * Compared with the result of request 12; 0 is the same value as Activity.RESULT_CANCELED.
     */
    private var RESULT_CANCEL = 0
    private val serviceName = ArrayList<String>()

    private val imgPath = ArrayList<String>()// 定义路径集合

    /**
     * Entry order matters: dialog position 0 is the camera, 1 the gallery and 2 cancel, as handled
     * in initView.
     */
    var names: MutableList<String> = ArrayList()

    var inputModel: OrderComplaintInputModel? = null

    private var mImagePreview: TouchImageView? = null
    private var mImageClose: ImageView? = null
    private var mPreViewBottom: RelativeLayout? = null
    private var mRlCancel: RelativeLayout? = null
    private var mRlConfirm: RelativeLayout? = null

    /**
     * The preview popup is not focusable, so back presses reach the activity; returning true here
     * closes the popup and keeps the page open.
     */
    override fun onBackPressed(): Boolean {
        return if (popupPreview?.isShowing == true) {
            popupPreview?.dismiss()
            true
        } else
            false
    }

    companion object {
        const val TAG = "cx_order_CxjOrderComplaintFragment"
        @JvmOverloads
        @JvmStatic
        fun goTo(activity: Activity?, params: String?) {
            // The JSON in params is stored under "param", the key initData reads. Request code 1
            // is the one whose RESULT_OK is set in commitSuccess.
            CXLogUtil.d(TAG, "跳转订单反馈页面")
            val b = Bundle()
            b.putString("param", params)
            CXActivity.startForResult(activity, 1, CxjOrderComplaintFragment::class.java,
                    b)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        CXLogUtil.d(TAG, "enter onCreateView")
        return inflater.inflate(R.layout.fragment_cxj_order_complaint, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CXLogUtil.d(TAG, "enter onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // initView must run before initData, because initData fills the service part that
        // initView's layout provides. The presenter subscribes last, once the views are ready for
        // fillData.
        initView()
        initData()
        presenter.subscribe()
    }

    override fun onResume() {
        CXLogUtil.d(TAG, "enter onResume")
        super.onResume()
    }

    override fun onPause() {
        CXLogUtil.d(TAG, "enter onPause")
        super.onPause()
    }

    override fun onDestroy() {
        CXLogUtil.d(TAG, "enter onDestroy")
        presenter.unSubscribe()
        super.onDestroy()
    }

    private fun initData() {
        // An empty or missing "param" asks the activity to finish instead of parsing.
        arguments.let {
            val svcString = it?.getString("param")
            CXLogUtil.d(TAG, "页面入参:$svcString")
            if (!TextUtils.isEmpty(svcString)){
                inputModel = Gson().fromJson(svcString, OrderComplaintInputModel::class.java)
            }else{
                activity?.finish()
            }
        }
        names.add("拍照")
        names.add("选择本地相册")
        names.add("取消")

        // Phone prefill order: the model's mobile first, then the logged-in user's mobile
        // overwrites it whenever CXUserManager.User is not null.
        if (!TextUtils.isEmpty(inputModel?.mobile)) {
            requireView().findViewById<EditText>(R.id.cxj_order_complaint_phone_et).setText(
                    inputModel?.mobile)
        }
        if (CXUserManager.User != null) {
            requireView().findViewById<EditText>(R.id.cxj_order_complaint_phone_et).setText(
                    CXUserManager.User?.mobile)
        }

        // Only the ssName of each detail is kept; these names are shown here and later joined for
        // submission.
        inputModel?.detailList?.forEach {
            serviceName.add(it.ssName)
        }

        val cxjOrderComplaintServicePart = requireView().findViewById<CxjOrderComplaintServicePart>(
                R.id.cxj_order_complaint_service_part)
        cxjOrderComplaintServicePart.fillData(serviceName)
    }

    private fun initView() {
        val cxTitleBar = requireView().findViewById<CXTitleBar>(R.id.cxj_order_complaint_title_bar)
        cxTitleBar.right0BgView.setOnClickListener {
            submit()
        }
        picturesCommitGVAdapter = PicturesCommitGVAdapter(context, imgPath)
        val gridView = requireView().findViewById<GridView>(R.id.gv_picture_commit)
        gridView.adapter = picturesCommitGVAdapter
        // With 3 paths every position previews. With fewer, a position equal to imgPath.size (e.g.
        // 2 when two photos are stored) opens the source dialog, and lower positions preview that
        // stored photo.
        gridView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (imgPath.size == MAX_PICTURES) {
                    showPreviewImagePopWin(imgPath[position], TYPE_PREVIEW)
                } else {
                    if (position == imgPath.size) {
                        showDialog(object : SelectDialog.SelectDialogListener {
                            override fun onItemClick(dialogParent: AdapterView<*>?, view: View?, dialogPosition: Int, dialogId: Long) {
                                when (dialogPosition) {
                                    0 -> {
                                        // The camera opens only after the CAMERA permission is
                                        // granted. startCamera then dismisses the dialog.
                                        CXJPermissionUtil.doTaskWithPermissions(activity, arrayOf(Manifest.permission.CAMERA), object : CXJPermissionUtil.Callback() {
                                            override fun onAllGranted(perms: MutableList<String>) {
                                                startCamera()
                                            }
                                        })
                                    }
                                    1 -> {
                                        val intentFromGallery = Intent(Intent.ACTION_PICK, null)
                                        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*") // 设置文件类型
                                        // Request code 11 routes the picked image to the gallery
                                        // branch of onActivityResult.
                                        startActivityForResult(intentFromGallery, 11)
                                        selectDialog?.dismiss()
                                    }

                                    2 -> {
                                        selectDialog?.dismiss()
                                    }
                                }
                            }
                        }, names)
                    } else {
                        showPreviewImagePopWin(imgPath[position], TYPE_PREVIEW)
                    }
                }
            }
        }
        gridView.overScrollMode = View.OVER_SCROLL_NEVER
        val cxjOrderComplaintPhoneEt = requireView().findViewById<EditText>(R.id.cxj_order_complaint_phone_et)
        // Tapping the phone field forces it focusable and explicitly opens the soft keyboard for
        // it.
        cxjOrderComplaintPhoneEt.setOnClickListener { textView ->
            textView.isFocusable = true
            textView.isFocusableInTouchMode = true
            textView.requestFocus()
            textView.findFocus()
            val inputManager = this.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(textView, 0)
        }
    }

    /**
     * Each call replaces selectDialog, so the dismiss calls in the camera and gallery handlers
     * close the dialog most recently shown. It is not shown while the activity is finishing.
     */
    fun showDialog(listener: SelectDialog.SelectDialogListener, names: List<String>): SelectDialog? {
        selectDialog = SelectDialog(this.activity, R.style.transparentFrameWindowStyle, listener, names)
        if (this.activity?.isFinishing == false) {
            selectDialog?.show()
        }
        return selectDialog
    }

    /**
     * Rebuilds the popup layout on every call and reassigns the view fields, so the listeners
     * below always belong to the popup now displayed.
     */
    fun showPreviewImagePopWin(imgPath: String, type: Int) {

        val inflater = LayoutInflater.from(this.context)
        val contentView = inflater.inflate(R.layout.popup_feedback_preview, null)
        mImagePreview = contentView.findViewById<View>(R.id.iv_image_preview) as TouchImageView
        FeedbackManager.showCompress(imgPath, mImagePreview!!, 800, 800)
        mImageClose = contentView.findViewById<View>(R.id.iv_preview_close) as ImageView
        mPreViewBottom = contentView.findViewById<View>(R.id.rl_preview_bottom) as RelativeLayout
        mRlCancel = contentView.findViewById<View>(R.id.rl_preview_cancel) as RelativeLayout
        mRlConfirm = contentView.findViewById<View>(R.id.rl_preview_confirm) as RelativeLayout

        // Full-screen popup anchored under help_popup_top_view.
        popupPreview = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupPreview?.apply {
            isTouchable = true
            isOutsideTouchable = false
            isFocusable = false
            setBackgroundDrawable(BitmapDrawable())
            // 在底部显示
            showAsDropDown(requireView().findViewById<View>(R.id.help_popup_top_view))
        }

        if (type == TYPE_PREVIEW) {// 查看大图
            mImageClose?.visibility = View.VISIBLE
            // Clearing the image resource on close releases the preview bitmap from the view.
            mImageClose?.setOnClickListener {
                popupPreview?.dismiss()
                mImagePreview?.setImageResource(0)
            }
        } else if (type == TYPE_SELECTED) {
            mPreViewBottom!!.visibility = View.VISIBLE
            mRlCancel!!.setOnClickListener {
                // The parameter shadows the field, so this.imgPath is the list; the path passed in
                // is removed by value, undoing the add made in onActivityResult.
                this.imgPath.remove(imgPath)
                popupPreview?.dismiss()
                mImagePreview?.setImageResource(0)
            }
            mRlConfirm!!.setOnClickListener {
                // Keeping the photo only needs a grid refresh, since the path was already added
                // before the preview opened.
                picturesCommitGVAdapter?.notifyDataSetChanged()
                popupPreview?.dismiss()
                mImagePreview?.setImageResource(0)
            }
        }
    }

    fun startCamera() {
        // A timestamped name under PhotoUtil.mPath gives each capture its own file.
        cameraFile = File(PhotoUtil.mPath + System.currentTimeMillis() + ".png")
        val intent = Intent()
        intent.action = MediaStore.ACTION_IMAGE_CAPTURE
        intent.putExtra(MediaStore.EXTRA_OUTPUT, CXUriUtil.fromFileProvider(cameraFile!!))
        // From API 24 the output is passed as a FileProvider URI, and the intent grants read
        // access to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        startActivityForResult(intent, 12)
        selectDialog?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        CXLogUtil.d(TAG,"call onActivityResult, reqCode:$requestCode rsltCode:$resultCode data:$data")
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Gallery: the URI is resolved to a file path. A non-empty file is added to imgPath
            // and previewed with keep/remove; a zero-size file only shows a toast.
            11 -> if (data != null) {
                CXLogUtil.d(TAG, "enter PhotoUtil.PHOTO_ALBUM")
                val uri = data.data
                val path = MiPictureHelper.getPath(context, uri)!!
                if (CXFileUtil.getFileSize(File(path)) > 0) {
                    imgPath.add(path)
                    //展示图片
                    showPreviewImagePopWin(path, TYPE_SELECTED)

                } else {
                    CXToastUtil.show("图片格式不支持~")
                }
            }

            // Camera: any result other than 0 adds cameraFile's path and refreshes the grid, with
            // no preview step.
            12 -> if (resultCode != RESULT_CANCEL) {
                CXLogUtil.d(TAG, "enter PhotoUtil.CAMERA , cFile is ${cameraFile?.toString()}")
                cameraFile?.let {
                    imgPath.add(it.absolutePath)
                }
                picturesCommitGVAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Checks run in order and the first failure stops submission: network, selected issue, content
     * validity, then phone format.
     */
    private fun submit() {

        if (!CXNetworkUtil.isNetworkAvailable()) {
            CXToastUtil.show("网络不给力")
            return
        }

        if (!requireView().findViewById<CxjOrderComplaintIssuePart>(R.id.cxj_order_complaint_issue_part).hasSelected()) {
            CXToastUtil.show("请选择一个定位问题")
            return
        }

        if (!requireView().findViewById<CxjOrderComplaintContentPart>(R.id.cxj_order_complaint_content_part).isValid()) {
            CXToastUtil.show("请输入内容，至少15个字")
            return
        }

        // A positive result from checkPhoneNumEdit stops submission.
        if (EditTextCheckUtil.checkPhoneNumEdit(activity,
                        requireView().findViewById<EditText>(R.id.cxj_order_complaint_phone_et)) > 0) {
            return
        }

        val phone = requireView().findViewById<EditText>(R.id.cxj_order_complaint_phone_et).text.toString()
        val inputContent = requireView().findViewById<CxjOrderComplaintContentPart>(R.id.cxj_order_complaint_content_part).getContent()
        // Without a selected issue both name and code fall back to "", although hasSelected above
        // has already required one.
        val name = requireView().findViewById<CxjOrderComplaintIssuePart>(R.id.cxj_order_complaint_issue_part).getSelectedIssue()?.message
                ?: ""
        val code = requireView().findViewById<CxjOrderComplaintIssuePart>(R.id.cxj_order_complaint_issue_part).getSelectedIssue()?.code
                ?: ""
        val orderNo = inputModel?.orderNo ?: ""
        val storeId = inputModel?.storeId ?: ""
        // Service names are sent comma-joined, e.g. ["Wash", "Wax"] becomes "Wash,Wax".
        val serviceNames = serviceName.joinToString(",")
        presenter.feedBackCommit(phone,
                inputContent,
                serviceNames,
                orderNo,
                storeId,
                question = name,
                questionCode = code,
                imgPaths = imgPath)
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    /**
     * Called when the network returns, to reload data through the presenter.
     */
    override fun netRecovery() {
        presenter.loadData()
    }

    override fun commitFailure() {
        CXToastUtil.show("提交失败，请重试！")
    }

    /**
     * Opens the finish page, then returns RESULT_OK to the caller of goTo's request 1 and closes
     * this activity.
     */
    override fun commitSuccess() {
        val activity = this@CxjOrderComplaintFragment.activity
        if (activity != null) {
            CXJRouter.xNext(activity, SubmitFinishActivity::class.java, null, Int.MIN_VALUE)
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    /**
     * Receives the issue list from the presenter and passes it to the issue selector that submit()
     * later reads.
     */
    override fun fillData(data: List<CxjOrderIssue>?) {
        requireView().findViewById<CxjOrderComplaintIssuePart>(R.id.cxj_order_complaint_issue_part).fillData(data)
    }
}
