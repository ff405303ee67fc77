/*
 * Holds one configurable entry with an icon, a label, an action and a display order. It can be
 * passed between Android components either as Serializable or as Parcelable. writeToParcel and the
 * Parcel constructor handle the same ten fields in the same sequence, and that matching sequence
 * is what lets CREATOR rebuild an equal object.
 */
package com.dravotix.cxj.repository.remote.model.response.mine;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MineBaseConfigInfo implements Serializable,Parcelable {

	public String icon = "";
	public String iconName = "";
	public String isNative = "";
	public String action = "";
	public String desc = "";
	/**
	 * Starts at -1, so an entry whose order was never set can be told apart from one placed at
	 * position 0.
	 */
	public int order = -1;
	public String kind = "";
	public String isLogin = "";
	public String identify = "";
	public String amount = "";

	public MineBaseConfigInfo() {
	}

	@Override
	public String toString() {
		return "MineBaseConfigInfo [icon = " + icon + ", iconName = " + iconName + ", isNative = " + isNative + ", action = " + action + ", desc = " + desc + ", order = " + order + ", kind = " + kind + ", isLogin = " + isLogin + ", identify = " + identify + ", amount = " + amount + "]";
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Fields are written in a fixed sequence, with order as the only int. Adding or moving a
		// field means changing the Parcel constructor in the same way; otherwise every later read
		// lands on the wrong field.
		out.writeString(icon);
		out.writeString(iconName);
		out.writeString(isNative);
		out.writeString(action);
		out.writeString(desc);
		out.writeInt(order);
		out.writeString(kind);
		out.writeString(isLogin);
		out.writeString(identify);
		out.writeString(amount);
	}

	/**
	 * Android uses this to rebuild single instances and typed arrays from a Parcel.
	 */
	public static final Parcelable.Creator<MineBaseConfigInfo> CREATOR = new Parcelable.Creator<MineBaseConfigInfo>() {
		@Override
		public MineBaseConfigInfo createFromParcel(Parcel parcel) {
			return new MineBaseConfigInfo(parcel);
		}

		@Override
		public MineBaseConfigInfo[] newArray(int size) {
			return new MineBaseConfigInfo[size];
		}
	};

	/**
	 * Reads the fields back in exactly the sequence writeToParcel used.
	 */
	public MineBaseConfigInfo(Parcel parcel) {
		this.icon = parcel.readString();
		this.iconName = parcel.readString();
		this.isNative = parcel.readString();
		this.action = parcel.readString();
		this.desc = parcel.readString();
		this.order = parcel.readInt();
		this.kind = parcel.readString();
		this.isLogin = parcel.readString();
		this.identify = parcel.readString();
		this.amount = parcel.readString();
	}
}
