/*
 * Resolves the backend hosts and identifiers the app uses for each deployment environment. Host
 * stores one value per environment for every entry and copies them into a map keyed by environment
 * name. Each Environment getter looks up its own name in that map, falling back to the PRD value.
 * curEnvironment picks the Environment callers read from, and when mongo.host is set, every getter
 * except trackingId and imAccountType returns that host instead.
 */
package com.dravotix.cxj.repository.remote.core

import com.dravotix.android.app.CXBaseApplication

object CXHostManager {

    /**
     * Starts as PRE in debug builds and PRD otherwise; the internal setter lets only code in this
     * module switch it.
     */
    @JvmStatic
    var curEnvironment: Environment = if (CXBaseApplication.DEBUG) Environment.PRE else Environment.PRD
        internal set

    /**
     * One host for every URL entry (server, web pages, message route, activity, h5, static), e.g. a local
     * stand-in server: the system property "mongo.host" (`http://127.0.0.1:<port>`). Unset, the tables apply.
     */
    @JvmStatic
    val localHost: String?
        get() = System.getProperty("mongo.host")

    /**
     * Each constant carries one value per environment column; some entries are identifiers rather
     * than URLs.
     */
    enum class Host(
            val DEV: String,
            val SIT: String,
            val PRE: String,
            val PRD: String
    ) {
        MESSAGE_ROUTE_URL(
                DEV = "http://10.32.17.193:8080/serverInfo/req",
                SIT = "http://10.32.172.180:8080/serverInfo/req",
                PRE = "http://message.pre.carservice.example/serverInfo/req",
                PRD = "http://message.carservice.example/serverInfo/req"
        ),
        SERVER_URL(
                DEV = "http://10.32.172.216:8080",
                SIT = "https://app.carservice-sit.example",
                PRE = "https://app.carservice-pre.example",
                PRD = "https://app.carservice.example"
        ),
        TRACKING_ID(
                DEV = "UA-00000000-1",
                SIT = "UA-00000000-1",
                PRE = "UA-00000000-1",
                PRD = "UA-00000000-2"
        ),
        CX_PAY_URL(
                DEV = "https://pay.paysit.example",
                SIT = "https://pay.paysit.example",
                PRE = "http://10.32.188.141:8080",
                PRD = "https://mobile.carpay.example"
        ),
        IM_ACCOUNT_TYPE(
                DEV = "IM_ACCOUNT_TYPE_DEV",
                SIT = "IM_ACCOUNT_TYPE_DEV",
                PRE = "IM_ACCOUNT_TYPE_PRE",
                PRD = "IM_ACCOUNT_TYPE_PRD"
        ),
        CXJ_ACTIVITY(
                DEV = "https://activity.carservice-sit.example",
                SIT = "https://activity.carservice-sit.example",
                PRE = "https://activity.carservice-pre.example",
                PRD = "https://activity.carservice.example"
        ),
        CXJ_DEFAULT_REDPACKETFACE_URL(
                DEV = "https://static.carservice-sit.example",
                SIT = "https://static.carservice-sit.example",
                PRE = "https://static.carservice-pre.example",
                PRD = "https://static.carservice.example"
        ),
        CXJ_Url(
                DEV = "https://h5.carservice-sit.example",
                SIT = "https://h5.carservice-sit.example",
                PRE = "https://h5.carservice-pre.example",
                PRD = "https://h5.carservice.example"
        );

        // Keys are the column names, spelled exactly as the Environment constants, so Environment
        // can find a value with this.name.
        val urlMap = mutableMapOf<String, String>()

        // Runs for each constant after its four constructor properties are set, so the map
        // receives their final values.
        init {
            urlMap.apply {
                put("DEV", DEV)
                put("SIT", SIT)
                put("PRE", PRE)
                put("PRD", PRD)
            }
        }
    }

    /**
     * The getters read the system property again on every call, so setting or clearing mongo.host
     * takes effect on the next read.
     */
    enum class Environment {
        DEV, SIT, PRE, PRD;

        val messageRouteURL: String
            get() = localHost?.let { "$it/serverInfo/req" } ?: Host.MESSAGE_ROUTE_URL.urlMap[this.name] ?: Host.MESSAGE_ROUTE_URL.PRD

        val serverURL: String
            get() = localHost ?: Host.SERVER_URL.urlMap[this.name] ?: Host.SERVER_URL.PRD

        /**
         * Like imAccountType, ignores mongo.host and always comes from the table for this
         * environment.
         */
        val trackingId:String
            get() = Host.TRACKING_ID.urlMap[this.name] ?: Host.TRACKING_ID.PRD

        val imAccountType:String
            get() = Host.IM_ACCOUNT_TYPE.urlMap[this.name] ?: Host.IM_ACCOUNT_TYPE.PRD

        val cxjActivity:String
            get() = localHost ?: Host.CXJ_ACTIVITY.urlMap[this.name] ?: Host.CXJ_ACTIVITY.PRD

        val cxjUrl:String
            get() = localHost ?: Host.CXJ_Url.urlMap[this.name] ?: Host.CXJ_Url.PRD
        val cxjDefaultRedpacketFaceUrl:String
            get() = localHost ?: Host.CXJ_DEFAULT_REDPACKETFACE_URL.urlMap[this.name] ?: Host.CXJ_DEFAULT_REDPACKETFACE_URL.PRD
    }
}
