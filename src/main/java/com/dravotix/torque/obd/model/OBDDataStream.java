/*
 * Describes one OBD data stream loaded from a JSON asset. The constructor picks an asset folder
 * from the device configuration, reads the file named after the stream type, and copies its name,
 * command, data head, parameters, split string and item list into fields. toString then turns the
 * items back into a header line of comma-separated values. The no-argument constructor skips
 * loading and leaves every field null.
 */
package com.dravotix.torque.obd.model;

import android.content.Context;

import com.dravotix.torque.constants.DeviceConfig;
import com.dravotix.torque.constants.OBDDataStreamType;
import com.dravotix.torque.torque.model.TorqueBaseObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OBD数据流内容
 */
public class OBDDataStream extends TorqueBaseObject {

	private static final long serialVersionUID = -8118513788927561289L;
	
	public static final String TAG = OBDDataStream.class.getSimpleName();
	
	private String dataHead;

	private String name;

	private String command;

	private List<OBDDataItem> items;

	private String split;

	private String params;
	   
	private String path;
	
	/**
	 * Raw bytes set and read only through their own accessors.
	 */
	private byte []byteData;
	
	public byte[] getByteData() {
		return byteData;
	}

	public void setByteData(byte[] byteData) {
		this.byteData = byteData;
	}

	private Context mContext;
	private String mType;
	
	
	public OBDDataStream() { }

	public OBDDataStream(Context context, OBDDataStreamType.Type type) {
		// Selects the asset folder. EST530 and EST530_3A72 map to the same folder, so both device
		// types load identical stream definitions.
		if(DeviceConfig.FILE == OBDDataStreamType.ConfigFile.USE_EST527) {
			path = "DataStringConfigEST527/";
		}else if(DeviceConfig.FILE == OBDDataStreamType.ConfigFile.USE_EST530) {
			path = "DataStringConfigEST530/";
		}else if(DeviceConfig.FILE == OBDDataStreamType.ConfigFile.USE_EST530_3A72){
			path = "DataStringConfigEST530/";
		}

		this.mContext = context;
		this.mType = type.TAG;
		// Must run after mContext and mType are set, because the file read depends on both.
		this.init();
	}
	
	/**
	 * Opens path + type tag + ".json" from the app assets and joins its lines without separators
	 * before parsing. Returns null when the reader reports not ready, or on any IO or JSON error,
	 * which is only logged. The finally block closes the reader whether or not reading succeeded.
	 */
	private JSONObject readconfigFileFromType() {
		JSONObject obj = null;
		BufferedReader read = null;
		try {
			read = new BufferedReader(new InputStreamReader(mContext.getAssets().open(path + mType + ".json")));
			if(read.ready()) {
				String str;
				StringBuilder buff = new StringBuilder();
				while ((str = read.readLine()) != null) {
					buff.append(str);
				}
				obj = new JSONObject(buff.toString());
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if(read != null) {
				try {
					read.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return obj;
	}

	/**
	 * Leaves all fields untouched when the config could not be read. Missing string keys come back
	 * from optString as empty strings, and the "param" key is what feeds params. Items is set only
	 * when an "items" array exists, and entries that are not JSON objects are skipped.
	 */
	private void init() {
		JSONObject obj = this.readconfigFileFromType();
		if(obj != null) {
			this.setName(obj.optString("name"));
			this.setCommand(obj.optString("command"));
			this.setDataHead(obj.optString("dataHead"));
			this.setParams(obj.optString("param"));
			
			JSONArray array = obj.optJSONArray("items");
			if(array != null) {
				List<OBDDataItem> items = new ArrayList<OBDDataItem>();
				JSONObject iobj;
				OBDDataItem item;
				for (int i = 0; i < array.length(); i++) {
					if((iobj = array.optJSONObject(i)) != null) {
						item = new OBDDataItem(iobj);
						items.add(item);
					}
				}
				this.setItems(items);
			} 
			this.setSplit(obj.optString("split"));
		}
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getDataHead() {
		return dataHead;
	}

	public void setDataHead(String dataHead) {
		this.dataHead = dataHead;
	}



	public List<OBDDataItem> getItems() {
		return items;
	}




	public void setItems(List<OBDDataItem> items) {
		this.items = items;
	}




	public String getSplit() {
		return split;
	}




	public void setSplit(String split) {
		this.split = split;
	}




	public String getParams() {
		return params;
	}




	public void setParams(String params) {
		this.params = params;
	}

	@Override
	public String toString() {
		// Writes the data head, a colon, then the item values joined by commas. For example, head
		// "X" with values "1" and "2" gives "X:1,2", and with no items the result is just "X:".
		StringBuilder con = new StringBuilder();
		con.append(dataHead + ":");
		
		OBDDataItem item;
		if(items != null && !items.isEmpty()) {
			for (int i = 0; i < items.size(); i++) {
				if(i != 0) {
					con.append(",");
				}
				item = items.get(i);
				con.append(item.getValue());
			}
		}
		
		return con.toString();
	}
	
}
