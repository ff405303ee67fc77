package com.dravotix.torque.database;

import com.dravotix.torque.torque.model.TorqueBaseObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One line of a car check (a fault code or a PID value): code, name and value.
 */
@DatabaseTable(tableName = "detection_item")
public class OBDDetectionItem extends TorqueBaseObject implements Serializable {
    private static final long serialVersionUID = 6350416455019633911L;

    @DatabaseField
    private String code;

    @DatabaseField
    private String name;

    @DatabaseField
    private String value;
}
