/*
 * Request model declaring no properties, so it carries no data.
 */
package com.dravotix.cxj.repository.remote.model.request

class KefuInfoRequestDataModel
