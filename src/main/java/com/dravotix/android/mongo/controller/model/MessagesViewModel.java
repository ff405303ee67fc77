/*
 * Handles results of the message-list calls: the list call fills messages, and the info-list call
 * consumes a message code left pending on ReceivePushMessageActivity.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.dataaccess.MongoDataAccess;
import com.dravotix.android.mongo.push.ReceivePushMessageActivity;
import com.dravotix.android.mongo.service.models.UserMessage;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

import java.util.List;

/**
 * 消息列表
 */
public class MessagesViewModel extends MongoViewModel {
	public List<UserMessage> messages;
	
	@Override
	public void paddingResult(TaskToken taskToken) {
		super.paddingResult(taskToken);
		if (taskToken.method.equals("getUserMessageList")) {
			messages = (List<UserMessage>) getResponse().getResponse();
		} else if (taskToken.method.equals("getUserMessageInfoList")) {
			// msgCode is a static field on ReceivePushMessageActivity; a non-empty code is handed
			// to readMessage on a new data access object, which is closed at once, and the code is
			// then reset so it is handled only once.
			if (ReceivePushMessageActivity.msgCode.length() > 0) {
				MongoDataAccess mda = new MongoDataAccess(false);
				mda.readMessage(ReceivePushMessageActivity.msgCode);
				mda.closeDataBase();
				ReceivePushMessageActivity.msgCode = "";
			}
			
		} else if (taskToken.method.equals("getUserMessageInfoListForUpdate")) {
			// nothing to do for an update
		}
	}
}
