/*
 * Describes one spare-part row with a name, specification and amount, all kept as text that
 * defaults to empty strings.
 */
package com.dravotix.cxj.repository.remote.model.response

class CarPartsModel {

    var name: String = ""
    var specification: String = ""
    var amount: String = ""
    var isEmpty: Boolean = false  //是否是 未查询到车辆保养备件 的元素, 此值为true时,展现空页面, 参数全部无效

    override fun toString(): String {
        return "CarPartsModel(name=$name, specification=$specification, amount=$amount, isEmpty=$isEmpty)"
    }


}
