/*
 * Declares an empty request model with no fields or behavior.
 */
package com.dravotix.cxj.repository.remote.core

class CXRequestModel
