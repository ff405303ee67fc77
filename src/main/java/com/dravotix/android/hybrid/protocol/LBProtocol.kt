package com.dravotix.android.hybrid.protocol

import android.content.Context
import android.content.Intent
import android.webkit.WebView

import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.dravotix.android.hybrid.OkHybrid
import com.dravotix.android.hybrid.OkHybridWebViewClient
import com.dravotix.android.hybrid.utils.LbTools
import com.dravotix.android.app.CXBaseApplication

import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Collections
import java.util.Deque
import java.util.LinkedList

/**
 * Returns the type argument at the given index, or a wildcard's first upper bound in its place;
 * for List<? extends Foo>, index 0 gives Foo. An index outside the argument list throws.
 */
fun getParameterUpperBound(index: Int, type: ParameterizedType): Type {
    val types = type.actualTypeArguments
    if (index < 0 || index >= types.size) {
        throw IllegalArgumentException(
            "Index " + index + " not in range [0," + types.size + ") for " + type
        )
    }
    val paramType = types[index]
    return if (paramType is WildcardType) {
        paramType.upperBounds[0]
    } else paramType
}

/**
 * 遵循协议：scheme + json
 */
object LBProtocol : OkHybridWebViewClient.Protocol() {

    /**仅lb://开头的被拦截*/
    override val mScheme = "lb://"

