package com.dravotix.torque.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * When the SDK last synced or uploaded: one row per TorqueDefineType.ActionLogType.
 */
@DatabaseTable(tableName = "action_log")
public class OBDActionLog implements Serializable {
    private static final long serialVersionUID = 3411307232810409914L;

    @DatabaseField(generatedId = true)
    private Integer id;

    @DatabaseField
    private int opType;

    @DatabaseField
    private Date opTime;

    public int getOpType() {
        return opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public Date getOpTime() {
        return opTime;
    }

    public void setOpTime(Date opTime) {
        this.opTime = opTime;
    }
}
