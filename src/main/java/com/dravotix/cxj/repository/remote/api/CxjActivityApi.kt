/*
 * Declares three POST endpoints under /service/redPacket/ as a Retrofit service: querying packet
 * info, receiving a packet and creating a complaint. Each sends a body model serialized by the
 * Retrofit converter and gets its payload wrapped in CXRESTResponseModel.
 */
package com.dravotix.cxj.repository.remote.api

import com.dravotix.cxj.repository.remote.core.CXRESTResponseModel
import com.dravotix.cxj.repository.remote.model.request.CreateComplaintRequestModel
import com.dravotix.cxj.repository.remote.model.request.GetRedPackInfoRequestModel
import com.dravotix.cxj.repository.remote.model.request.RecvRedPackRequestModel
import com.dravotix.cxj.repository.remote.model.response.im.GetRedpacketInfo
import com.dravotix.cxj.repository.remote.model.response.im.ReceiveRedpacketInfo

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface CxjActivityApi {

    /**
     * 查询红包信息
     */
    @POST(value = "/service/redPacket/getRedPacketInfo")
    fun getRedPacketInfo(@Body requestModel: GetRedPackInfoRequestModel): Observable<CXRESTResponseModel<GetRedpacketInfo?>>

    @POST(value = "/service/redPacket/receiveRedPacket")
    fun recvRedPacket(@Body requestModel: RecvRedPackRequestModel):Observable<CXRESTResponseModel<ReceiveRedpacketInfo?>>

    /**
     * It declares the same nullable ReceiveRedpacketInfo payload as recvRedPacket, so both calls
     * share one response model.
     */
    @POST(value = "/service/redPacket/createComplaint")
    fun createComplaint(@Body requestModel: CreateComplaintRequestModel):Observable<CXRESTResponseModel<ReceiveRedpacketInfo?>>
}
