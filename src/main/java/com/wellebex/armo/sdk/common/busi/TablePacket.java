/*
 * Keeps a business packet's body as a table of rows and named columns in one dataset, with a
 * cursor that the row methods move. A packet is either built empty for a subsystem and function
 * id, or decoded from bytes through unpack. pack re-encodes the dataset in UTF8. Most methods
 * forward to the dataset and fall back to false, 0, null or nothing when it is null.
 */
package com.wellebex.armo.sdk.common.busi;

import android.util.Log;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.utils.HSLog;
import com.wellebex.armo.sdk.utils.Tool;
import com.wellebex.armo.t2sdk.common.share.dataset.CommonDataset;
import com.wellebex.armo.t2sdk.common.share.dataset.DatasetService;
import com.wellebex.armo.t2sdk.common.share.event.PackService;
import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDataset;
import com.wellebex.armo.t2sdk.interfaces.share.event.IPack;

/**
 * @description : 以表格方式实现的业务报文
 */
public class TablePacket extends CommonBizPacket
{	
    public static final char DS_UNKNOWN     = 'N';
    public static final char DS_BYTE_ARRAY   = 'R';
    public static final char DS_DOUBLE      = 'D';
    public static final char DS_LONG        = 'L';
    public static final char DS_INT         = 'I';
    public static final char DS_STRING      = 'S';
    public static final char DS_STRING_ARRAY= 'A';
	
	protected IDataset mBizDataset;
    
	public TablePacket(int subSysNo, int usFunctionId)
	{
		super(subSysNo, usFunctionId);
		mBizDataset = DatasetService.getDefaultInstance().getDataset();
	}	

	public TablePacket(byte[] content){
		super(content);
		// With null content unpack returns before assigning, so the dataset stays null and the
		// guarded methods give their fallback results.
		unpack(content);
	}

	/**
	 * 把对象中的CommonDataset中的数据全部add到本身
	 * @param packet
	 * @return
	 */
	public boolean addPacket(TablePacket packet)
	{
		if (mBizDataset != null)
		{
			IDataset dataset = packet.getDataset();
			// Only a CommonDataset exposes getCurrentLine; any other type, and a null dataset,
			// fails instanceof and lands in the else branch.
			if (dataset instanceof CommonDataset) {
				if (dataset != null) {
					dataset.beforeFirst();
					while (dataset.hasNext()) {
						// next must come before reading the line, because beforeFirst puts the
						// cursor ahead of the first row.
						dataset.next();
						mBizDataset
								.addRow(((CommonDataset) dataset).getCurrentLine());
					}
				} else
					return false;
			} else {
				Log.e("addPacket", "重组失败，不是相同报文！");
				return false;
			}
			return true;
		} else
			return false;
	}

	public void beforeFirst()
	{
		if (mBizDataset != null)
			mBizDataset.beforeFirst();
	}

	public void clearAll()
	{
		if (mBizDataset != null)
			mBizDataset.clearAll();
	}
	
	public boolean deleteRow(int rowIndex)
	{
		if (mBizDataset == null)
		{
			return false;
		}
		return mBizDataset.deleteRow(rowIndex);
	}
	
    public Object getAnsDataObj(){return mBizDataset;}
    public IDataset getDataset() { return mBizDataset; }

    /*
     * @see com.wellebex.armo.sdk.common.busi.CommonBizPacket#getErrorInfo()
     */
	public String getErrorInfo() 
	{ 
        // An explicitly set error text wins; otherwise the dataset's error_info column is read,
        // and a null dataset gives an empty string.
        String errorInfo = super.getErrorInfo();
		if (errorInfo != null)
		{
             return errorInfo;
		}
        if (mBizDataset == null)
        {
            return "";
        }
        return mBizDataset.getString("error_info");
		
	}
	public String getInfoByParam(String colName)
	{
		if ( mBizDataset == null)
			return null;
		return mBizDataset.getString(colName);
	}
	public int getRowCount()
	{
		if ( mBizDataset == null)
		{
			return 0;
		}
		return mBizDataset.getRowCount();
	}
	
	
	/**
	 * 游标下移
	 * @return true 不到队尾
	 */
	public boolean nextRow()
	{
		// Moves only when another row exists. A typical loop calls beforeFirst, then nextRow until
		// it returns false.
		if ( mBizDataset != null )
		  if (mBizDataset.hasNext())
		  {
		    mBizDataset.next();
			return true;
		  }
		
		return false;
	}

	public byte[] pack() 
	{
		// Re-encodes the dataset in the same UTF8 charset that unpack decodes with; stored raw
		// bytes play no part.
		IPack pack = PackService.getPacker(2,"UTF8");
		pack.addDataset(mBizDataset);
		return pack.Pack();
	}
	

	
	/**
	 * 游标上移
	 * @return true可以上移
	 */
	public boolean previousRow()
	{
		if (mBizDataset != null)
		{
			// Steps back only from a positive index, e.g. from 2 to 1 returning true; at 0 it
			// stays and returns false.
			if (mBizDataset.getIndex() > 0)
			{
				mBizDataset.setIndex(mBizDataset.getIndex()-1);
				return true;
			}
		}
		return false;
	}


	/**
	 * 设置游标
	 * @param index
	 */
	public void setIndex(int index) 
	{
        if (mBizDataset != null)
        {
        	mBizDataset.setIndex(index);
        }
	}
	
	public void setInfoByParam(String colName,String value)
	{
		if (mBizDataset != null)
		{
			mBizDataset.insertString(colName, value);
		}
	}

	public boolean unpack(byte[] rawContent) {
		if(rawContent == null)
			return false;
		IPack pack = PackService.getPacker(rawContent,"UTF8");
		if(pack != null && pack.getDatasetCount()>0){
			// Only the first dataset is kept; the cast throws if the packer yields another dataset
			// type.
			mBizDataset=(CommonDataset) pack.getDataset(0);
			// Logging of each decoded packet is switched on or off by DtkConfig.
			if (DtkConfig.getInstance().getLogPacketJug())
				HSLog.d("DTK------", Tool.tablePacketToString("response",this,false));
			return true;
		}else{
			// When no packer or no dataset results, a fresh empty dataset replaces the old one, so
			// later reads see empty data rather than null.
			mBizDataset=DatasetService.getDefaultInstance().getDataset();
			return false;
		}
	}
}
