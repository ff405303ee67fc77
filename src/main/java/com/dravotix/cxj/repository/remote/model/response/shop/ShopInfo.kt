package com.dravotix.cxj.repository.remote.model.response.shop

import com.amap.api.maps.model.LatLng
import com.dravotix.cxj.repository.remote.model.response.map.MarkerModel
import java.io.Serializable
import java.util.HashMap

/**
 * @property storeId Int 门店ID
 * @property storeNo String 门店编号
 * @property storeName String 门店名称
 * @property address String 门店所在区(县)
 * @property telephone String 门店电话
 * @property longitude Double 经度
 * @property latitude Double 纬度
 * @property distanceFromMe String 与我的距离
 * @property storeImage String 门店图片url（多个图片用"|"分隔）
 * @property storeType Int 门店类型（1-专营店,2-平台店,3-顺势赋能工作室）
 * @property isAppointment Int 门店是否接收预约
 * @property provinceId Int 省ID
 * @property provinceName String 省名称
 * @property cityId Int 城市ID
 * @property cityName String 城市名称
 * @property distId Int 区(县)ID
 * @property distName String 区(县)名称
 * @property partnerId String 金牌门店ID
 * @property partnerCode String 金牌门店code
 * @property storeStatus Int 门店状态（入住状态：0-员工料到，完善门店信息，1入驻成交）
 * @property storeOwner String 门店老板
 * @property videoUrl String 视频url
 * @property category Int(1=普通门店，2=视频门店）
 * @property workPlaceStatus WorkPlaceStatus 门店当前状态
 * @property workPlaceAppointment WorkPlaceAppointment 门店预约状态
 * @property workStationList List<WorkstationInfo> 工位列表
 * @property noticeList List<Notice> 门店公告列表
 * @property serviceScopeMap HashMap<String, String>
 * @property storeOrderList List<StoreOrder> 门店订单列表
 */
data class ShopInfo(
    val storeId: Int = 0,
    val storeNo: String = "",
    val storeName: String = "",
    val intro: String = "",
    val address: String = "",
    val telephone: String = "",
    val mobile: String = "",
    val businessTime: String = "",
    val businessStatus: Int = 2, //门店营业时间状态（1-营业中,2-闭店）
    val longitude: Double = 0.0,
    val latitude: Double = 0.0,
    var distanceFromMe: String = "",
    val storeImage: String = "",
    val storeType: Int = 0,
    val isAppointment: Int = 0,
    val provinceId: Int = 0,
    val provinceName: String = "",
    val cityId: Int = 0,
    val cityName: String = "",
    val distId: Int = 0,
    val distName: String = "",
    val partnerId: String = "",
    val partnerCode: String = "",
    val storeStatus: Int = 0,
    val storeOwner: String = "",
    var videoUrl: String = "",
    var category: Int = 0,//(1=普通门店，2=视频门店，3=多门店)
    val serviceScopeMap: HashMap<String, String>? = HashMap(),
    val workPlaceStatus: WorkPlaceStatus = WorkPlaceStatus(0, 0, 0),
    val workPlaceAppointment: WorkPlaceAppointment = WorkPlaceAppointment(0, 0, 0),
    val workStationList: MutableList<WorkstationInfo> = mutableListOf(),
    val noticeList: MutableList<Notice> = mutableListOf(),
    val storeOrderList: MutableList<StoreOrder> = mutableListOf()
): MarkerModel, Serializable {
    /**
     * Gives the map marker position required by MarkerModel. When the response carries no
     * coordinates, both fields keep their 0.0 defaults, so the marker is placed at latitude 0,
     * longitude 0 rather than being left out.
     */
    override fun latLng(): LatLng {
        // LatLng takes latitude first, which is the reverse of the order the fields are declared
        // in. Swapping the arguments would misplace every store, for example turning latitude
        // 31.2, longitude 121.5 into latitude 121.5, longitude 31.2.
        return LatLng(latitude, longitude)
    }
}
