/*
 * Maps a user's phone number to the user table and keeps the current user in a static cache backed
 * by the database through TorqueDBDataOperation.
 */
package com.dravotix.torque.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dravotix.torque.application.TorqueApplication;
import com.dravotix.torque.torque.model.TorqueBaseObject;
import com.dravotix.torque.torque.torquesync.TorqueDBDataOperation;

import java.io.Serializable;

@DatabaseTable(tableName = "user")
public class OBDUser extends TorqueBaseObject implements Serializable {
    private static final long serialVersionUID = -2828176816386779102L;

    @DatabaseField
    private String phone;

    private static OBDUser mCurrentUser;

    /**
     * Reads the database only while the cache is empty, then closes that handle; if no user is
     * stored, an empty OBDUser is cached, so the result is never null.
     */
    public static OBDUser getCurrentUser() {
        if (mCurrentUser != null) {
            return mCurrentUser;
        } else {
            TorqueDBDataOperation tdo = TorqueDBDataOperation.getInstance(
                    TorqueApplication.getAppContext());
            mCurrentUser = tdo.getCurrentUser();
            tdo.closeDB();
            if (mCurrentUser == null) {
                mCurrentUser = new OBDUser();
            }

            return mCurrentUser;
        }
    }

    /**
     * Unlike OBDDevice.setCurrentDevice, a null argument also clears the cache before the value is
     * written to the database.
     */
    public static void setCurrentUser(OBDUser user) {
        TorqueDBDataOperation tdo = TorqueDBDataOperation.getInstance(
                TorqueApplication.getAppContext());
        mCurrentUser = user;
        if (tdo != null) {
            tdo.setCurrentUser(mCurrentUser);
        }

        tdo.closeDB();
    }

    public String getPhoneNumber() {
        return phone;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phone = phoneNumber;
    }

    @Override
    public String toString() {
        // Returns the user id from the base class.
        return super.getUser_id();
    }
}
