package com.dravotix.torque.database;

import com.dravotix.torque.application.TorqueApplication;
import com.dravotix.torque.torque.model.TorqueBaseObject;
import com.dravotix.torque.torque.torquesync.TorqueDBDataOperation;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A user's car as the torque server lists it (/getCarList); the current one is kept in the
 * torque database like the current device.
 */
@DatabaseTable(tableName = "car")
public class OBDCar extends TorqueBaseObject implements Serializable {
    private static final long serialVersionUID = -6468235385386271874L;

    @DatabaseField
    private String vin;

    @DatabaseField
    private String model_id;

    private static OBDCar mCurrentCar;

    public static OBDCar getCurrentCar() {
        if (mCurrentCar == null) {
            TorqueDBDataOperation tdo = TorqueDBDataOperation.getInstance(TorqueApplication.getAppContext());
            mCurrentCar = tdo.getCurrentCar();
            tdo.closeDB();
            if (mCurrentCar == null) {
                mCurrentCar = new OBDCar();
            }
        }
        return mCurrentCar;
    }

    public static void setCurrentCar(OBDCar car) {
        if (car != null) {
            mCurrentCar = car;
        }
        TorqueDBDataOperation tdo = TorqueDBDataOperation.getInstance(TorqueApplication.getAppContext());
        tdo.setCurrentCar(car);
        tdo.closeDB();
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getModel_id() {
        return model_id;
    }
}
