package com.dravotix.android.deploy.model

/**
 * bundle生效时机
 */
enum class CXDeployApplyType {
    /**
     * APP启动时(冷启动)
     */
    APP_START,

    /**
     * APP由前台切换到后台，此多数为APP被切换到后台，可能会被系统清理
     */
    APP_FORGROUND_TO_BACKGROUND,

    /**
     * APP打开第一个页面时，即在页面被渲染之前生效
     */
    APP_OPEN_FIRST_PAGE,

    /**
     * APP所有页面都关闭时，如回退到首页，如被其他APP跳转走时
     */
    APP_CLOSE_ALL_PAGES
}
