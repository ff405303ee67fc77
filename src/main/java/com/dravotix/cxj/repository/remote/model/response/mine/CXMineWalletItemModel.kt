package com.dravotix.cxj.repository.remote.model.response.mine

import java.io.Serializable

/**
 * Description:
 * * @param icon  cxj加载本地的iconname。加载本地图片
 * * @param isNative 0表示原生 1 表示H5
 * @property action 跳转链接
 * @property iconName  h5加载需要加载云端的new_up_baoxianbao
 */
data class CXMineWalletItemModel(
    val icon: String,
    val isNative: String,
    val isLogin: String ="0",
    val order: String,
    val action: String,
    val iconName: String
) : Serializable
