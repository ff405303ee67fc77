/*
 * Maps a paired OBD device, with its name, auth code, password, VIN, hardware and firmware
 * versions and address, to the device table through OrmLite. The connection mode lives only in
 * memory, since that field has no DatabaseField annotation. A static current device is cached in
 * memory and loaded from, or saved to, the database through TorqueDBDataOperation. Equality and
 * hashing use only the serial number from the base class.
 */
package com.dravotix.torque.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dravotix.torque.application.TorqueApplication;
import com.dravotix.torque.constants.TorqueDefineType;
import com.dravotix.torque.torque.model.TorqueBaseObject;
import com.dravotix.torque.torque.torquesync.TorqueDBDataOperation;

import java.io.Serializable;

@DatabaseTable(tableName = "device")
public class OBDDevice extends TorqueBaseObject implements Serializable {
    private static final long serialVersionUID = 1722379939613168035L;

    @DatabaseField
    private String name;

    @DatabaseField
    private String authCode;

    @DatabaseField
    private String password;

    @DatabaseField
    private String vin;

    @DatabaseField
    private String hardware_version;

    @DatabaseField
    private String firmware_version;

    @DatabaseField
    private String address;

    /**
     * Not persisted: a device read back from the database has a null mode until setMode is called.
     */
    private TorqueDefineType.Model mode;

    /**
     * Process-wide cache of the active device, filled by the first getCurrentDevice call or by
     * setCurrentDevice.
     */
    private static OBDDevice mCurrentDevice;

    /**
     * Returns the cached device if present; otherwise loads it from the database, closes that
     * handle, and falls back to a new empty OBDDevice, so the result is never null.
     */
    public static OBDDevice getCurrentDevice() {
        if (mCurrentDevice != null) {
            return mCurrentDevice;
        } else {
            TorqueDBDataOperation tdo = TorqueDBDataOperation.getInstance(
                    TorqueApplication.getAppContext());
            mCurrentDevice = tdo.getCurrentDevice();
            tdo.closeDB();
            if (mCurrentDevice == null) {
                mCurrentDevice = new OBDDevice();
            }

            return mCurrentDevice;
        }
    }

    /**
     * A null argument leaves the cached device unchanged but is still passed to the database
     * layer; a non-null device replaces the cache before it is written.
     */
    public static void setCurrentDevice(OBDDevice device) {
        if (device != null) {
            mCurrentDevice = device;
        }
        TorqueDBDataOperation tdo = TorqueDBDataOperation.getInstance(
                TorqueApplication.getAppContext());
        if (tdo != null) {
            tdo.setCurrentDevice(device);
        }

        tdo.closeDB();
    }

    public TorqueDefineType.Model getMode() {
        return mode;
    }

    public void setMode(TorqueDefineType.Model mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getFirmwareVersion() {
        return firmware_version;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmware_version = firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardware_version;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardware_version = hardwareVersion;
    }

    @Override
    public String toString() {
        // Prints the device id from the base class, not the serial number that equals uses.
        return super.getDevice_id();
    }

    /**
     * Two devices are equal when their serial numbers match, and all other fields are ignored. The
     * argument is unequal when it is not an OBDDevice.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OBDDevice)) {
            return false;
        }
        OBDDevice device = (OBDDevice) obj;
        String sn = device.getSn();
        // Null-aware comparison: two devices whose serial numbers are both null count as equal.
        return sn == null ? super.getSn() == null : sn.equals(super.getSn());
    }

    @Override
    public int hashCode() {
        String sn = super.getSn();
        // Matches equals: equal serial numbers give equal hashes, and a null serial gives 0.
        return sn == null ? 0 : sn.hashCode();
    }
}
