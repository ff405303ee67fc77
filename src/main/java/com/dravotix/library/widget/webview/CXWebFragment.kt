/*
 * Shows a URL in a web view inside a fragment hosted by CXActivity, with a title bar that tracks
 * the page title and load progress. goTo packs the url and the hideBackAtFirstPage flag into the
 * arguments bundle, and the lazy properties read them back once the fragment runs. onViewCreated
 * sets the back button's initial visibility, installs a page client and a chrome client that drive
 * the progress bar, title and back button, and then loads the url. Back presses step through the
 * web view's history before the host handles them, and onDestroy tears down the web view.
 */
package com.dravotix.library.widget.webview

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.dravotix.library.R
import com.dravotix.android.app.CXActivity
import com.dravotix.android.app.CXBaseFragment
import com.dravotix.android.widget.titlebar.CXTitleBar
import com.dravotix.library.widget.webview.client.CXWebChromeClient
import com.dravotix.library.widget.webview.client.CXWebView
import com.dravotix.library.widget.webview.client.CXWebViewClient

class CXWebFragment : CXBaseFragment(), CXBaseFragment.OnBackPressedListener {

    companion object {
        @JvmStatic
        fun goTo(activity: Activity?, url: String?) {
            // Defaults hideBackAtFirstPage to false, so the title-bar back button stays visible on
            // every page.
            goTo(activity, url, false)
        }

        @JvmStatic
        fun goTo(activity: Activity?, url: String?, hideBackAtFirstPage: Boolean) {
            // The keys "url" and "hideBackAtFirstPage" must match the ones the lazy properties
            // below read.
            val b = Bundle()
            b.putString("url", url)
            b.putBoolean("hideBackAtFirstPage", hideBackAtFirstPage)
            CXActivity.start(activity, CXWebFragment::class.java, b)
        }
    }

    /**
     * Read once on first access; it is null when there are no arguments or no url key, and that
     * null is passed on to loadURL.
     */
    private val url: String? by lazy {
        arguments?.getString("url", null)
    }
    private val hideBackAtFirstPage: Boolean by lazy {
        // False when the fragment was created without arguments.
        arguments != null && arguments!!.getBoolean("hideBackAtFirstPage")
    }

    /**
     * Returns true when the press was used to go back one page; false leaves the press to the
     * caller.
     */
    override fun onBackPressed(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cx_fragment_webview, container, false)
    }

    override fun onDestroy() {
        webView.onDestroy()
        super.onDestroy()
    }

    /**
     * The lookup happens on first access through requireView, so the first access must come after
     * onCreateView has returned a view.
     */
    val webView: CXWebView by lazy { requireView().findViewById<CXWebView>(R.id.web_view) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In hide mode the button starts hidden, because the first page has no history to go back
        // to.
        requireView().findViewById<CXTitleBar>(R.id.title_bar).left0BgView.visibility = (if (hideBackAtFirstPage) View.GONE else View.VISIBLE)
        webView.setWebViewClient(object : CXWebViewClient() {
            override fun onPageFinished(view: WebView?, s: String?) {
                super.onPageFinished(view, s)

                requireView().findViewById<CXTitleBar>(R.id.title_bar)?.progressBar?.progress = 100
                requireView().findViewById<CXTitleBar>(R.id.title_bar)?.progressBar?.visibility = View.GONE

                // Only in hide mode does the button follow history: it shows once a second page is
                // loaded (canGoBack is true) and hides again on returning to the first page.
                if (hideBackAtFirstPage) {
                    if (requireView().findViewById<CXWebView>(R.id.web_view).canGoBack()) {
                        requireView().findViewById<CXTitleBar>(R.id.title_bar)?.left0BgView?.visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<CXTitleBar>(R.id.title_bar)?.left0BgView?.visibility = View.GONE
                    }
                }
            }

            override fun onPageStarted(view: WebView?, s: String?, favicon: Bitmap?) {
                super.onPageStarted(view, s, favicon)

                // Each page start resets the bar to 0 and shows it, so every load restarts the
                // progress display.
                requireView().findViewById<CXTitleBar>(R.id.title_bar)?.progressBar?.progress = 0
                requireView().findViewById<CXTitleBar>(R.id.title_bar)?.progressBar?.visibility = View.VISIBLE
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Clears the right button's text on each intercepted navigation; the superclass
                // result decides whether the web view loads the URL itself.
                requireView().findViewById<CXTitleBar>(R.id.title_bar).right0Btn.text = ""
                return super.shouldOverrideUrlLoading(view, url)
            }
        })
        webView.setWebChromeClient(object : CXWebChromeClient() {
            override fun onProgressChanged(_view: WebView, newProgress: Int) {
                requireView().findViewById<CXTitleBar>(R.id.title_bar)?.progressBar?.progress = newProgress
                // At 100 the bar hides; any lower value shows it again if it was hidden. For
                // example, a load that finishes at 100 hides the bar, and the next load reporting
                // 10 shows it again.
                if (newProgress >= 100) {
                    requireView().findViewById<CXTitleBar>(R.id.title_bar)?.progressBar?.visibility = View.GONE
                } else {
                    if (requireView().findViewById<CXTitleBar>(R.id.title_bar)?.progressBar?.visibility == View.GONE) {
                        requireView().findViewById<CXTitleBar>(R.id.title_bar)?.progressBar?.visibility = View.VISIBLE
                    }
                }
                super.onProgressChanged(_view, newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Limits the title's width to 10 ems before the page title is set.
                requireView().findViewById<CXTitleBar>(R.id.title_bar)?.titleText?.maxEms = 10
                requireView().findViewById<CXTitleBar>(R.id.title_bar)?.titleText?.text = title
            }
        })
        // Loads last, after both clients are installed, so the first page's events already reach
        // the title bar.
        webView.loadURL(url)
    }
}
