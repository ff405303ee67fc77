/*
 * Serializable holder for three optional share payloads: one MiniShareInfo and two ShareInfo
 * values, each of which may be null.
 */
package com.dravotix.android.mongo.handlers

import com.dravotix.module.share.MiniShareInfo
import com.dravotix.module.share.ShareInfo

import java.io.Serializable

class Param(
        var miniprogram: MiniShareInfo?,
        var wx: ShareInfo?,
        var wxtl: ShareInfo?
) : Serializable
