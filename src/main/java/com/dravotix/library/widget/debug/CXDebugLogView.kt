/*
 * Shows a scrolling overlay of debug log entries with a tag filter. addLog queues entries in a
 * buffer and debounces a render for 300 ms. display then moves the buffer into the history, trims
 * it, applies the filter and refreshes the RecyclerView. The lists and filter live in the
 * companion object, so every instance shares one history. Visibility, title and clearing changes
 * are posted to the view's message queue.
 */
package com.dravotix.library.widget.debug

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
import androidx.recyclerview.widget.RecyclerView
import com.dravotix.library.R
import com.dravotix.android.app.toDetailString
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter
import kotlinx.android.synthetic.main.cx_view_debug_log.view.*

class CXDebugLogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * When the history exceeds this count, display drops the oldest fifth, e.g. 20001 entries
         * become 16001 before new ones are appended.
         */
        private const val MAX_LINES = 20000
        private const val DEFAULT_BACKGROUND_ALPHA = .6f
        var logFilter: String? = null
            private set
        /**
         * This is the full history. finalList is the filtered copy the adapter reads, and
         * bufferList holds entries not yet rendered.
         */
        private val logList = mutableListOf<CXDebugLogModel?>()
        private val finalList = mutableListOf<CXDebugLogModel?>()
        private val bufferList = mutableListOf<CXDebugLogModel?>()
    }

    private val adapter by lazy {
        object : CXRecyclerViewAdapter<CXDebugLogModel?, CXRecyclerViewAdapter.ViewHolder>(
            context,
            finalList
        ) {
            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val cxDebugLogModel = dataList[position]
                val tag = cxDebugLogModel?.tag ?: ""
                // A throwable's detail string is appended on its own line after the message.
                val message =
                    if (cxDebugLogModel?.throwable != null) "\n" + cxDebugLogModel.throwable?.let { toDetailString(it) } else ""
                (holder.itemView.findViewById<TextView>(R.id.tag_tv)).let {
                    it.text = tag
                    // The text grey level follows backgroundAlpha: at 0.6 each channel is
                    // (255*0.6).toInt() = 153. A darker background therefore gets brighter text.
                    it.setTextColor(
                        Color.argb(
                            0XFF,
                            (0XFF * backgroundAlpha).toInt(),
                            (0XFF * backgroundAlpha).toInt(),
                            (0XFF * backgroundAlpha).toInt()
                        )
                    )
                }
                holder.itemView.findViewById<TextView>(R.id.message_tv).let {
                    it.text = "${cxDebugLogModel?.message} $message"
                    holder.itemView.findViewById<TextView>(R.id.message_tv).setTextColor(
                        Color.argb(
                            0XFF,
                            (0XFF * backgroundAlpha).toInt(),
                            (0XFF * backgroundAlpha).toInt(),
                            (0XFF * backgroundAlpha).toInt()
                        )
                    )
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                return ViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.cx_fragment_debug_log_item,
                        parent,
                        false
                    )
                )
            }
        }
    }

    private var backgroundAlpha = DEFAULT_BACKGROUND_ALPHA

    @Synchronized
    private fun display() {
        if (logList.size > MAX_LINES) {
            // 超出上限时丢弃最早的日志
            logList.subList(0, MAX_LINES / 5).clear()
        }
        // The buffer is locked because addLog can append to it from other threads while it is
        // drained here.
        synchronized(bufferList) {
            logList.addAll(bufferList)
            bufferList.clear()
        }
        finalList.clear()
        val logFilter = logFilter
        if (logFilter.isNullOrBlank()) {
            finalList.addAll(logList)
        } else {
            // The filter matches as a case-insensitive substring of the tag. Entries with a null
            // tag are left out whenever a filter is set.
            finalList.addAll(logList.filter {
                it?.tag?.contains(logFilter, true) == true
            })
        }
        adapter.notifyDataSetChanged()
        adapter.notifyItemRangeChanged()
        if (!isSeekingNow && autoScrollToBottom && adapter.itemCount > 0) {
            recycler_view.smoothScrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     * 此方法是线程安全的
     */
    @SuppressLint("SetTextI18n")
    fun addLog(logModel: CXDebugLogModel?) {
        // When the view is disabled, entries are dropped rather than buffered.
        if (enable) {
            synchronized(bufferList) {
                bufferList.add(logModel)
            }
            // Removing the pending runnable before reposting it debounces bursts, so the list
            // renders once, 300 ms after the last entry.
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
        // The buffer is emptied at once, but the adapter and history are cleared later on the
        // view's queue.
        post {
            adapter.removeAll()
            logList.clear()
        }
    }

    fun close() {
        post {
            visibility = View.GONE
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

    fun isShowing(): Boolean = visibility == View.VISIBLE

    fun refresh() {
        // This cancels any pending debounced render and posts an immediate one instead.
        removeCallbacks(lastRunnable)
        post {
            display()
        }
    }

    fun scrollTo(percent: Float) {
        // percent is a fraction of the item count, e.g. 0.5 of 1000 items scrolls to position 500.
        recycler_view.scrollToPosition((adapter.itemCount * percent).toInt())
    }

    fun setBackgroundAlpha(alpha: Float) {
        // The background is black with alpha (255*alpha).toInt(), e.g. 0.6 gives 153.
        setBackgroundColor(Color.argb((0XFF * alpha).toInt(), 0, 0, 0))
        this.backgroundAlpha = alpha
        refresh()
    }

    fun setLogFilter(filter: String?) {
        logFilter = filter
        // The new filter takes effect on the next display run, 300 ms later.
        postDelayed(lastRunnable, 300)
    }

    fun show() {
        post {
            visibility = View.VISIBLE
        }
    }

    // addLog, refresh and setLogFilter share this one instance, which lets removeCallbacks cancel
    // a pending render.
    private var lastRunnable = Runnable {
        display()
    }

    private var enable = true

    private var autoScrollToBottom = true

    @Volatile
    internal var isSeekingNow = false

    init {
        LayoutInflater.from(context).inflate(R.layout.cx_view_debug_log, this, true)
        // stackFromEnd anchors the list to the bottom, where new entries are appended.
        recycler_view.layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        recycler_view.adapter = adapter
    }

}
