/*
 * Adds banner title, column, article and SKU strings to HomeBaseInfo. These stay null unless set,
 * and the inherited toString does not print them.
 */
package com.dravotix.cxj.repository.remote.model.response.home;

public class HomeBannerInfo extends HomeBaseInfo {

    public String mainTitle; // 标题名称
    public String titleUrl; // 标题图标url
    public String columnTitle; // 栏目名称
    public String artColumn; // 文章栏目Id
    public String skuCode; // sku
    public String articleId; // 文章id
}
