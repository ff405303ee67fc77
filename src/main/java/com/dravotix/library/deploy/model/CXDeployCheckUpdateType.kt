package com.dravotix.library.deploy.model

/**
 * When an update check may run; adds every-page and push triggers.
 */
enum class CXDeployCheckUpdateType {

    /**
     * app 第一次启动
     */
    APP_START,

    /**
     * App 前台到后台
     */
    APP_FORGROUND_TO_BACKGROUND,
    /**
     * App 进入第一页
     */
    APP_OPEN_FIRST_PAGE,

    /**
     * App 每进入到一个页面
     */
    APP_OPEN_EVERY_PAGE,

    /**
     * App 接收到推送消息
     */
    APP_RECEIVE_PUSH,
}
