/*
 * Carries one online-service entry as five strings, each defaulting to empty.
 */
package com.dravotix.cxj.repository.remote.model.response.kefu

data class KefuOnlineEntryRespModel(
    val iconName: String = "",
    val icon: String = "",
    val action: String="",
    val isNative: String="",
    val isLogin: String=""
){
    /**
     * Prints every field in declaration order.
     */
    override fun toString(): String {
        return "KefuOnlineEntryRespModel(iconName=$iconName, icon=$icon, action=$action, isNative=$isNative, isLogin=$isLogin)"
    }
}
