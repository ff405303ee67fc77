package com.dravotix.cxj.repository.remote.model.response.im;

import java.io.Serializable;

/**
 * The payload of CxjActivityApi.recvRedPacket and createComplaint. No caller reads a field of it yet, so it holds none.
 */
public class ReceiveRedpacketInfo implements Serializable {
}
