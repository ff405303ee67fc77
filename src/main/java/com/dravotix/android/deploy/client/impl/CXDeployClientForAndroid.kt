/*
 * Declares CXDeployClientForAndroid as an empty class with no members or supertypes.
 */
package com.dravotix.android.deploy.client.impl

class CXDeployClientForAndroid
