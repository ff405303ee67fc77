/*
 * A LinearLayout that shows a scrolling debug log in a RecyclerView and can filter it by tag.
 * addLog appends entries to a shared buffer under a lock and restarts a 300 ms debounced display
 * pass. Display then moves the buffer into the retained log, trims it, rebuilds the filtered list
 * the adapter reads, and scrolls to the end. The log, buffer, filtered list and filter live in the
 * companion object, so every instance shares them. Showing, closing, clearing and setting the
 * title are posted to the view's queue instead of running at once.
 */
package com.dravotix.android.widget.debug

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravotix.android.R
import com.dravotix.android.app.toDetailString
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter
import kotlinx.android.synthetic.main.cx_view_debug_log.view.*

class CXDebugLogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // While true, display skips its auto-scroll. It is volatile so a write from another thread is
    // seen.
    @Volatile
    internal var isSeekingNow = false

    companion object {
        const val DEFAULT_BACKGROUND_ALPHA = 0.6f
        /**
         * Once logList holds more than 20000 entries, display drops the oldest 4000 (MAX_LINES /
         * 5) before adding buffered ones.
         */
        private const val MAX_LINES = 20000
        var logFilter: String? = null
            private set
        private val logList = ArrayList<CXDebugLogModel?>()
        /**
         * The adapter's backing list. display clears and refills it, then notifies the adapter.
         */
        internal val finalList = ArrayList<CXDebugLogModel?>()
        /**
         * Guarded by synchronizing on itself, because addLog and clear touch it outside the
         * display pass.
         */
        private val bufferList = ArrayList<CXDebugLogModel?>()
    }

    private val adapter by lazy {
        object : CXRecyclerViewAdapter<CXDebugLogModel?, CXRecyclerViewAdapter.ViewHolder>(context, finalList) {

            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val model = dataList[position]
                val tag = model?.tag.orEmpty()
                // Empty when there is no throwable; otherwise a newline followed by the
                // throwable's detail string.
                val suffix = model?.throwable?.let { "\n${it.toDetailString()}" }.orEmpty()
                holder.itemView.findViewById<TextView>(R.id.tag_tv).text = tag
                // The text grey follows backgroundAlpha. For example, the default 0.6 gives 153 on
                // each colour channel.
                holder.itemView.findViewById<TextView>(R.id.tag_tv).setTextColor(
                    Color.argb(255, (backgroundAlpha * 255).toInt(), (backgroundAlpha * 255).toInt(), (backgroundAlpha * 255).toInt())
                )
                holder.itemView.findViewById<TextView>(R.id.message_tv).text = "${model?.message} $suffix"
                holder.itemView.findViewById<TextView>(R.id.message_tv).setTextColor(
                    Color.argb(255, (backgroundAlpha * 255).toInt(), (backgroundAlpha * 255).toInt(), (backgroundAlpha * 255).toInt())
                )
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val view = LayoutInflater.from(context).inflate(R.layout.cx_fragment_debug_log_item, parent, false)
                return ViewHolder(view)
            }
        }
    }

    // A single instance, so removeCallbacks can cancel the pending pass. A burst of addLog calls
    // therefore yields one display 300 ms after the last call.
    private val lastRunnable = java.lang.Runnable {
        display()
    }

    private var enable = true

    private var autoScrollToBottom = true

    internal var backgroundAlpha = DEFAULT_BACKGROUND_ALPHA

    init {
        LayoutInflater.from(context).inflate(R.layout.cx_view_debug_log, this, true)
        // stackFromEnd keeps a short list anchored to the bottom.
        recycler_view.layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        recycler_view.adapter = adapter
    }

    /**
     * 注意：此方法只是任务的提交，任务将被缓存，即使是show/close/visibility也是异步执行的
     */
    @SuppressLint("SetTextI18n")
    fun addLog(logModel: CXDebugLogModel?) {
        // While disabled, entries are dropped, not buffered.
        if (enable) {
            synchronized(bufferList) {
                bufferList.add(logModel)
            }
            removeCallbacks(lastRunnable)
            postDelayed(lastRunnable, 300)
        }
    }

    fun autoScrollToBottom(autoScrollToBottom: Boolean) {
        this.autoScrollToBottom = autoScrollToBottom
        refresh()
    }

    fun clear() {
        synchronized(bufferList) {
            bufferList.clear()
        }
        post {
            adapter.removeAll()
            logList.clear()
        }
    }

    fun close() {
        post {
            this.visibility = View.GONE
        }
    }

    fun displayTitle(title: String?) {
        post {
            activity_info_tv.text = title
        }
    }

    fun enable(enable: Boolean) {
        this.enable = enable
    }

    fun isShowing(): Boolean {
        return visibility == View.VISIBLE
    }

    /**
     * 重新刷新数据列表
     */
    fun refresh() {
        // Cancels any pending debounced pass and queues an immediate one.
        removeCallbacks(lastRunnable)
        post {
            display()
        }
    }

    fun scrollTo(percent: Float) {
        // percent is scaled by the item count. For example, 0.5 with 200 items scrolls to position
        // 100.
        recycler_view.scrollToPosition((adapter.itemCount * percent).toInt())
    }

    /**
     * 设置背景透明度，0表示无色，1表示纯黑色
     */
    fun setBackgroundAlpha(alpha: Float) {
        setBackgroundColor(Color.argb((alpha * 255).toInt(), 0, 0, 0))
        backgroundAlpha = alpha
        refresh()
    }

    /**
     * 针对TAG的日志过滤。只有Tag包含参数filter的日志信息才会显示。
     * 注意：过滤不区分大小写
     */
    fun setLogFilter(filter: String?) {
        logFilter = filter
        // The new filter takes effect on the next display pass, which rebuilds finalList from the
        // whole retained log.
        postDelayed(lastRunnable, 300)
    }

    fun show() {
        post {
            this.visibility = View.VISIBLE
        }
    }

    @Synchronized
    private fun display() {
        // Trimming happens before the buffer is appended, so one pass can leave more than
        // MAX_LINES entries.
        if (logList.size > MAX_LINES) {
            // drop the oldest entries once the cap is exceeded
            logList.subList(0, MAX_LINES / 5).clear()
        }
        synchronized(bufferList) {
            logList.addAll(bufferList)
            bufferList.clear()
        }
        finalList.clear()
        // A local copy keeps one filter value for the whole pass. Matching ignores case, and null
        // tags never match a non-blank filter.
        val filter = logFilter
        finalList.addAll(if (filter.isNullOrBlank()) logList else logList.filter {
            it?.tag?.contains(filter, true) == true
        })
        adapter.notifyDataSetChanged()
        adapter.notifyItemRangeChanged()
        // The itemCount check avoids scrolling to position -1 when the list is empty.
        if (!isSeekingNow && autoScrollToBottom && adapter.itemCount > 0) {
            recycler_view.smoothScrollToPosition(adapter.itemCount - 1)
        }
    }
}
