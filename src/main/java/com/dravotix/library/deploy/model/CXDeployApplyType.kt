package com.dravotix.library.deploy.model

/**
 * When a version may be applied; has close-all-pages but no push trigger.
 */
enum class CXDeployApplyType {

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
     * App 关闭所有页面
     */
    APP_CLOSE_ALL_PAGES,
}
