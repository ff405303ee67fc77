/*
 * Contract for sharing a ShareInfo to an Umeng platform as text, image or link.
 */
package com.dravotix.module.share.share

import com.umeng.socialize.bean.SHARE_MEDIA

interface ShareType {
    fun onShareText(platform: SHARE_MEDIA, shareInfo: ShareInfo)

    fun onShareImg(platform: SHARE_MEDIA, shareInfo: ShareInfo)

    fun onShareUrl(platform: SHARE_MEDIA, shareInfo: ShareInfo)

}
