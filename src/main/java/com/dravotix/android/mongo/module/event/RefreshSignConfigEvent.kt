package com.dravotix.android.mongo.module.event

/**
 * 刷新签名密钥成功以后,可以进行下一步操作了.
 */
class RefreshSignConfigEvent
