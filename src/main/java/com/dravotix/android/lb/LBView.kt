/*
 * Routes each JS call to registered actions by name. doInvoke parses the call once to read its
 * name, then once more for each matching action using that action's param type. Each action whose
 * parse has a callbackId is run on the UI thread. Those actions receive the next page result
 * through continuedWith.
 */
package com.dravotix.android.lb

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dravotix.android.hybrid.protocol.CRModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.impl.JsInterface
import com.dravotix.android.lb.impl.LBridge
import com.dravotix.android.lb.impl.WebViewClientProxy
import com.dravotix.android.lb.utils.LbTools
import java.io.Serializable
import java.lang.reflect.ParameterizedType
import java.util.concurrent.CopyOnWriteArrayList

open class LBView : WebView {
    
    /**
     * 注册的Action行为
     */
    private val mActionPool = CopyOnWriteArrayList<AbsAction<out Serializable, out Serializable>>()
    /**
     * 自上次页面结果后被调用过的Action：只有它们可能在等结果
     */
    private val mAsked = mutableSetOf<AbsAction<out Serializable, out Serializable>>()
    /**
     * 中介模式，连接View与Action
     */
    open val mBridge: Bridge = LBridge { this }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        setWebChromeClient(null);
        addJavascriptInterface(JsInterface { this }, JsInterface.name);
    }

    internal fun doInvoke(data: String) {
        // crawl is reassigned so its body can call itself through the variable; it walks up the
        // superclasses to the class that directly extends AbsAction, whose generic arguments name
        // R and P.
        var crawl: (Class<*>?) -> Class<*> = { it ?: Any::class.java }
        // 向上查找直接继承AbsAction的类
        crawl = { c ->
            if (AbsAction::class.java == c?.superclass) (c ?: Any::class.java)
            else crawl(c?.superclass)
        }

        LbTools.log("ivk fingerprint->" + data)
        var ivkModel = mBridge.createIvkModel(data, Serializable::class.java) //不能正确反序列化时为IvkModel<Serializable>
        LbTools.log("name@ivk " + ivkModel.name)
        val entries = mutableListOf<AbsAction<out Serializable, out Serializable>>()
        mActionPool.forEach {
            if (it.name == ivkModel.name) entries.add(it)
        }

        if (entries.isEmpty()){
            mBridge.refer2JS(CRModel(ivkModel.callbackId, CRModel.Result<Serializable>(RCode.NOT_SUPPORT, "方法不支持", null)))
            return
        }

        var done = 0
        entries.forEachIndexed { index, it ->
            LbTools.log("tryInvoke: ${index + 1} | ${it.javaClass.canonicalName}")
            val genericSuperTypes = (crawl(it.javaClass).genericSuperclass as ParameterizedType)
            // Index 1 selects P, the second type argument of AbsAction, so each action gets the
            // call parsed as its own param type.
            val model = mBridge.createIvkModel(data, LbTools.getUpperBound4ParameterizedType(1, genericSuperTypes))
            if (model.callbackId.isNotBlank()){
                done++
                LbTools.log("invokeDone: $done")
                // Posting defers execute to the UI thread, and mAsked records the action so it
                // receives the next onActivityResult.
                post { mAsked.add(it); it.execute(model) }
            } else{
                // FAILED is sent at most once, on the last entry, and only if no entry was
                // executed; for example, two entries that both give a blank callbackId produce one
                // FAILED reply.
                if (done == 0 && (index + 1) == entries.size){
                    mBridge.refer2JS(CRModel(ivkModel.callbackId, CRModel.Result<Serializable>(RCode.FAILED, "参数不正确", null)))
                }
            }
        }
    }

    /**
     * ***********************************************
     * 对外接口
     * ***********************************************
     */
    fun injectAction(vararg actions: AbsAction<out Serializable, out Serializable>) {
        // Attaching before adding means an action already has its bridge and context by the time
        // doInvoke can find it.
        actions.forEach { it.attach(mBridge) }
        mActionPool.addAll(actions)
    }

    override fun setWebViewClient(client: WebViewClient) {
        super.setWebViewClient(WebViewClientProxy(client))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Iterating a snapshot taken before clearing lets continuedWith code add actions to mAsked
        // without disturbing this loop.
        val asked = mAsked.toList()
        mAsked.clear()
        asked.forEach {
            it.continuedWith(requestCode, resultCode, data)
        }
    }
    
    open fun onDestroy(){
        mActionPool.forEach {
            it.onDetach()
        }
    }
    
}
