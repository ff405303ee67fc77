/*
 * Serializable holder grouping a list of FindHotRecommendInfo, a list of FindCategoryInfo and an
 * action string, with public fields also reachable through accessors.
 */
package com.dravotix.cxj.repository.remote.model.response.find;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FindAllInfo implements Serializable {

	/**
	 * Both lists start empty, so getters return non-null lists unless a setter stores null.
	 */
	public List<FindHotRecommendInfo> hotRecommendVOs = new ArrayList<FindHotRecommendInfo>();
	/**
	 * action has no setter; only direct writes to the public field change it.
	 */
	public String action = "";
	public List<FindCategoryInfo> classificationVOs = new ArrayList<FindCategoryInfo>();

	public FindAllInfo() {
		super();
	}

	public String getAction() {
		return action;
	}

	public List<FindCategoryInfo> getClassificationVOs() {
		return classificationVOs;
	}

	public List<FindHotRecommendInfo> getHotRecommendVOs() {
		return hotRecommendVOs;
	}

	public void setClassificationVOs(List<FindCategoryInfo> classificationVOs) {
		this.classificationVOs = classificationVOs;
	}

	public void setHotRecommendVOs(List<FindHotRecommendInfo> hotRecommendVOs) {
		this.hotRecommendVOs = hotRecommendVOs;
	}

}
