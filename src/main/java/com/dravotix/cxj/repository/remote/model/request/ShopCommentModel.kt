package com.dravotix.cxj.repository.remote.model.request

/**
 * Every field has a default, so Kotlin also generates a no-argument constructor. Each instance
 * gets its own empty assessImgPath list and its own OperationReply. All fields are var, and
 * changing one after storing the object in a hash-based collection changes its hashCode.
 */
data class ShopCommentModel(
        var isCommentExpand:Boolean = false,
        var orderNo: String = "", //工单号
        var detailNo: String = "", //手工单号
        var detailName: String = "", //手工项目名称
        var userIcon: String = "", //用户头像
        var storeId: String = "", //门店ID
        var storeName: String = "", //门店名称
        var userId: String = "", //用户ID
        var userName: String = "", //用户姓名
        var mobile: String = "", //用户手机号
        var activeType: String = "", //评论分类
        var assessType: String = "", //问卷评价分类
        var assessScore: String = "", //评价分数
        var assessInfo: String = "", //评价内容
        var ruleFlag: String = "", //规则标志
        var weightScore: String = "", //权重分
        var assessStyle: Int = 0, //评论配置类型
        var id: Long = 0, //订单评价ID
        var isDeleted: String = "", //是否删除
        var createBy: Long = 0, //创建人ID
        var createTime: String = "",
        var createTimeS: String = "",
        var carInfo: String = "", //车辆信息
        var orderServiceProject: String = "", //车型保养项目ID
        var assessImgPath: MutableList<String> = mutableListOf(), //评价图片
        var operationReply: OperationReply = OperationReply(), //回复信息
        var filterAssessInfo: String = "", //过滤非法词汇评价内容
        var updateBy: Long = 0, //修改者ID
        var updateTime: String = "" //修改时间

)
