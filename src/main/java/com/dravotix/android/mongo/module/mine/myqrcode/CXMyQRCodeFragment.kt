/*
 * Shows the signed-in user's avatar, display name and a QR code bitmap, while the presenter
 * fetches the code text. onViewCreated sets up the views, then calls presenter.subscribe, which
 * starts a fetch. The presenter calls back showLoading and hideLoading around the request and then
 * refreshQRCode. The title bar's right button and netRecovery both fetch again. The image
 * container is square, sized to the screen width minus 50dp on each side, and refreshQRCode
 * encodes the bitmap at that size.
 */
package com.dravotix.android.mongo.module.mine.myqrcode

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.dravotix.android.app.CXActivity
import com.dravotix.android.mongo.MongoFragment
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.util.QTCodeUtils
import com.dravotix.android.mongo.util.StringUtil
import com.dravotix.android.mongo.widget.imagedownload.CircleImageView
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.android.widget.titlebar.CXTitleBar
import com.dravotix.cxj.library.utils.CXDialogManager

class CXMyQRCodeFragment : MongoFragment(), CXMyQRCodeContract.View {

  init {
    pageName = "我的二维码"
  }

  /**
   * Runs the same login check as the activity, but on success opens this fragment through
   * CXActivity.start rather than through CXMyQRCodeActivity.
   */
  companion object {
    @JvmOverloads
    @JvmStatic
    fun goTo(activity: Activity?) {
      QuickLoginActivity.ensureLogin(activity, object : CXCacheManager.Call<Long, Any?> {
        override fun onFailure(requestCode: Long, failureObject: Any?) {}

        override fun onSuccess(requestCode: Long, successObject: Any?) {
          CXActivity.start(activity, CXMyQRCodeFragment::class.java)
        }
      })
    }
  }


  /**
   * Created on first use, which is presenter.subscribe in onViewCreated, and bound to this
   * fragment as its view.
   */
  private val presenter: CXMyQRCodeContract.Presenter by lazy { CXMyQRCodePresenter(this) }

  /**
   * Built from the fragment's context the first time showLoading or hideLoading is called.
   */
  private val loadingDialog: Dialog by lazy { CXDialogManager.createLoadingDialog(context) }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_mine_qr_code, container, false)
  }

  override fun onResume() {
    super.onResume()
  }

  override fun onPause() {
    super.onPause()
  }

  override fun onDestroy() {
    // Clearing the subscriptions disposes any fetch still running, so its callbacks no longer
    // reach this view once it is destroyed.
    presenter.unSubscribe()
    hideLoading()
    super.onDestroy()
  }

  override fun netRecovery() {
    presenter.loadData()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initView()
    presenter.subscribe()
  }

  private fun initView() {
    // Stays hidden until refreshQRCode receives a non-empty string.
    requireView().findViewById<ImageView>(R.id.cx_mine_qr_code_img_iv).visibility = View.GONE
    requireView().findViewById<CXTitleBar>(R.id.cx_mine_qr_code_title_bar).right0BgView.setOnClickListener { presenter.refresh() }

    val user = CXBUserCenter.getInstance().getUser()
    // With no user, the avatar and name keep whatever the layout shows.
    if (user != null) {
      requireView().findViewById<CircleImageView>(R.id.cx_mine_qr_code_avatar_iv).loadImage(user.pttUrl, R.mipmap.cx_mine_info_header_user_pic_default)
      requireView().findViewById<TextView>(R.id.cx_mine_qr_code_user_name_tv).let {
        // An empty nickname falls back to the bound mobile number as formatted by
        // StringUtil.replacePhoneNum.
        it.text = if (TextUtils.isEmpty(user.nickName)) StringUtil.replacePhoneNum(user.bindMobile) else user.nickName
      }

    }

    requireView().findViewById<ImageView>(R.id.cx_mine_qr_code_close_btn_iv).setOnClickListener {
      // Closing sends a back key event instead of finishing directly, so back handling decides how
      // the page closes.
      CXSystemUtil.sendKeyDownEventBack(context)
    }

    requireView().findViewById<FrameLayout>(R.id.cx_mine_qr_code_img_container_fl).let {
      it.layoutParams = it.layoutParams.apply {
        // The dp value is truncated to whole pixels. For example, on a 1080px-wide screen at
        // density 3, 50dp is 150px, so the container becomes 1080 - 300 = 780px on each side.
        height = CXSystemUtil.getScreenWidth() - (CXSystemUtil.getPxFromDp(50f).toInt() * 2)
        width = CXSystemUtil.getScreenWidth() - (CXSystemUtil.getPxFromDp(50f).toInt() * 2)
      }
    }

    requireView().findViewById<CXTitleBar>(R.id.cx_mine_qr_code_title_bar).run {
      setBackgroundColor(Color.TRANSPARENT)
      titleText.setTextColor(Color.WHITE)
    }
  }

  override fun showLoading() {
    loadingDialog.show()
  }

  override fun hideLoading() {
    loadingDialog.dismiss()
  }

  override fun refreshQRCode(info: String) {
    // An empty code hides the image rather than encoding an empty string.
    if (info.isEmpty()) {
      requireView().findViewById<ImageView>(R.id.cx_mine_qr_code_img_iv).visibility = View.GONE
    } else {
      requireView().findViewById<ImageView>(R.id.cx_mine_qr_code_img_iv).visibility = View.VISIBLE
      // Reads the width set in initView, so on the 780px example the call becomes encode(info,
      // 780, 780) and the bitmap fills the square container.
      val wh = requireView().findViewById<FrameLayout>(R.id.cx_mine_qr_code_img_container_fl).layoutParams.width
      requireView().findViewById<ImageView>(R.id.cx_mine_qr_code_img_iv).setImageDrawable(BitmapDrawable(resources, QTCodeUtils.encode(info, wh, wh)))
    }
  }
}
