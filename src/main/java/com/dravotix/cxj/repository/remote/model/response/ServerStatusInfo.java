package com.dravotix.cxj.repository.remote.model.response;

import java.io.Serializable;

/**
 *应用服务状态
 */
public class ServerStatusInfo implements Serializable{

}
