/*
 * Lets the user write and submit a report on the comment whose id arrives as the "assess_id" route
 * param. A TextWatcher copies the edit text into tempContent on every change, updates the
 * character counter, trims input past 200 characters and turns the commit button on or off.
 * Tapping commit logs an analytics event, starts a spinner and sends the text, current user id and
 * comment id through CXRepository.reportAsses. A reply of "1" closes the page, and an error shows
 * a handled message. Both cases hide the spinner. The subscription is kept in disposable so
 * onDestroy can cancel it.
 */
package com.dravotix.android.mongo.module.shop.detail

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.MongoActivity
import com.dravotix.android.mongo.service.abnormal.NetRequestAbnormalUtil
import com.dravotix.android.mongo.service.analytics.CXJAnalyticsCenter
import com.dravotix.android.mongo.util.CommonUtil
import com.dravotix.android.mongo.util.RouterUtils
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.local.CXUserManager
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import com.dravotix.cxj.repository.remote.model.request.ReportAssesRequestModel

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_shop_comments_accusation.*

class AccusationActivity : MongoActivity(), View.OnClickListener {

  // Filled once in onCreate and sent as the reported comment's id.
  var commentId: Long = 0L
  var disposable: Disposable? = null
  // Assigned only by the TextWatcher callbacks, so it holds the latest text before
  // afterTextChanged or a commit click reads it; beforeTextChanged always runs first on an edit.
  lateinit var tempContent: CharSequence

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_shop_comments_accusation)
    // Casting through Number accepts the param whether it was stored as an Int or a Long.
    commentId = (RouterUtils.getParamValue(this, "assess_id") as Number).toLong()
    initView()
  }

  private fun initView() {
    initTitleBar(resources.getString(R.string.shop_detail_comments_accusation_title), defaultLeftClickListener)

    // The commit button gets no click listener here; checkCommitEnable attaches it the first time
    // the text is non-empty.
    et_content.setOnClickListener(this)
    et_content.addTextChangedListener(EditContentChangedListener())
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.rl_feedback_commit -> {
        accusationButtonClick()
        showButtonRotate()
        disposable = CXRepository.reportAsses(ReportAssesRequestModel(
            tempContent.toString(),
            CXUserManager.User?.userId as Int,
            commentId))
            .subscribe(Consumer<String> { t ->
              if (t == "1") { //1 表示成功
                showToast("举报成功")
                iv_loading.clearAnimation()
                iv_loading.visibility = View.GONE
                // The keyboard is dismissed before going back so it does not stay over the
                // previous screen.
                CommonUtil.KeyBoardCancel(this)
                this.onBackPressed()
              }
            }, Consumer { t: Throwable ->
              val exception = t as CXRetrofitApiException
              showToast(NetRequestAbnormalUtil.handleResponse(
                  exception.code,
                  exception.displayMessage, false))
              iv_loading.clearAnimation()
              iv_loading.visibility = View.GONE
            })
      }
      // Tapping the field forces it focusable, takes focus and explicitly opens the soft keyboard.
      R.id.et_content -> {
        et_content.isFocusable = true
        et_content.isFocusableInTouchMode = true
        et_content.requestFocus()
        et_content.findFocus()
        val inputManager = et_content.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                                   as InputMethodManager
        inputManager.showSoftInput(et_content, 0)
      }
    }
  }

  private fun accusationButtonClick() {
    CXJAnalyticsCenter.instance().handleEvent(this, 12835)
  }

  // For non-empty text the button is fully opaque, clickable and has this activity as its
  // listener. For empty text it is dimmed to half alpha and made unclickable, so an earlier
  // listener stays attached but gets no taps.
  private fun checkCommitEnable(tempContent: CharSequence) {
    if (!TextUtils.isEmpty(tempContent) && tempContent != "") {
      rl_feedback_commit.alpha = 1f
      rl_feedback_commit.isClickable = true
      rl_feedback_commit.setOnClickListener(this)
    } else {
      rl_feedback_commit.alpha = 0.5f
      rl_feedback_commit.isClickable = false
    }
  }

  private fun showButtonRotate() {
    iv_loading.visibility = View.VISIBLE
    val rotateAnimation: Animation? = AnimationUtils.loadAnimation(this, R.anim.loading_rotate)
    val interpolator = LinearInterpolator()
    rotateAnimation!!.interpolator = interpolator
    iv_loading.startAnimation(rotateAnimation)
  }

  inner class EditContentChangedListener : TextWatcher {
    private var editStart: Int = 0
    private val charMaxNum = 200
    private var editEnd: Int = 0

    /**
     * When the text is over 200 characters, the range from one before the cursor to the selection
     * end is deleted. For example, typing a 201st character with the cursor at 201 removes [200,
     * 201).
     */
    override fun afterTextChanged(s: Editable) {
      editStart = et_content.selectionStart
      editEnd = et_content.selectionEnd
      // 超出字数上限时删掉刚输入的字符
      if (tempContent.length > charMaxNum) {
        s.delete(editStart - 1, editEnd)
        showToast("最多输入200字")
      }
      checkCommitEnable(tempContent)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
        after: Int) {
      tempContent = s
      checkCommitEnable(tempContent)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int,
        count: Int) {
      // The counter shows the current length over the fixed limit, e.g. "57/200".
      tv_count.text = s.length.toString() + "/" + 200
      tempContent = s
      checkCommitEnable(tempContent)
    }
  }

  // The page name is a constant and the setter ignores any assigned value.
  override var pageName: String?
    get() = "门店_评价举报页"
    set(_) {}

  override fun onDestroy() {
    // Disposing before super stops a late reply from touching views of a destroyed activity.
    disposable?.dispose()
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    // Logs the page-view event on every resume, including returns from other screens.
    CXJAnalyticsCenter.instance().handleEvent(this, 12838)
  }
}
