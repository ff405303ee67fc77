/*
 * Holds one notification as it moves from a JSON payload into plain fields, through a Parcel
 * across the PushService binder, and back. notificationFromJSONObject fills the fields.
 * writeToParcel and readFromParcel share one field order, and parseCustomData splits the
 * customData text into key/value pairs.
 */
package com.dravotix.message.client;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint({ "ParcelCreator", "ParcelCreator" })
public class SCNotification implements Parcelable{
  
  // Returns null for a null object. userId is taken from the toUserId key and notificationType
  // from messageType. Absent numbers become 0, text passes through PushClient.forceToString, and
  // both flags start at 0.
  public static SCNotification notificationFromJSONObject(JSONObject jsonObj) {
    if (null != jsonObj) {
      SCNotification result = new SCNotification();
      result.notificationId = jsonObj.optInt("id");
      result.title = PushClient.forceToString(jsonObj.optString("title"));
      result.subTitle = PushClient.forceToString(jsonObj.optString("subTitle"));
      result.content = PushClient.forceToString(jsonObj.optString("content"));
      result.contentType = PushClient.forceToString(jsonObj.optString("contentType"));
      result.createTime = PushClient.forceToString(jsonObj.optString("createTime"));
      result.userId = jsonObj.optInt("toUserId");
      result.customData = PushClient.forceToString(jsonObj.optString("customData"));
      result.notificationType = PushClient.forceToString(jsonObj.optString("messageType"));
      result.isDeleted = 0;
      result.isRead = 0;
      
      return result;
    }
    return null;
  }
  
  public int notificationId;
  public String title;
  public String subTitle;
  public String content;
  public String contentType;
  public String createTime;
  public int userId = 0;
  public String notificationType;
  public String customData;
  public int isDeleted = 0;
  public int isRead = 0;
  
  public SCNotification() {
  }
  
  // Splits on commas, then splits each item on its first colon only, so "a:1,b:x:y,c" gives {a=1,
  // b=x:y}, and c is dropped because it has no colon. A repeated key keeps its last value, and a
  // null argument throws NullPointerException from split.
  public static Map<String, String> parseCustomData(String customDatastr){
      Map<String, String> customDataMap = new HashMap<String, String>();
      String []customDataItem = customDatastr.split(",");
      for (String string : customDataItem) {
          String temp[] = string.split(":", 2);
          if(temp.length == 2){
              customDataMap.put(temp[0], temp[1]);
          }
      }
      return customDataMap;
  }
  
  /**
   * Everything below here is for implementing Parcelable
   */

  // 通过Parcel来初始化实体类
  private SCNotification(Parcel in) {
    readFromParcel(in);
  }

  // The second argument is ignored; only the Parcel supplies field values.
  public SCNotification(Parcel in, SCNotification notification) {
    this(in);
  }

  // Used by Parcel and the binder to rebuild instances through the private Parcel constructor.
  public static final Parcelable.Creator<SCNotification> CREATOR = new Parcelable.Creator<SCNotification>() {

    @Override
    public SCNotification createFromParcel(Parcel source) {
      return new SCNotification(source);
    }

    @Override
    public SCNotification[] newArray(int size) {
      return new SCNotification[size];
    }
    
  };

  @Override
  public int describeContents() {
    return 0;
  }
  
  /** 从序列化后的对象中创建原始对象 */
  public void readFromParcel(Parcel in) {
    // Must read in the same order writeToParcel writes; any change to one needs the same change to
    // the other.
    this.notificationId = in.readInt();
    this.title = in.readString();
    this.subTitle = in.readString();
    this.content = in.readString();
    this.contentType = in.readString();
    this.createTime = in.readString();
    this.userId = in.readInt();
    this.notificationType = in.readString();
    this.customData = in.readString();
    this.isDeleted = in.readInt();
    this.isRead = in.readInt();
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order is the Parcel layout readFromParcel expects, field by field.
    dest.writeInt(this.notificationId);
    dest.writeString(this.title);
    dest.writeString(this.subTitle);
    dest.writeString(this.content);
    dest.writeString(this.contentType);
    dest.writeString(this.createTime);
    dest.writeInt(this.userId);
    dest.writeString(this.notificationType);
    dest.writeString(this.customData);
    dest.writeInt(this.isDeleted);
    dest.writeInt(this.isRead);
  }
  
}
