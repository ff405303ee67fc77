package com.dravotix.android.mcore;

import com.dravotix.android.spruce.service.ServiceResponse;

import java.util.List;

/**
 * ServiceResponse under the name its older callers use, with their two readers.
 */
public class PanelResponse<T> extends ServiceResponse<T> {

	public int getCode() {
		return getReturnCode();
	}

	@SuppressWarnings("unchecked")
	public <E> List<E> getResponseByList() {
		return (List<E>) getResponse();
	}
}
