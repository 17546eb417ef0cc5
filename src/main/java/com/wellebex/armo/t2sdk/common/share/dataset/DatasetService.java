/*
 * A shared factory whose getDataset returns a new, empty CommonDataset on every call.
 */
package com.wellebex.armo.t2sdk.common.share.dataset;

import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDataset;

/**
 * 数据集工厂
 */
public class DatasetService {
	/**
	 * Created eagerly when the class loads.
	 */
	private static final DatasetService instance = new DatasetService();

	public static DatasetService getDefaultInstance() {
		return instance;
	}

	public IDataset getDataset() {
		return new CommonDataset();
	}
}
