/*
 * Stores a PID value as a detection item in its own pidvalue table, optionally linked to the
 * OBDDetectionReport it belongs to.
 */
package com.dravotix.torque.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * PID.
 */
@DatabaseTable(tableName = "pidvalue")
public class OBDPidValue extends OBDDetectionItem implements Serializable {
    private static final long serialVersionUID = -2469443987789620753L;

    /**
     * Stored as a foreign key that may be null; foreignAutoRefresh reloads the report's columns
     * whenever a PID value is read.
     */
    @DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
    private OBDDetectionReport detectionReport;

    public OBDDetectionReport getDetectionReport() {
        return detectionReport;
    }

    public void setDetectionReport(OBDDetectionReport detectionReport) {
        this.detectionReport = detectionReport;
    }
}
