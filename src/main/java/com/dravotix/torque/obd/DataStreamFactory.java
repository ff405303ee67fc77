/*
 * Caches one OBDDataStream per stream type, keyed by the type's TAG and held through a
 * SoftReference so the garbage collector may reclaim it under memory pressure. Repeated calls for
 * the same type return the same mutable instance until it is reclaimed.
 */
package com.dravotix.torque.obd;

import android.content.Context;

import com.dravotix.torque.constants.OBDDataStreamType;
import com.dravotix.torque.obd.model.OBDDataStream;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class DataStreamFactory {

    public static final String TAG = DataStreamFactory.class.getSimpleName();

    private static Map<String, SoftReference<OBDDataStream>> mStreams = new HashMap<>();

    public static OBDDataStream dataStreamFromType(Context context, OBDDataStreamType.Type type) {
        OBDDataStream datastream = null;

        if (mStreams != null) {
            if (mStreams.containsKey(type.TAG)) {
                SoftReference<OBDDataStream> reference = mStreams.get(type.TAG);

                OBDDataStream tempStream = reference.get();

                // A reclaimed entry is removed, and a fresh stream is built and cached below,
                // losing the old item values.
                if (tempStream == null) {
                    mStreams.remove(type.TAG);
                } else {
                    datastream = tempStream;
                    return datastream;
                }
            }
        }

        datastream = new OBDDataStream(context, type);
        if (datastream != null) {
            mStreams.put(type.TAG, new SoftReference<>(datastream));
        }

        return datastream;
    }
}
