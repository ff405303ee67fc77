/*
 * Declares the CXDeployClientForAndroid class with no body or members.
 */
package com.dravotix.library.deploy.client.impl

class CXDeployClientForAndroid
