/*
 * Holds datasets in index order. Pack() serializes all of them into one byte array.
 */
package com.wellebex.armo.t2sdk.interfaces.share.event;

import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDataset;

/**
 * 数据集打包/解包器
 */
public interface IPack {
	public void addDataset(IDataset dataset);

	public IDataset getDataset(int index);

	public int getDatasetCount();

	public byte[] Pack();
}
