// Stand-in for the JPush SDK: a pass-through message.
package cn.jpush.android.api;

public class CustomMessage {
}
