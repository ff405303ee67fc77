package com.dravotix.torque.database;

import com.dravotix.torque.torque.model.TorqueBaseObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * One car check: its fault codes and PID values point at it.
 */
@DatabaseTable(tableName = "detection_report")
public class OBDDetectionReport extends TorqueBaseObject implements Serializable {
    private static final long serialVersionUID = -1786470040981526717L;

    @DatabaseField
    private Date detectTime;

    @DatabaseField
    private int score;
}
