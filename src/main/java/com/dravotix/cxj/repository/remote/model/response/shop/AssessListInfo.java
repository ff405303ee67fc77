/*
 * Pairs a list of AssessInfo records, empty by default, with a count that is held as a string
 * rather than a number.
 */
package com.dravotix.cxj.repository.remote.model.response.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssessListInfo implements Serializable {

    public List<AssessInfo> assessList = new ArrayList<AssessInfo>();
    public String assessCount = "";
}
