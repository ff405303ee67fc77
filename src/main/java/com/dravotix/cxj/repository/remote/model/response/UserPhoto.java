/*
 * Holds an image path with its width and height, all three kept as strings that default to empty
 * rather than null.
 */
package com.dravotix.cxj.repository.remote.model.response;

/**
 * 新增行驶证中间件接口数据解析实体类
 */

public class UserPhoto {

    public String imgWidth = "";  //图片的原始宽度
    public String picProPath = ""; //图片的路径
    public String imgHeight = ""; //图片的原始高度

    @Override
    public String toString() {
        return "RecognizeInfo [imgWidth = " + imgWidth + ", picProPath = " + picProPath + ", imgHeight = " + imgHeight + "]";
    }

}
