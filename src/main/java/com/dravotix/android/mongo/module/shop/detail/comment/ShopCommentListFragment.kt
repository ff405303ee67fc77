/*
 * Hosts a single ShopCommentView, found by its id in this fragment's layout, and drives its
 * lifecycle. Once the view exists, the fragment passes its arguments to the view's init and then
 * copies the view's pageName into its own. When the view is torn down it calls the view's
 * onDestroy. goTo opens this fragment through CXActivity.start with the given bundle.
 */
package com.dravotix.android.mongo.module.shop.detail.comment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravotix.android.mongo.R
import com.dravotix.cxj.library.base.CXJBaseFragment
import com.dravotix.android.app.CXActivity

class ShopCommentListFragment : CXJBaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shop_comment_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // init runs before the next line so that pageName is read after init has had the
        // arguments.
        requireView().findViewById<ShopCommentView>(R.id.shop_comment_view)?.init(arguments)
        pageName = requireView().findViewById<ShopCommentView>(R.id.shop_comment_view).pageName
    }

    override fun onDestroyView() {
        // The comment view is released before super.onDestroyView, while the fragment's view can
        // still be found.
        view?.findViewById<ShopCommentView>(R.id.shop_comment_view)?.onDestroy()
        super.onDestroyView()
    }

    companion object {
        /**
         * JvmStatic lets Java callers write ShopCommentListFragment.goTo directly, without going
         * through Companion.
         */
        @JvmStatic
        fun goTo(activity: Context, bundle: Bundle) {
            CXActivity.start(activity, ShopCommentListFragment::class.java, bundle)
        }
    }
}
