/*
 * Turns a text reply of the form head, colon, separated values into an OBDDataStream by fetching
 * the stream for the requested type and filling its items in order. It is a lazily created
 * singleton, and packageMsg2Stream is its public entry point. Streams come from the
 * DataStreamFactory cache, so the returned object is shared and its item values persist between
 * calls.
 */
package com.dravotix.torque.obd;

import android.content.Context;
import android.text.TextUtils;

import com.dravotix.torque.constants.OBDDataStreamType;
import com.dravotix.torque.obd.model.OBDDataItem;
import com.dravotix.torque.obd.model.OBDDataStream;

public class DataProcesser {

    public static final String TAG = DataProcesser.class.getSimpleName();

    public interface OBDDataStreamListener {

        void onReceive(OBDDataStream stream);

        void error(OBDDataStream stream);

    }

    private static class InstanceFactory {
        public static DataProcesser instance = new DataProcesser();
    }

    public static DataProcesser getInstance() {
        return InstanceFactory.instance;
    }

    public OBDDataStream packageMsg2Stream(Context context, OBDDataStreamType.Type streamType, String msg) {
        return parseValue(context, msg, streamType);
    }

    private DataProcesser() {
    }

    // 按 "头:数据" 格式解析消息，失败时返回 null
    private OBDDataStream parseValue(Context context, String msg, OBDDataStreamType.Type streamType) {
        OBDDataStream dataStream = null;
        try {
            if (!TextUtils.isEmpty(msg)) {
                // Cuts at the first CRLF only when the message ends with one. A message without a
                // trailing CRLF is kept whole.
                if (msg.endsWith("\r\n")) {
                    msg = msg.substring(0, msg.indexOf("\r\n"));
                }

                dataStream = DataStreamFactory.dataStreamFromType(context, streamType);

                String targetMsg = msg.substring(msg.indexOf(":") + 1);
                // If msg has no colon, indexOf returns -1, so this substring throws and the catch
                // below returns null.
                String flag = msg.substring(0, msg.indexOf(":"));

                // getSplit is used as a regular expression by String.split.
                String[] items = targetMsg.split(dataStream.getSplit());

                // If the head does not match, null is returned rather than the cached stream
                // still holding old values.
                if (flag.equals(dataStream.getDataHead())) {
                    for (int i = 0; i < items.length; i++) {
                        String value = items[i];
                        // Values beyond the stream's item count are dropped. Items without a
                        // matching value keep whatever an earlier parse left in them.
                        if (i <= dataStream.getItems().size() - 1) {
                            OBDDataItem item = dataStream.getItems().get(i);

                            //兼容处理 如果接到的数据包含多余数据 需要先截取
                            if (!TextUtils.isEmpty(item.getSplit()) && value.contains(item.getSplit())) {
                                // Keeps the text after the first occurrence of the item's split,
                                // skipping one character. For example, a one-character split "="
                                // turns "A=12" into "12".
                                value = value.substring(value.indexOf(item.getSplit()) + 1, value.length());
                            }

                            if (!TextUtils.isEmpty(value)) {
                                item.setValue(value);
                            } else {
                                // An empty value, as between two adjacent separators, is stored as
                                // "0".
                                item.setValue("0");
                            }
                        }
                    }
                } else {
                    dataStream = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            dataStream = null;
        }

        return dataStream;
    }
}
