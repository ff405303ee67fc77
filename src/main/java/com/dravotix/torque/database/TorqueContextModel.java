/*
 * Stores one row of app-wide context in the ORMLite table torque_context. The row holds whether
 * sync over 2G/3G is allowed, plus the current user, device and car. The accessors only read and
 * write fields, and toString builds a one-line summary for logs.
 */
package com.dravotix.torque.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "torque_context")
public class TorqueContextModel implements Serializable {
    private static final long serialVersionUID = 5241840050288955537L;
    @DatabaseField(generatedId = true)
    private Integer id;
    // 是否允许2G/3G连接状态下同步配置
    @DatabaseField
    private boolean allowUploadVia3G;
    /**
     * With DataType.SERIALIZABLE, ORMLite stores the whole object as Java-serialized bytes in a
     * single column, so OBDUser, OBDDevice and OBDCar must be Serializable. A null value is
     * allowed.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE, canBeNull = true)
    private OBDUser currentUser;
    @DatabaseField(dataType = DataType.SERIALIZABLE, canBeNull = true)
    private OBDDevice currentDevice;

    @DatabaseField(dataType = DataType.SERIALIZABLE, canBeNull = true)
    private OBDCar currentCar;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean getAllowUploadVia3G() {
        return this.allowUploadVia3G;
    }

    public void setAllowUploadVia3G(boolean value) {
        this.allowUploadVia3G = value;
    }

    public OBDUser getCurrentUser() {
        return this.currentUser;
    }

    public void setCurrentUser(OBDUser info) {
        this.currentUser = info;
    }

    public OBDDevice getCurrentDevice() {
        return this.currentDevice;
    }

    public void setDevice(OBDDevice info) {
        this.currentDevice = info;
    }

    public OBDCar getCurrentCar() {
        return currentCar;
    }

    public void setCurrentCar(OBDCar currentCar) {
        this.currentCar = currentCar;
    }

    @Override
    public String toString() {
        // The parts are joined with no separators. Allowed upload, user 7 and device 3 give "allow
        // 3Guser: 7device: 3", and a missing user prints "user: null".
        return (allowUploadVia3G ? "allow 3G":"don't allow 3G")+"user: " + (currentUser == null ? null : currentUser.getUser_id()) + "device: " + (currentDevice == null ? null : currentDevice.getId()); 
    }
}
