package com.dravotix.cxj.repository.remote.model.response.home;

/**
 * 首页请求参数
 */
public class HomeRequestModel {

}
