/*
 * Serializable holder for one signKey string, empty by default.
 */
package com.dravotix.cxj.repository.remote.model.response.counter;

import java.io.Serializable;

public class PubKeyModel implements Serializable {

  public String signKey = "";

}
