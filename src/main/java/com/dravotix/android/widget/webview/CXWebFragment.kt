/*
 * Shows a web page inside a fragment under a title bar. goTo packs the url and a flag into a
 * Bundle and starts this fragment through CXActivity.start. onViewCreated looks up the web view
 * and sets a view client and a chrome client, then loads the url. The clients' callbacks drive the
 * title bar's progress bar, title text and back control. Back presses step back through web
 * history before the press is left to the caller.
 */
package com.dravotix.android.widget.webview

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.dravotix.android.R
import com.dravotix.android.app.CXActivity
import com.dravotix.android.app.CXBaseFragment
import com.dravotix.android.widget.titlebar.CXTitleBar
import com.dravotix.library.widget.webview.client.CXWebChromeClient
import com.dravotix.library.widget.webview.client.CXWebView
import com.dravotix.library.widget.webview.client.CXWebViewClient

open class CXWebFragment: CXBaseFragment(), CXBaseFragment.OnBackPressedListener {

    companion object {

        @JvmStatic
        fun goTo(activity: Activity?, url: String?) {
            // Passes false, so the back control stays visible even on the first page.
            return goTo(activity, url, false)
        }

        @JvmStatic
        fun goTo(activity: Activity?, url: String?, hideBackAtFirstPage: Boolean) {
            // The keys "url" and "hideBackAtFirstPage" must match the ones the lazy fields below
            // read back from arguments.
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putBoolean("hideBackAtFirstPage", hideBackAtFirstPage)
            CXActivity.start(activity, CXWebFragment::class.java, bundle)
        }

    }

    /**
     * Read once, at first access; null when there are no arguments or no "url" key.
     */
    private val url: String? by lazy { arguments?.getString("url", null) }
    /**
     * Falls back to false when the fragment has no arguments.
     */
    private val hideBackAtFirstPage: Boolean by lazy { arguments?.getBoolean("hideBackAtFirstPage") ?: false }
    /**
     * Set in onViewCreated; until then the webView getter looks the view up on each access.
     */
    private var webViewRef: CXWebView? = null
    /**
     * Read through getView(), so it must first be touched only after onCreateView has returned
     * the layout. onViewCreated stores the lookup for each newly created layout.
     */
    val webView: CXWebView get() = webViewRef ?: getView().findViewById<CXWebView>(R.id.web_view)

    /**
     * Returns true only when the web view had history and went back. Returns false on the first
     * page, so the press is left to the caller.
     */
    override fun onBackPressed(): Boolean {
        val result = webView.canGoBack()
        if (result) {
            webView.goBack()
        }
        return result
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.cx_fragment_webview, container, false)
    }

    override fun onDestroy() {
        // The web view is torn down before the base class's onDestroy runs.
        webView.onDestroy()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webViewRef = view.findViewById<CXWebView>(R.id.web_view)
        val titleBar = getView().findViewById<CXTitleBar>(R.id.title_bar)
        // Sets the starting state of the back control; onPageFinished updates it later when the
        // flag is set.
        titleBar.left0BgView.visibility = if (hideBackAtFirstPage) View.GONE else View.VISIBLE

        webView.webViewClient = object : CXWebViewClient() {
            // Fills the progress bar to 100 and hides it. With hideBackAtFirstPage, the back
            // control follows canGoBack. For example, the first page has no history, so the
            // control is GONE; after following a link canGoBack is true, so it becomes VISIBLE.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                getView().findViewById<CXTitleBar>(R.id.title_bar)?.run {
                    progressBar?.progress = 100
                }
                getView().findViewById<CXTitleBar>(R.id.title_bar)?.run {
                    progressBar?.visibility = View.GONE
                }
                if (hideBackAtFirstPage) {
                    getView().findViewById<CXWebView>(R.id.web_view).run {
                        if (canGoBack()) {
                            getView().findViewById<CXTitleBar>(R.id.title_bar)?.run {
                                left0BgView?.visibility = View.VISIBLE
                            }
                        } else {
                            getView().findViewById<CXTitleBar>(R.id.title_bar)?.run {
                                left0BgView?.visibility = View.GONE
                            }
                        }
                    }
                }
            }

            // Each new page resets the bar to 0 and shows it again, undoing the hide from the
            // previous onPageFinished.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                getView().findViewById<CXTitleBar>(R.id.title_bar)?.run {
                    progressBar?.progress = 0
                }
                getView().findViewById<CXTitleBar>(R.id.title_bar)?.run {
                    progressBar?.visibility = View.VISIBLE
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Clears the right button's text on each navigation the client is asked about;
                // whether the load is overridden is decided by the base client.
                getView().findViewById<CXTitleBar>(R.id.title_bar).right0Btn.text = ""
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
        webView.webChromeClient = object : CXWebChromeClient() {
            // Mirrors load progress into the bar. For example, 40 sets progress 40 and re-shows a
            // hidden bar, while 100 or more hides it.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                getView().findViewById<CXTitleBar>(R.id.title_bar)?.run {
                    progressBar?.progress = newProgress
                }
                if (newProgress >= 100) {
                    getView().findViewById<CXTitleBar>(R.id.title_bar)?.run {
                        progressBar?.visibility = View.GONE
                    }
                } else {
                    getView().findViewById<CXTitleBar>(R.id.title_bar)?.run {
                        if (progressBar?.visibility == View.GONE) {
                            getView().findViewById<CXTitleBar>(R.id.title_bar)?.progressBar?.visibility = View.VISIBLE
                        }
                    }
                }
                super.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Caps the title width at 10 ems before the page title is set.
                getView().findViewById<CXTitleBar>(R.id.title_bar)?.titleText?.maxEms = 10
                getView().findViewById<CXTitleBar>(R.id.title_bar)?.titleText?.text = title
            }
        }
        // Loading starts only after both clients are set, so the first page's callbacks already
        // reach the title bar.
        webView.loadURL(url)
    }

}