    /**
     * 页面拦截到lb的url后，调用匹配的Action
     */
    override fun doIntercept(webView: WebView?, url: String) {
        val regex = mScheme
        var input = url

        //将url通过regex截为list，并去掉末尾的空字符串
        val list = Regex(regex).split(input).dropLastWhile { it.isEmpty() }.toTypedArray()

        input = list[1]

        try {
            // The payload is decoded twice, so a payload that was encoded twice comes back as
            // plain JSON; if decoding throws, input keeps the value it had already reached and
            // dispatch continues.
            input = LbTools.decoder(input)
            input = LbTools.decoder(input)
            LbTools.log("after decoder->$input")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            e.message?.let { LbTools.loge(it) }
        }

        // 按name匹配action，parseJson后调用proceedWithInit
        var typeObj = HybridModel<Serializable>()
        try {
            // Parsed with the raw class only to read name and callbackId for dispatch; if parsing
            // fails, typeObj keeps its default values.
            typeObj = Gson().fromJson<HybridModel<Serializable>>(input, typeObj.javaClass)
        } catch (e: Exception) {
            e.printStackTrace()
            e.message?.let { LbTools.loge(it) }
        }
        LbTools.log("doIntercept name ${typeObj.name}")
        // 按name过滤action
        val actionFilteredList = arrayListOf<Action<*>>()
        // Every action with a matching name runs, in list order, so duplicate names each handle
        // the same call.
        actionList.forEach {
            if (it.name == typeObj.name) {
                actionFilteredList.add(it)
            }
        }
        actionFilteredList.forEach {
            LbTools.log("match action success")
            // 解析
            val targetModel = it.parseJson(input, typeObj.callbackId, webView)
            // 根据具体对象执行
            targetModel?.let { it1 ->
                try {
                    it.proceedWithInit(it1, webView!!)
                } catch (e: Exception) {
                    // Exceptions from one action are printed and swallowed, so the remaining
                    // matched actions still run.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (urlAction in actionList) {
            // Every action receives every result, whatever the requestCode.
            urlAction.onActivityResult(requestCode, resultCode, data)
        }
    }

    //动态添加的Action
    var actionList: List<Action<out HybridModel<out Serializable>>> = Collections.emptyList()

    override fun onDestroy(webView: WebView) {
        for (urlAction in actionList) {
            // Each action pops its backup only if its top entry belongs to this WebView.
            urlAction.onDestroy(webView)
        }
    }

    /**
     * Base for one named page command; subclasses must extend it directly with a concrete
     * HybridModel type argument, because parseJson reads that argument from the generic
     * superclass.
     */
    abstract class Action<T : HybridModel<out Serializable>> {

        /**
         * One backup per WebView, in call order; the top entry supplies mModel, mWebView and
         * mContext.
         */
        private var mBackupStack: Deque<Backup<T>> = LinkedList()

        private class Backup<T> {
            var model: T? = null
            lateinit var webView: WebView
            lateinit var context: Context
        }

        private companion object {
            /**
             * Fallbacks returned when the stack is empty; the companion is shared by all Action
             * subclasses.
             */
            val DEFAULT_WEBVIEW = WebView(CXBaseApplication.INSTANCE)
            val DEFAULT_CONTEXT = CXBaseApplication.INSTANCE
        }

        /**
         * Compared with HybridModel.name to pick the actions for a URL.
         */
        abstract val name: String

        /**
         * 解析json字符串，得到T
         * <br/>
         * WARNING: 尽量不要override这个方法
         */
        fun parseJson(jsonData: String, callbackId: String?, webView: WebView?): T? {
            var model: T? = null
            try {
                // For a class Foo : Action<HybridModel<Bar>>, this yields HybridModel<Bar>; a
                // superclass without type arguments fails the cast, and the catch below reports
                // it.
                var type = getParameterUpperBound(0, javaClass
                    .genericSuperclass as ParameterizedType)
                LbTools.log("parseJson ... type: " + type)
                // unsafe
                if (type is ParameterizedType) {
                    // HybridModel<Serializable> gives Gson no concrete class for param, so
                    // DefaultParam takes its place.
                    if (getParameterUpperBound(0, type) == Serializable::class.java) {
                        type = object :
                            TypeToken<HybridModel<HybridModel.DefaultParam>>() {
                        }.type
                        LbTools.log("parseJson ... convert to default type: " + type)
                    }
                }
                model = Gson().fromJson<T>(jsonData, type)
                LbTools.log("parseJson action success: $model")
            } catch (e: Exception) {
                e.printStackTrace()
                e.message?.let { LbTools.loge(it) }
                //最终异常：回给这次调用的页面与callbackId
                OkHybrid.callback2JS(
                    webView, callbackId, CallbackState.FAILED, "\u53c2\u6570\u4e0d\u6b63\u786e", "\u53c2\u6570\u4e0d\u6b63\u786e"
                )
            }
            return model
        }

        open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        }

        /**
         * [parseJson]成功后调用
         * <br/>
         * 用栈备份model、webView与context，同一webView再次调用时覆盖栈顶
         *
         * @param model   具体model，需要的参数都在里面
         * @param webView 按照约定，都应该拥有webView
         */
        @Suppress("UNCHECKED_CAST")
        fun proceedWithInit(model: HybridModel<*>, webView: WebView) {
            // The same WebView calling twice replaces the top entry; WebView A followed by WebView
            // B leaves two entries with B on top.
            if (mBackupStack.peek() != null
                && mBackupStack.peek()!!
                    .webView == webView
            ) {
                val backup = mBackupStack.peek()
                backup!!.model = model as T
                backup.webView = webView
                backup.context = webView.context
            } else {
                val backup = Backup<T>()
                backup.model = model as T
                backup.webView = webView
                backup.context = webView.context
                mBackupStack.push(backup)
            }
            // mModel and mWebView read the stack top, which now holds the model and WebView just
            // stored.
            proceed(mModel!!, mWebView)
        }

        /**
         * 配合#onDestroy(WebView)使用，避免泄露
         * 子类业务逻辑的实现
         */
        abstract fun proceed(model: T, webView: WebView)

        /**
         * 由LBProtocol#onDestroy触发
         */
        open fun onDestroy(webView: WebView) {
            // Only a matching top entry is removed; an entry for this WebView lower in the stack
            // stays.
            if (mBackupStack.peek() != null && mBackupStack.peek()!!.webView == webView) {
                mBackupStack.pop()
                if (mBackupStack.size == 0) {
                    mModel = null
                    mWebView = DEFAULT_WEBVIEW
                    mContext = DEFAULT_CONTEXT
                }
            }
        }

        /**
         * The getter ignores the stored field and reads the stack top, or returns null when the
         * stack is empty.
         */
        var mModel: T? = null
            get() = if (mBackupStack.peek() != null) mBackupStack.peek()!!.model else null

        /**
         * Reads the top backup's WebView, or DEFAULT_WEBVIEW when the stack is empty.
         */
        var mWebView: WebView = DEFAULT_WEBVIEW
            get() = if (mBackupStack.peek() != null) mBackupStack.peek()!!
                .webView else DEFAULT_WEBVIEW

        /**
         * Reads the context saved from the top WebView, or the application instance when the stack
         * is empty.
         */
        var mContext: Context = DEFAULT_CONTEXT
            get() = if (mBackupStack.peek() != null) mBackupStack.peek()!!
                .context else DEFAULT_CONTEXT
    }
}
