// Stand-in for the dic file service's contract.
package com.jx.service.dic.contract;

import com.jx.service.dic.entity.DicFileEntity;

public interface ILvFileService {

	long insert(DicFileEntity entity);

	DicFileEntity loadByIdNoData(long id);
}
