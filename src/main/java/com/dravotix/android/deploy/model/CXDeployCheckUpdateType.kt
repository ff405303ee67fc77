package com.dravotix.android.deploy.model

/**
 * bundle检查更新的时机
 */
enum class CXDeployCheckUpdateType {
    /**
     * APP启动时(冷启动)
     */
    APP_START,

    /**
     * APP由前台切换到后台，此多数为APP被切换到后台，可能会被系统清理
     */
    APP_FORGROUND_TO_BACKGROUND,

    /**
     * APP打开第一个页面时，即在页面被渲染之前
     */
    APP_OPEN_FIRST_PAGE,

    /**
     * APP打开/切换每个页面时，即在页面被渲染之前
     */
    APP_OPEN_EVERY_PAGE,

    /**
     * APP接收到推送时进行检查更新
     */
    APP_RECEIVE_PUSH
}
