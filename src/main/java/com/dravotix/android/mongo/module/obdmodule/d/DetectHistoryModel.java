package com.dravotix.android.mongo.module.obdmodule.d;

import java.io.Serializable;

/** One past diagnosis in the history list: when it ran and how many faults it found. */
public class DetectHistoryModel implements Serializable {
	private static final long serialVersionUID = 1L;

	public String examId;
	public String checkTime;
	public int faultCount;
}
