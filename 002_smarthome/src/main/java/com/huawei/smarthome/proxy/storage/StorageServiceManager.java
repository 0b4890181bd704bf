/*
 * Hands out a new StorageServiceAdapter for the named app on every call. Adapters for the same app
 * still share operators through the adapter's static cache.
 */
package com.huawei.smarthome.proxy.storage;

import com.huawei.smarthome.api.storage.IStorageService;
import com.huawei.smarthome.api.storage.IStorageServiceManager;

public class StorageServiceManager implements IStorageServiceManager
{

	@Override
	public  IStorageService getStorageService(String app)
	{	
		return new StorageServiceAdapter(app);
	}

}
