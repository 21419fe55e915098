/*
 * Holds one shared RSBLL whose single LvFileService is handed to every caller of getLvFileService,
 * so all of them share its records.
 */
package com.jx.blackface.fileplug.frame;

import com.jx.service.dic.contract.ILvFileService;
import com.jx.service.dic.service.LvFileService;

public class RSBLL {

	private static final RSBLL instance = new RSBLL();

	private final ILvFileService lvFileService = new LvFileService();

	public static RSBLL getInstance() {
		return instance;
	}

	public ILvFileService getLvFileService() {
		return lvFileService;
	}
}
