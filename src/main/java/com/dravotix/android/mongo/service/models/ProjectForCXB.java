/*
 * Serializable data holder for one maintenance item in a package, with its fees and labor values
 * kept as strings, its ids as Number, and its attached parts as a list of PartsForCXB with their
 * summed prices. All fields are public and set directly. No method here checks them or derives the
 * totals from orderPartsList.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;
import java.util.List;

/**
 * 类名称：ProjectForCXB <br>
 * 类描述：此类列举了保养项目的基本属性。根据保养项目套餐，获取到的保养项目，它包含的属性可能比此类的属性少。
 */
public class ProjectForCXB implements Serializable {

    /**
     * A fixed serialVersionUID lets earlier serialized instances still deserialize after
     * compatible field changes.
     */
    private static final long serialVersionUID = -2424102009339907586L;

    public Number subProjId;  // 保养项目ID
    public Number vId;// 是否需要车型信息
    public String code;  // 从字典表中取的code(分为1 2 ，1表示强制，2表示可选)
    public String isOptionalParts;//isOptionalParts Y表示保养项中中有可选件 N表示保养项中没有可选件
    public String name;// 项目名称
    public String projAmt;// 服务费
    public String guidePrice;// 工时费
    public String laborhour;//工时
    public String laborhourGuideprice;//工时指导价格
    public String cpUrl;// 该保养项目相关的视频,路径
    public String recoTypeId;//保养项目对应的保养项目推荐类型id 对应的关系见保养项目

    //保养项目包含的配件
    public List<PartsForCXB> orderPartsList;  // 配件列表
    public String partsTotalPrice;     // 保养项目关联的配件的总金额
    public String partsTotalDiscountPrice;  // 保养项目关联的配件的总优惠金额

    @Override
    public String toString() {
        // Prints orderPartsList last, after the totals, rather than in declaration order; a null
        // list or field prints as "null".
        return "ProjectForCXB [subProjId=" + subProjId + ", vId=" + vId + ", code=" + code + ", isOptionalParts=" + isOptionalParts
                + ", name=" + name + ", projAmt=" + projAmt + ", guidePrice=" + guidePrice + ", laborhour=" + laborhour
                + ", laborhourGuideprice=" + laborhourGuideprice + ", cpUrl=" + cpUrl + ", recoTypeId=" + recoTypeId
                + ", partsTotalPrice=" + partsTotalPrice + ", partsTotalDiscountPrice=" + partsTotalDiscountPrice + ", orderPartsList="
                + orderPartsList + "]";
    }


}
