/*
 * Lets the user appeal items of a vehicle examining report taken from the cache and correct its
 * mileage. The report is read when the activity is constructed. EntryAdapter lists abnormal items
 * first, then normal ones. Whenever a check differs from an item's appealFlag, the adapter hands a
 * copy of its pending map to the activity. The activity enables submit when the typed mileage or
 * any item differs from the report. On a successful submit, the chosen flags are written back into
 * the report, the current car's mileage is updated when it is the same asset, and the screen
 * closes.
 */
package com.dravotix.android.mongo.module.vehicle.examining

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravotix.android.mongo.MongoActivity
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.vehicle.CarModule
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import com.dravotix.cxj.repository.remote.model.response.vehicle.CarExaminingReport

import io.reactivex.disposables.Disposable

class ReportDeclareActivity : MongoActivity() {
    private var declareDisposable: Disposable? = null
    /**
     * The `!!` throws during construction if no report is cached under this key, so the report
     * must be stored before the activity starts.
     */
    private var mReport = CXCacheManager.get<CarExaminingReport>(CarModule.TAG, "declare")!!
    /**
     * Typed mileage, filled by the TextWatcher; it starts equal to the report's kilometers because
     * setText runs after the watcher is attached.
     */
    private var mMilagePending = "" // 待提交里程
    // 待提交申述项目集合
    private var mEntryPendings: MutableMap<CarExaminingReport.Item, Boolean> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_examining_declare)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        declareDisposable?.dispose()
    }

    private fun initView() {
        initTitleBar(R.string.str_car_examine_report_appeal, defaultLeftClickListener)
        // The watcher must be added before the setText call below, so that the initial text sets
        // mMilagePending and doVerify leaves submit disabled.
        findViewById<EditText>(R.id.mileage).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // 校验并决定是否可以允许提交
                doVerify()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mMilagePending = s.toString()
            }
        })
        findViewById<EditText>(R.id.mileage).setText(mReport.kilometers)
        // 光标展露
        findViewById<TextView>(R.id.mileage_fixBtn).setOnClickListener {
            findViewById<EditText>(R.id.mileage).setSelection(findViewById<EditText>(R.id.mileage).text.length)
            findViewById<EditText>(R.id.mileage).requestFocus()
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                findViewById<EditText>(R.id.mileage), InputMethodManager.SHOW_IMPLICIT
            )
        }
        val adapter = EntryAdapter(object : ActionListener {
            override fun onCheckPending(data: MutableMap<CarExaminingReport.Item, Boolean>) {
                // Copies the map, so the activity's map only changes through this callback.
                mEntryPendings = data.toMutableMap()
                // 校验并决定是否可以允许提交
                doVerify()
            }
        }, mReport.abnormalItemList + mReport.itemList)
        findViewById<RecyclerView>(R.id.rv_examine_entries).adapter = adapter
        findViewById<TextView>(R.id.submit).setOnClickListener {
            doSubmit()
        }
    }

    private fun doVerify() {
        // The mileage check is a plain string comparison: with kilometers "1200", typing "01200"
        // enables submit even though the trimmed value is equal.
        findViewById<TextView>(R.id.submit).isEnabled =
            mMilagePending != mReport.kilometers || mEntryPendings.isNotEmpty()
    }

    /**
     * 提交申请
     */
    private fun doSubmit() {
        // An item is appealed if the pending map holds an override; otherwise it keeps its
        // appealFlag. For example, an item with flag true that was unchecked has override false
        // and is left out.
        val target = (mReport.abnormalItemList + mReport.itemList).filter {
            if (mEntryPendings.containsKey(it)) mEntryPendings[it]!! else it.appealFlag
        }
        val declares = target.map { it.itemCheckId }
        // Leading zeros are stripped, so "0120" is sent as "120", while "000" or an empty field
        // becomes empty and is rejected with a toast.
        val milage = mMilagePending.trimStart('0')
        if (milage.isEmpty()) {
            CXToastUtil.show("请输入正确的里程数！")
            return
        }
        showProgress()
        // Drops any earlier request still running before a new one starts.
        declareDisposable?.dispose()
        declareDisposable =
            CXRepository.declareExaminingReport(mReport.assetId, mReport.detectId, declares, milage)
                .subscribe({
                    dismissProgress()
                    // Records the submitted appeal state on every item of the report.
                    mReport.abnormalItemList.forEach {
                        it.appealFlag = target.contains(it)
                    }
                    mReport.itemList.forEach {
                        it.appealFlag = target.contains(it)
                    }
                    // The car's mileage is changed and stored only when the current car is the
                    // reported asset.
                    if (CarModule.manager().currentCar.assetId == mReport.assetId) {
                        CarModule.manager().currentCar.totalMileage = milage
                        CarModule.manager().storeCar(CarModule.manager().currentCar)
                    }
                    finish()
                }, { throwable ->
                    dismissProgress()
                    CXToastUtil.show((throwable as CXRetrofitApiException).displayMessage)
                })
    }

    /**
     * Callback through which the adapter reports its pending overrides.
     */
    interface ActionListener {
        fun onCheckPending(data: MutableMap<CarExaminingReport.Item, Boolean>)
    }

    inner class EntryAdapter(listener: ActionListener, entries: List<CarExaminingReport.Item>) :
        RecyclerView.Adapter<EntryAdapter.ViewHolder>() {
        private val mListener: ActionListener = listener
        // 待提交申述项目集合
        private val mEntryPendings: MutableMap<CarExaminingReport.Item, Boolean> = mutableMapOf()
        private var mEntries: List<CarExaminingReport.Item> = entries

        inner class ViewHolder(itemView: View, observer: EntryAdapter) : RecyclerView.ViewHolder(itemView) {
            private val check = itemView.findViewById<CheckBox>(R.id.cb_examine_check)
            private val title = itemView.findViewById<TextView>(R.id.tv_examine_title)
            private val state = itemView.findViewById<TextView>(R.id.tv_examine_state)

            init {
                check.setOnCheckedChangeListener { buttonView, isChecked ->
                    // 若初始化阶段及数据填充阶段，不响应事件
                    if (!buttonView.isPressed) {
                        return@setOnCheckedChangeListener
                    }
                    observer.onItemCheck(isChecked, itemView.tag as CarExaminingReport.Item)
                }
            }

            fun fill(data: CarExaminingReport.Item, isCheck: Boolean) {
                // 初始化 CheckBox 状态
                check.isChecked = isCheck
                title.text = data.checkDtlName

                state.text = data.declareResult

                // The tag lets the listener, created once per holder, report whichever item is
                // bound after recycling.
                itemView.tag = data
            }
        }

        override fun getItemCount() = mEntries.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = mEntries[position]
            // A pending override wins over appealFlag, so a recycled row still shows the user's
            // choice.
            val isCheck = if (!mEntryPendings.containsKey(data)) data.appealFlag else mEntryPendings[data]!!
            holder.fill(data, isCheck)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(View.inflate(parent.context, R.layout.item_car_examine_declare_entry, null), this)
        }

        fun onItemCheck(isCheck: Boolean, data: CarExaminingReport.Item) {
            // Only differences from appealFlag are stored. With flag false, checking stores
            // item→true and unchecking removes it again, so an empty map means no item changes.
            if (isCheck == data.appealFlag) {
                // 当与原始数据值一致时，剔除待提交集合
                mEntryPendings.remove(data)
            } else {
                mEntryPendings[data] = isCheck
            }
            // 抛出到Activity，用于决策「确认提交」按钮状态
            mListener.onCheckPending(mEntryPendings)
        }

        fun carry(entries: List<CarExaminingReport.Item>) {
            // Replaces the list and redraws all rows; pending overrides are kept for items that
            // are still present.
            mEntries = entries
            notifyDataSetChanged()
        }

    }
}
