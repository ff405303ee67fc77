/*
 * Groups one header model with a list of wallet item models.
 */
package com.dravotix.cxj.repository.remote.model.response.mine

/**
 * This class is not marked Serializable, though the header model it holds is.
 */
data class CXMineUpperModel(
        val userTop: CXMineHeaderPartModel,//：头部对象
        val perCenterCapital: List<CXMineWalletItemModel>//	:中间资产加喜豆

)
