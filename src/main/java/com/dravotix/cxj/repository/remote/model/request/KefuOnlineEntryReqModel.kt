/*
 * Request model whose platform type and app version default to ClientAuthStub values when omitted.
 */
package com.dravotix.cxj.repository.remote.model.request

import com.dravotix.cxj.repository.ClientAuthStub

class KefuOnlineEntryReqModel(
    var cityCode: String,
    var plateformType: String = ClientAuthStub.plateformType,
    var appVersion: String = ClientAuthStub.appVersion
) {

    /**
     * Map keys match the property names; values are read at call time.
     */
    fun toMap(): Map<String, String> {
        return mapOf(
            "cityCode" to cityCode,
            "plateformType" to plateformType,
            "appVersion" to appVersion
        )
    }

}
