/*
 * Writes and reads the dataset pack format through PackBuffer. getPacker(version, charset) gives
 * an empty Pack, to which callers add datasets and then call Pack() to serialize. getPacker(data,
 * charset) parses bytes into a Pack of CommonDatasets in the same field order the writer uses. The
 * charset applies to every column name and value.
 */
package com.wellebex.armo.t2sdk.common.share.event;

import com.wellebex.armo.t2sdk.common.share.dataset.CommonDataset;
import com.wellebex.armo.t2sdk.common.share.util.PackBuffer;
import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDataset;
import com.wellebex.armo.t2sdk.interfaces.share.event.IPack;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据集打包服务。包格式：标记"PK"、版本、数据集个数，每个数据集为列名表和按行的值
 */
public class PackService {
	/**
	 * The two mark bytes come first on write and are checked first on read.
	 */
	private static final byte[] MARK = { 'P', 'K' };

	/**
	 * 打包器
	 */
	public static IPack getPacker(int version, String charset) {
		return new Pack(version, charset);
	}

	/**
	 * 解包器，数据不是数据集包时返回null
	 */
	public static IPack getPacker(byte[] data, String charset) {
		// Any RuntimeException returns null instead of a partial pack. That covers a truncated
		// buffer, a wrong mark, a negative length or array size, and an unknown charset name.
		try {
			PackBuffer in = new PackBuffer(data, charset);
			in.expect(MARK);
			Pack pack = new Pack(in.readInt(), charset);
			// A count of zero or less yields a pack with no datasets.
			for (int count = in.readInt(); count > 0; count--) {
				CommonDataset dataset = new CommonDataset();
				int columns = in.readInt();
				for (int i = 0; i < columns; i++) {
					dataset.addColumn(in.readString());
				}
				for (int rows = in.readInt(); rows > 0; rows--) {
					List<String> row = dataset.appendRow();
					// Values are appended directly in column order, so every parsed row has
					// exactly one entry per column.
					for (int i = 0; i < columns; i++) {
						row.add(in.readString());
					}
				}
				pack.addDataset(dataset);
			}
			return pack;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static class Pack implements IPack {
		private final int version;
		private final String charset;
		private final List<IDataset> datasets = new ArrayList<IDataset>();

		Pack(int version, String charset) {
			this.version = version;
			this.charset = charset;
		}

		public void addDataset(IDataset dataset) {
			datasets.add(dataset);
		}

		public IDataset getDataset(int index) {
			return datasets.get(index);
		}

		public int getDatasetCount() {
			return datasets.size();
		}

		public byte[] Pack() {
			PackBuffer out = new PackBuffer(charset).writeMark(MARK).writeInt(version).writeInt(datasets.size());
			for (IDataset dataset : datasets) {
				// A null dataset is written as zero columns and zero rows, so it reads back as an
				// empty dataset, not as null.
				int columns = dataset == null ? 0 : dataset.getColumnCount();
				int rows = dataset == null ? 0 : dataset.getRowCount();
				out.writeInt(columns);
				for (int i = 0; i < columns; i++) {
					out.writeString(dataset.getColumnName(i));
				}
				out.writeInt(rows);
				// Values are written row by row. A cell missing from a short row is written as
				// null (length -1). For example, columns a and b with one row ("1", null) give:
				// mark, version, 1, 2, "a", "b", 1, "1", -1.
				for (int r = 0; r < rows; r++) {
					for (int i = 0; i < columns; i++) {
						out.writeString(dataset.getString(r, i));
					}
				}
			}
			return out.toByteArray();
		}
	}
}
