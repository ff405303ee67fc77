/*
 * CommitType is a plain String alias, so any string is accepted, not only the values in Constant.
 */
package com.dravotix.cxj.module.userlabel.define

typealias CommitType = String // 提交类型， 跳过（skip）、保存（save）、更新（update）
