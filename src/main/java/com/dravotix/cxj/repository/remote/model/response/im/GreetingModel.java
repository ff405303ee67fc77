/*
 * Greeting text with a work-time flag and start and end times, all strings, empty by default.
 */
package com.dravotix.cxj.repository.remote.model.response.im;

import java.io.Serializable;

public class GreetingModel implements Serializable {

  public String content = "";
  public String workTimeFlag = "";
  public String startTime = "";
  public String endTime = "";

  /**
   * The output is labelled "AppInfo" and lists the fields from endTime back to content.
   */
  @Override
  public String toString() {
    return "AppInfo{" +
        "endTime='" + endTime + '\'' +
        ", startTime='" + startTime + '\'' +
        ", workTimeFlag='" + workTimeFlag + '\'' +
        ", content='" + content + '\'' +
        '}';
  }
}
