/*
 * Registry that maps each StorageType to the operator class that serves it. Calls with a null type
 * or class are ignored. Each type holds one class, and registering a type again replaces the
 * earlier class. The map is a plain HashMap with no synchronization.
 */
package com.huawei.smarthome.proxy.storage;

import com.huawei.smarthome.api.storage.StorageType;
import com.huawei.smarthome.api.storage.factory.AbstractStorageOperator;
import com.huawei.smarthome.api.storage.factory.IStorageFactory;

import java.util.HashMap;
import java.util.Map;

public class StorageFactory implements IStorageFactory
{	
	private Map<StorageType,Class<? extends AbstractStorageOperator>> operators = new HashMap<>();
	
	@Override
	public  void registerStorageOperator(StorageType type,Class<? extends AbstractStorageOperator> clazz)
	{
		if(type != null && clazz != null)
		{
			operators.put(type, clazz);
		}
	}

	/**
	 * Removes by type alone, ignoring clazz, so whatever class is registered for the type is
	 * dropped.
	 */
	@Override
	public  void unRegisterStorageOperator(StorageType type,Class<? extends AbstractStorageOperator> clazz)
	{
		if(type != null)
		{
			operators.remove(type);
		}
	}
	
	/**
	 * Returns null for a null type or for a type with no registered class.
	 */
	public Class<? extends AbstractStorageOperator> getStorageOperator(StorageType type)
	{
		if(type != null)
		{
			return operators.get(type);
		}
		
		return null;
	}

}
