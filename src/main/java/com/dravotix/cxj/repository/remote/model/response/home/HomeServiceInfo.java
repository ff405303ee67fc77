/*
 * Adds a service kind name and id, both empty by default, to what HomeBaseInfo holds.
 */
package com.dravotix.cxj.repository.remote.model.response.home;

public class HomeServiceInfo extends HomeBaseInfo {

    public String serviceKindName = "";
    public String serviceKindId = "";
}
