/*
 * View model that inherits everything from BaseWebViewModel and adds no members.
 */
package com.dravotix.android.mongo.controller.model;

public class CXPViewModel extends BaseWebViewModel {}
