package com.dravotix.cxj.repository.remote.model.response.im;

import java.io.Serializable;

/**
 * The payload of CxjActivityApi.getRedPacketInfo. No caller reads a field of it yet, so it holds none.
 */
public class GetRedpacketInfo implements Serializable {
}
