package com.dravotix.android.util.network

import android.content.Context
import android.content.Intent

/**
 * 网络变化事件
 * @param context 上下文
 */
data class CXNetworkChangedEvent(val context: Context, val intent: Intent)
