// Stand-in for the dic file service: keeps the records in memory.
package com.jx.service.dic.service;

import java.util.HashMap;
import java.util.Map;

import com.jx.service.dic.contract.ILvFileService;
import com.jx.service.dic.entity.DicFileEntity;

public class LvFileService implements ILvFileService {

	private final Map<Long, DicFileEntity> records = new HashMap<>();

	public synchronized long insert(DicFileEntity entity) {
		long id = records.size() + 1;
		records.put(id, entity);
		return id;
	}

	public synchronized DicFileEntity loadByIdNoData(long id) {
		DicFileEntity kept = records.get(id), entity = new DicFileEntity();
		if (kept == null)
			return null;
		entity.setId(id);
		entity.setFileName(kept.getFileName());
		entity.setAliyunBucket(kept.getAliyunBucket());
		entity.setAliyunFileKey(kept.getAliyunFileKey());
		return entity;
	}
}
