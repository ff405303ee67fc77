package com.dravotix.android.mongo.module.obdmodule.d;

import java.io.Serializable;
import java.util.List;

/** A remote diagnosis of a car by its GPRS box: whether it is finished and the fault codes the box read. */
public class CheckDetectFinishModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String examId;
	private boolean state;
	private List<String> faultCodes;
	private String checkTime;

	public String getExamId() {
		return examId;
	}

	public boolean isState() {
		return state;
	}

	public List<String> getFaultCodes() {
		return faultCodes;
	}

	public String getCheckTime() {
		return checkTime;
	}
}
