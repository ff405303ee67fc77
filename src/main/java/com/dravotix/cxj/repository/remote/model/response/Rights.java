/*
 * Serializable holder of one string field that defaults to empty.
 */
package com.dravotix.cxj.repository.remote.model.response;

import java.io.Serializable;

/**
 *权益
 */
public class Rights implements Serializable{

    public String peccancyMonitor = "";   //违章查询
}
