/*
 * Carries one pushed message between a JSON payload, plain fields and a Parcel for passing across
 * processes. messageFromJSONObject fills the fields from JSON, while writeToParcel and
 * readFromParcel move them in a fixed order that both must share.
 */
package com.dravotix.message.client;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

@SuppressLint({ "ParcelCreator", "ParcelCreator" })
public class SCMessage implements Parcelable{
  
  // Returns null for a null object. Missing numeric keys become 0 through optInt, and every text
  // field goes through PushClient.forceToString. The deleted and read flags always start at 0
  // because the payload does not set them.
  public static SCMessage messageFromJSONObject(JSONObject jsonObj) {
    if (null != jsonObj) {
      SCMessage result = new SCMessage();
      result.messageId = jsonObj.optInt("id");
      result.content = PushClient.forceToString(jsonObj.optString("content"));
      result.contentType = PushClient.forceToString(jsonObj.optString("contentType"));
      result.createTime = PushClient.forceToString(jsonObj.optString("createTime"));
      result.updateTime = PushClient.forceToString(jsonObj.optString("updateTime"));
      result.toUserId = jsonObj.optInt("toUserId");
      result.toUserName = PushClient.forceToString(jsonObj.optString("toUserName"));
      result.fromUserId = jsonObj.optInt("fromUserId");
      result.fromUserName = PushClient.forceToString(jsonObj.optString("fromUserName"));
      result.messageType = PushClient.forceToString(jsonObj.optString("messageType"));
      result.status = PushClient.forceToString(jsonObj.optString("status"));
      result.isDeleted = 0;
      result.isRead = 0;
      return result;
    }
    return null;
  }
  
  public int messageId;
  public String content;
  public String contentType;
  public String createTime;
  public String updateTime;
  public int toUserId = 0;
  public String toUserName;
  public int fromUserId = 0;
  public String fromUserName;
  public String messageType;
  public String status;
  public int isDeleted = 0;
  public int isRead = 0;
  
  public SCMessage() {
  }
  
  /**
   * Everything below here is for implementing Parcelable
   */

  // 通过Parcel来初始化实体类
  private SCMessage(Parcel in) {
    readFromParcel(in);
  }

  // The second argument is ignored; the object is read from the Parcel alone.
  public SCMessage(Parcel in, SCMessage message) {
    this(in);
  }

  // Lets Parcel and the binder rebuild SCMessage values through the private Parcel constructor.
  public static final Parcelable.Creator<SCMessage> CREATOR = new Parcelable.Creator<SCMessage>() {

    @Override
    public SCMessage createFromParcel(Parcel source) {
      return new SCMessage(source);
    }

    @Override
    public SCMessage[] newArray(int size) {
      return new SCMessage[size];
    }
    
  };

  @Override
  public int describeContents() {
    return 0;
  }
  
  /** 从序列化后的对象中创建原始对象 */
  public void readFromParcel(Parcel in) {
    // Reads in exactly the order writeToParcel writes, including updateTime before createTime;
    // changing one order without the other shifts every later field.
    this.messageId = in.readInt();
    this.content = in.readString();
    this.contentType = in.readString();
    this.updateTime = in.readString();
    this.createTime = in.readString();
    this.toUserId = in.readInt();
    this.toUserName = in.readString();
    this.fromUserId = in.readInt();
    this.fromUserName = in.readString();
    this.messageType = in.readString();
    this.status = in.readString();
    this.isDeleted = in.readInt();
    this.isRead = in.readInt();
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This field order is the Parcel layout that readFromParcel reads back.
    dest.writeInt(this.messageId);
    dest.writeString(this.content);
    dest.writeString(this.contentType);
    dest.writeString(this.updateTime);
    dest.writeString(this.createTime);
    dest.writeInt(this.toUserId);
    dest.writeString(this.toUserName);
    dest.writeInt(this.fromUserId);
    dest.writeString(this.fromUserName);
    dest.writeString(this.messageType);
    dest.writeString(this.status);
    dest.writeInt(this.isDeleted);
    dest.writeInt(isRead);
  }
  
}
