/*
 * Stores a fault code as a detection item in its own fault_code table, optionally linked to the
 * OBDDetectionReport it belongs to.
 */
package com.dravotix.torque.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 故障码.
 */
@DatabaseTable(tableName = "fault_code")
public class OBDFaultCode extends OBDDetectionItem implements Serializable {
    private static final long serialVersionUID = 8120951553710993448L;

    /**
     * Stored as a foreign key that may be null; foreignAutoRefresh reloads the report's columns
     * whenever a fault code is read.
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
