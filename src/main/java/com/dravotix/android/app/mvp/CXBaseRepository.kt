package com.dravotix.android.app.mvp

/**
 * repository基类
 * 主要跟逻辑有关，数据获取等
 */
interface CXBaseRepository
