/*
 * Runs an in-app debug screen along with an ongoing notification that opens it. The companion
 * keeps a list of server hosts, loaded once from preferences and saved back after each change,
 * plus lists of notification actions and view classes that the host app can register before the
 * screen opens. The fragment shows toggles for log, trace and API logging, mock-location fields
 * and the host list. Picking or adding a host saves the list and posts a HostChangeEvent on RxBus.
 * The notification is posted twice: once as a single entry and once as its group summary, and
 * cancelDebugNotification removes both.
 */
package com.dravotix.library.widget.debug

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.app.NotificationCompat

import com.dravotix.android.R
import com.dravotix.android.app.CXBaseApplication
import com.dravotix.android.app.CXBaseFragment
import com.dravotix.android.app.CXConfig
import com.dravotix.android.util.CXIntentUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXNotificationManager
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.map.CXLatLng
import com.dravotix.android.util.map.location.CXLocationManager
import com.dravotix.android.util.rx.RxBus
import com.dravotix.android.widget.CXListView

import kotlin.jvm.JvmStatic

class CXDebugFragment : CXBaseFragment() {

    /**
     * Equality depends only on a non-empty label, so two hosts with the same label and different
     * URLs count as duplicates, and a host with an empty label equals nothing, not even itself.
     */
    data class HostModel(var label: String, var url: String, var isSelected: Boolean) {
        override fun equals(other: Any?): Boolean {
            return other is HostModel
                    && !TextUtils.isEmpty(label)
                    && label == other.label
        }

        override fun hashCode(): Int {
            var result = label.hashCode()
            result = 31 * result + url.hashCode()
            result = 31 * result + isSelected.hashCode()
            return result
        }
    }

    /**
     * Posted on RxBus whenever a host is added from the screen or picked in the list.
     */
    data class HostChangeEvent(var hostModel: HostModel)

    companion object {
        /**
         * Loaded once, when the companion is first used, and shared by the fragment and every
         * DebugAdapter; each change must be followed by saveHostList to persist it.
         */
        private var hostList: MutableList<HostModel> = CXPreferencesUtil.getList(
            "KEY_CUSTOM_LIST",
            HostModel::class.java
        )
        @JvmStatic
        public val actionList: MutableList<NotificationCompat.Action> = mutableListOf()
        @JvmStatic
        public val childViewList: MutableList<Class<out View>> = mutableListOf()

        @JvmStatic
        fun getCurrentHost(): HostModel? {
            var currentHost = hostList.find { model -> model.isSelected }
            if (currentHost == null && hostList.size > 0) {
                hostList[0].isSelected = true
                currentHost = hostList[0]
                saveHostList()
            }
            return currentHost
        }

        @JvmStatic
        fun addHost(label: String, url: String, isSelected: Boolean = false) {
            if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(url)) {
                val model = HostModel(label, url, isSelected)
                addHost(model)
            }
        }

        @JvmStatic
        fun addHost(vararg hostModels: HostModel) {
            if (hostModels.isNotEmpty()) {
                val list = mutableListOf<HostModel>()
                hostModels.forEach { model ->
                    if (!hostList.contains(model)) {
                        list.add(model)
                    }
                }
                list.forEach { model ->
                    hostList.add(model)
                }
                saveHostList()
            }
        }

        @JvmStatic
        private fun saveHostList() {
            CXPreferencesUtil.putList("KEY_CUSTOM_LIST", hostList)
        }

        @JvmStatic
        fun cancelDebugNotification() {
            val summaryGroupId = CXConfig.NOTIFICATION_DEFAULT_SUMMARY_GROUP_ID
            val notificationId = CXConfig.NOTIFICATION_DEFAULT_DEBUG_CHANNEL_ID
            val channelId = CXNotificationManager.getChannelId(CXConfig.NOTIFICATION_DEFAULT_DEBUG_CHANNEL_ID)
            CXNotificationManager.cancelNotify(notificationId, channelId)
            CXNotificationManager.cancelNotify(summaryGroupId)
        }

