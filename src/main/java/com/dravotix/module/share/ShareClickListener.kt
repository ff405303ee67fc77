/*
 * Callback told which share button was tapped, as a numeric type.
 */
package com.dravotix.module.share

interface ShareClickListener {
    fun onShareButtonClick(shareType: Int)
}
