package com.dravotix.android.mongo.module.assistance;

import com.dravotix.android.mongo.dataaccess.MongoDataAccess;
import com.dravotix.android.mongo.service.models.InsCorp;

import java.util.List;

/**
 * The insurers the app knows, from its local database (the table the mediator's getInsCorpInfo reads).
 */
final class InsCorpLoader {

	private InsCorpLoader() {
	}

	static List<InsCorp> getInsCropList() {
		MongoDataAccess access = new MongoDataAccess(true);
		List<InsCorp> corps = access.getInsCorpList();
		access.closeDataBase();
		return corps;
	}
}