        /**
         * The channel and group APIs are only reached behind the SDK_INT >= O check below.
         */
        @SuppressLint("NewApi")
        @JvmStatic
        fun showDebugNotification() {
            val title = CXSystemUtil.getAppName() + " 调试助手"
            val notificationId = CXConfig.NOTIFICATION_DEFAULT_DEBUG_CHANNEL_ID
            val channelId = CXNotificationManager.getChannelId(CXConfig.NOTIFICATION_DEFAULT_DEBUG_CHANNEL_ID)
            val notificationSmallIcon = CXConfig.NOTIFICATION_ICON_SMALL
            val summaryGroupId = CXConfig.NOTIFICATION_DEFAULT_SUMMARY_GROUP_ID
            val summaryGroupText = CXConfig.NOTIFICATION_DEFAULT_SUMMARY_GROUP_TEXT
            val summaryGroupKey = CXConfig.NOTIFICATION_DEFAULT_SUMMARY_GROUP_KEY
            val channelGroupId = CXConfig.NOTIFICATION_DEFAULT_CHANNEL_GROUP_ID
            val channelGroupName = CXConfig.NOTIFICATION_DEFAULT_CHANNEL_GROUP_NAME
            CXLogUtil.e("notification","notificationId=$notificationId")
            CXLogUtil.e("notification","channelId=$summaryGroupId")
            CXLogUtil.e("notification","summaryGroupId=$summaryGroupId")
            CXLogUtil.e("notification","summaryGroupText=$summaryGroupText")
            CXLogUtil.e("notification","summaryGroupKey=$summaryGroupKey")
            CXLogUtil.e("notification","channelGroupId=$channelGroupId")
            CXLogUtil.e("notification","channelGroupName=$channelGroupName")
            val contentText = "点击跳转到调试界面"
            // NEW_TASK is needed to start an activity from the application context; CLEAR_TASK
            // also clears the task the activity is started into.
            val intent = Intent(CXBaseApplication.INSTANCE, CXDebugActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0 for this
            // intent; FLAG_IMMUTABLE is only added from M, where that flag exists.
            val floatingPendingIntent = PendingIntent.getActivity(
                CXBaseApplication.INSTANCE, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT or
                        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
            )
            val largeIcon = CXSystemUtil.getAppBitmap()
            val builder = NotificationCompat.Builder(CXBaseApplication.INSTANCE, channelId)
                .setSmallIcon(notificationSmallIcon)
                .setColor(Color.parseColor("#4E6A78"))
                .setColorized(true)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(contentText)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(floatingPendingIntent)
                .setOngoing(true)
                .setGroup(summaryGroupKey)
                .setAutoCancel(false)
            // Actions are added to the shared builder, so the summary built from it below carries
            // them too.
            actionList.forEach { action ->
                builder.addAction(action)
            }
            // 实例化通知管理器
            val notificationManager = CXNotificationManager.getNotificationManager()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val group = NotificationChannelGroup(
                    channelGroupId,
                    channelGroupName
                )
                // NotificationChannelGroup compares by value, so this counts groups matching id
                // and name; only when there is more than one is the group deleted before being
                // created again.
                val channelGroupList = notificationManager.notificationChannelGroups.filter {
                    it == group
                }
                if (channelGroupList.size > 1) {
                    notificationManager.deleteNotificationChannelGroup(channelGroupId)
                }
                if (!notificationManager.notificationChannelGroups.contains(group)) {
                    notificationManager.createNotificationChannelGroup(group)
                }
                // Low importance without lights, badge, vibration or sound keeps the ongoing entry
                // quiet.
                val channel = NotificationChannel(
                    channelId,
                    "在通知栏上显示程式调试入口",
                    NotificationManager.IMPORTANCE_LOW
                )
                channel.enableLights(false)
                channel.setShowBadge(false)
                channel.enableVibration(false)
                channel.setSound(null, null)
                channel.group = channelGroupId
                // Same check as for the group: a channel matching all these settings is deleted if
                // found more than once and created if not found.
                val list = notificationManager.notificationChannels.filter { it == channel }
                if (list.size > 1) {
                    notificationManager.deleteNotificationChannel(channelId)
                }
                if (!notificationManager.notificationChannels.contains(channel)) {
                    notificationManager.createNotificationChannel(channel)
                }
            }
            // 发起通知
            notificationManager.notify(notificationId, builder.build())
            // 折叠通知
            notificationManager.notify(
                summaryGroupId,
                builder.setStyle(
                    NotificationCompat.InboxStyle()
                        .addLine(contentText)
                        .setBigContentTitle(title)
                        .setSummaryText(summaryGroupText)
                )
                    .setGroupSummary(true)
                    .setGroup(summaryGroupKey)
                    .build()
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        return inflater.inflate(R.layout.cx_fragment_debug, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The field starts with the current filter, and each edit then goes to
        // CXDebugManager.setLogFilter.
        requireView().findViewById<EditText>(R.id.log_filter_et).setText(CXDebugLogView.logFilter)
        requireView().findViewById<EditText>(R.id.log_filter_et).addTextChangedListener(LogFilterWatcher())

        // 用户设置的自定义调试界面
        childViewList.forEach {
            // Each registered class is created with this fragment's context and added at the end
            // of the container.
            val instance = it.getConstructor(Context::class.java).newInstance(context)
            addChildView(instance)
        }
        requireView().findViewById<CheckBox>(R.id.log_cb).isChecked = CXConfig.ENABLE_LOG_DEBUG
        requireView().findViewById<CheckBox>(R.id.log_cb).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // With no activity, the box stays checked but logging stays off; unchecking always
                // turns it off.
                if (activity != null) {
                    CXConfig.ENABLE_LOG_DEBUG = true
                    CXDebugManager.enableLogWindow()
                }
            } else {
                CXConfig.ENABLE_LOG_DEBUG = false
                CXDebugManager.disableLogWindow()
            }
        }
        requireView().findViewById<CheckBox>(R.id.trace_cb).isChecked = CXConfig.ENABLE_TRACE_DEBUG
        requireView().findViewById<CheckBox>(R.id.trace_cb).setOnCheckedChangeListener(TraceCheckListener())
        requireView().findViewById<CheckBox>(R.id.api_log_cb).isChecked = CXConfig.ENABLE_API_LOG_DEBUG
        requireView().findViewById<CheckBox>(R.id.api_log_cb).setOnCheckedChangeListener(ApiLogCheckListener())
        // Fields are filled only when a mock position is already set.
        CXLocationManager.getMockLatLng()?.apply {
            requireView().findViewById<EditText>(R.id.lat_et).setText("${latitude}".trim())
            requireView().findViewById<EditText>(R.id.lon_et).setText("${longitude}".trim())
        }
        requireView().findViewById<TextView>(R.id.location_save_tv).setOnLongClickListener(object : View.OnLongClickListener{
            // A long press always clears both fields and turns mock location off, whatever the
            // fields hold.
            override fun onLongClick(view: View): Boolean {
                CXSystemUtil.hideKeyboard(activity)
                requireView().findViewById<EditText>(R.id.lat_et).setText(null)
                requireView().findViewById<EditText>(R.id.lon_et).setText(null)
                CXLocationManager.setMockLatLng(null)
                CXToastUtil.show("禁用模拟定位成功")
                return true
            }
        })
        requireView().findViewById<TextView>(R.id.location_save_tv).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                CXSystemUtil.hideKeyboard(activity)
                val lat = requireView().findViewById<EditText>(R.id.lat_et).text.toString().trim()
                val lon = requireView().findViewById<EditText>(R.id.lon_et).text.toString().trim()
                // Both blank turns mocking off. Otherwise both must parse: lat "31.2" and lon ""
                // gives a null longitude, shows the longitude toast and changes nothing; lat ""
                // with a longitude filled gets the latitude toast.
                if (lat.isBlank() && lon.isBlank()) {
                    CXLocationManager.setMockLatLng(null)
                    CXToastUtil.show("禁用模拟定位成功")
                } else {
                    val latDouble = lat.toDoubleOrNull()
                    val lonDouble = lon.toDoubleOrNull()
                    if (latDouble == null) {
                        CXToastUtil.show("请设置有效纬度")
                        return
                    }
                    if (lonDouble == null) {
                        CXToastUtil.show("请设置有效经度")
                        return
                    }
                    CXLocationManager.setMockLatLng(CXLatLng(latDouble, lonDouble))
                    CXToastUtil.show("启用模拟定位成功")
                }
            }
        })

        // 绑定自定义服务地址ListView
        val adapter = DebugAdapter(hostList, activity)
        val listView = requireView().findViewById<CXListView>(R.id.listView)
        listView.adapter = adapter
        // 添加自定义服务地址
        requireView().findViewById<TextView>(R.id.addCustom).setOnClickListener{
            // Input is not trimmed, so a label of only spaces passes the empty checks.
            val label = requireView().findViewById<EditText>(R.id.editLabel).text.toString()
            val host = requireView().findViewById<EditText>(R.id.editUrl).text.toString()
            val model = HostModel(label, host, false)
            if (TextUtils.isEmpty(model.label)) {
                CXToastUtil.show("请填写标签")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(model.url)) {
                CXToastUtil.show("请填写服务地址")
                return@setOnClickListener
            }
            // Fields are cleared even when the label already exists, in which case nothing is
            // added and no toast is shown.
            requireView().findViewById<EditText>(R.id.editLabel).setText(null)
            requireView().findViewById<EditText>(R.id.editUrl).setText(null)
            // A new host is added unselected; the event is still posted with it.
            if (!hostList.contains(model)) {
                hostList.add(model)
                saveHostList()
                RxBus.post(HostChangeEvent(model))
                adapter.notifyDataSetChanged()
            }
            CXSystemUtil.hideKeyboard(activity)
        }
        // 清缓存
        requireView().findViewById<TextView>(R.id.clearCacheTV).setOnClickListener{
            CXIntentUtil.goToAppDetails(activity)
        }
    }

    @JvmOverloads
    fun addChildView(view: View, index: Int = -1, params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(-1, -2)) {
        requireView().findViewById<LinearLayout>(R.id.container_view_group)?.addView(view, index, params)
    }

    /**
     * Counts every child of the container, the views added through addChildView included; like
     * addChildView, it needs the view to exist.
     */
    fun getChildCount(): Int {
        return requireView().findViewById<LinearLayout>(R.id.container_view_group).childCount
    }

    // 日志过滤关键字输入监听
    private class LogFilterWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // A null Editable sets the filter to an empty string.
            CXDebugManager.setLogFilter(s?.toString() ?: "")
        }
    }

    private class TraceCheckListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            CXConfig.ENABLE_TRACE_DEBUG = isChecked
        }
    }

    private class ApiLogCheckListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            CXConfig.ENABLE_API_LOG_DEBUG = isChecked
        }
    }

    private class UrlClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    // 长按显示完整服务地址
    private class UrlLongClickListener(private val urlEntity: HostModel) : View.OnLongClickListener {
        override fun onLongClick(v: View?): Boolean {
            CXToastUtil.show(urlEntity.url)
            return true
        }
    }

    /**
     * Built in this file with the companion hostList, which the selection code below also updates
     * directly.
     */
    class DebugAdapter(var list: MutableList<HostModel>, private val context: Context?) : BaseAdapter() {
        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): HostModel {
            return list[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A new row is inflated for every call; convertView is not reused.
         */
        @SuppressLint("ViewHolder")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = LayoutInflater.from(context).inflate(R.layout.cx_fragment_debug_item, parent, false)
            val radioButton = view.findViewById<RadioButton>(R.id.radioButton)
            val textView = view.findViewById<TextView>(R.id.textView)
            val urlEntity = getItem(position)
            radioButton.text = urlEntity.label
            // The listener is set before isChecked below, so setting isChecked fires it. The
            // !isSelected guard makes that call do nothing, and only a user tap on an unselected
            // row saves and posts.
            radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked && !urlEntity.isSelected) {
                    urlEntity.isSelected = true
                    // Selection is rewritten over the shared list by label equality, so every
                    // entry with the clicked label ends up selected and all others cleared; the
                    // refresh then unchecks the other rows.
                    hostList.forEach {
                        it.isSelected = it == urlEntity
                    }
                    saveHostList()
                    RxBus.post(HostChangeEvent(urlEntity))
                    notifyDataSetChanged()
                }
            }
            radioButton.isChecked = urlEntity.isSelected
            textView.text = urlEntity.url
            textView.setOnClickListener(UrlClickListener())
            textView.setOnLongClickListener(UrlLongClickListener(urlEntity))
            return view
        }
    }
}
