/*
 * Holds maintenance data as two lists: the services offered, and mileage or month checkpoints,
 * each listing service codes as strings. Both lists start empty rather than null.
 */
package com.dravotix.cxj.repository.remote.model.response

class CarMaintainModel {
    var serviceList: ArrayList<ServiceListBean> = arrayListOf()
    var mileageList: ArrayList<MileageListBean> = arrayListOf()

    override fun toString(): String {
        return "CarMaintainModel(serviceList=$serviceList, mileageList=$mileageList)"
    }


    class ServiceListBean {
        var code: String? = null
        var name: String? = null
        var action: String? = null
        var icon: String? = null
        /**
         * Unlike the nullable text fields above, this is a non-null String, so callers can compare
         * it without a null check.
         */
        var isNative: String = ""
        var isEmpty = false
        override fun toString(): String {
            return "ServiceListBean(code=$code, name=$name, action=$action, icon=$icon, isNative=$isNative)"
        }
    }

    class MileageListBean {

        var mileage: String? = null
        var month: String? = null
        var checked = false
        /**
         * Each instance gets its own empty list, so adding to one MileageListBean never affects
         * another.
         */
        var checkServiceList = ArrayList<String>()
        override fun toString(): String {
            return "MileageListBean(mileage=$mileage, month=$month, checked=$checked, checkServiceList=$checkServiceList)"
        }


    }
}
