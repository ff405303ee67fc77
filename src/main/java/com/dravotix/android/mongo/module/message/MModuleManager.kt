/*
 * Holds module, scene and lead names; setters are private here.
 */
package com.dravotix.android.mongo.module.message

object MModuleManager {
    var sMoudle = "message"
        private set
    var sScene = "message"
        private set
    var sELead = "message_center"
        private set
}
