package com.dravotix.library.util.network

import android.content.Context
import android.content.Intent

/**
 * 网络状态变化bean类
 * @param context   上下文
 * @param intent    intent保存了当前网络状态的一些信息
 */
data class CXNetworkChangedEvent(val context: Context, val intent: Intent) {}
