/*
 * Tracks the progress of one storage transfer. It takes the total size and start time when built,
 * recomputes the percent and rate strings on each setCompleteSize call and prints them, and
 * carries any MsgException from the transfer.
 */
package com.huawei.smarthome.proxy.storage;

import com.huawei.smarthome.api.exception.MsgException;
import com.huawei.smarthome.api.storage.ITaskInfo;
import com.huawei.smarthome.api.storage.StorageObject;

import java.text.NumberFormat;

public class TaskInfo implements ITaskInfo
{
	private long size = 0;
	private String percent = "0%";
	private String rate = "0B/s";
	private StorageObject object;
	private long startTime = 0;
	private MsgException msgException;
	
	/**
	 * object must not be null. Its size is read once and is not refreshed afterwards.
	 */
	public TaskInfo(StorageObject object)
	{
		this.size = object.getSize();
		this.object = object;
		this.startTime = System.currentTimeMillis();
	}
		
	public void setCompleteSize(long completeSize)
	{
		long thisTime = System.currentTimeMillis();
		// A zero or negative count leaves the previous percent and rate unchanged but still
		// prints.
		if (completeSize > 0)
		{
			NumberFormat format = NumberFormat.getPercentInstance();
			format.setMinimumFractionDigits(0);
			// Example: 512 done of 2048 gives "25%".
			percent = format.format((double)completeSize/size);
			
			// Elapsed time in whole seconds, raised to at least 1 so the division below never
			// divides by zero.
			long range = (thisTime - this.startTime)/1000;
			if (range == 0)
			{
				range = 1;
			}
			
			// Example: 3,145,728 bytes in 2 s is 1536 KB/s, which is shown as "1M/s". 500 bytes in
			// 3 s gives rt 0, so "500B/s" is shown using the completed byte count.
			long rt = completeSize/range/1024;
			
			if (rt == 0)
			{
				rate = completeSize + "B/s";
			}
			else if (rt < 1024)
			{
				this.rate = rt + "KB/s";
			}
			else
			{
				this.rate = rt/1024 + "M/s";
			}

		}
		
		
		System.out.println(toString());
	}	
	
	@Override
	public String getPercent()
	{
		return percent;
	}

	@Override
	public String getRate()
	{
		return rate;
	}

	@Override
	public long getSize()
	{
		return size;
	}

	@Override
	public String toString()
	{
		return "TaskInfo [size=" + size + ", percent=" + percent + ", rate="
				+ rate + "]";
	}
	
	@Override
	public StorageObject getTarget()
	{
		return object;
	}
	
	public void setMsgException(MsgException msgException)
	{
		this.msgException = msgException;
	}
	
	
	
	@Override
	public MsgException getMsgException()
	{
		return msgException;
	}
	
	
}
