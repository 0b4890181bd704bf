/*
 * A per-app IStorageService that checks its arguments and then forwards each call to a storage
 * operator for the requested type. Operators are created on first use by reflection, from the
 * class that Activator's storage factory has registered for that type. They are cached in a static
 * map keyed by app and then by type, so every adapter for the same app shares them. A null
 * argument throws MsgException 20009, and a missing factory or failed creation throws 20006.
 */
package com.huawei.smarthome.proxy.storage;

import com.huawei.smarthome.api.exception.MsgException;
import com.huawei.smarthome.api.storage.IStorageService;
import com.huawei.smarthome.api.storage.ITaskInfo;
import com.huawei.smarthome.api.storage.StorageObject;
import com.huawei.smarthome.api.storage.StorageType;
import com.huawei.smarthome.api.storage.factory.AbstractStorageOperator;
import com.huawei.smarthome.proxy.impl.Activator;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorageServiceAdapter implements IStorageService
{

	private static final LogService logger = LogServiceFactory
			.getLogService(StorageServiceAdapter.class);

	private String app;
	
	/**
	 * Static and shared by all adapter instances; a plain HashMap with no synchronization.
	 */
	private static final Map<String,Map<StorageType,AbstractStorageOperator>> operators = new HashMap<>();
	
	public StorageServiceAdapter(String app)
	{
		this.app = app;
	}
	
	private   AbstractStorageOperator getStorageService(StorageType type) throws MsgException
	{
		// The first request for an app creates its empty per-type map.
		if(!operators.containsKey(app))
		{
			Map<StorageType,AbstractStorageOperator> map = new HashMap<>();
			operators.put(app, map);
		}
		
		Map<StorageType,AbstractStorageOperator> map = operators.get(app);
		// On a cache miss the operator is created and stored, so later calls for the same app and
		// type reuse it.
		if(!map.containsKey(type))
		{
			AbstractStorageOperator oprator = createStorageOperator(app, type);
			if(oprator != null)
			{
				map.put(type, oprator);
				return oprator;
			}
			else
			{
				return null;
			}
			
		}
		else
		{
			return map.get(type);
		}
	}
	
	private AbstractStorageOperator createStorageOperator(String app, StorageType type) throws MsgException
	{
		if( Activator.getStorageFactory() != null)
		{
			try
			{
				// For an unregistered type clazz is null, so getConstructor throws
				// NullPointerException. The catch below logs it and control falls through to the
				// 20006 exception.
				Class<? extends AbstractStorageOperator> clazz = Activator.getStorageFactory().getStorageOperator(type);		
				// An operator class must have a public (String, String) constructor; it receives
				// the app name and the root directory from getRootByApp.
				Constructor<? extends AbstractStorageOperator> constructor =  clazz.getConstructor(String.class,String.class);
				return constructor.newInstance(app,getRootByApp(app));
			}
			catch (Exception e)
			{
				logger.e("Can not instance StorageOperator,type:{}", type);
			}
		
		}
			
		// Reached when there is no storage factory or when any step of creating the operator
		// failed.
		throw new MsgException(20006, "NOT_EXIST_STORAGE_IMPLEMENTS");
	}
	


	@Override
	public List<StorageObject> listObject(StorageType type, String path)
			throws MsgException
	{
		if (type == null || path == null)
		{
			logger.e(" param is null");
			throw new MsgException(20009, "PARAMETER_INVALIDATE");
		}

		return getStorageService(type).listObject(path);
	}
	

	@Override
	public ITaskInfo putObject(StorageType type, String path,
			StorageObject srcObj) throws MsgException
	{
		if (type == null || path == null || srcObj == null)
		{
			logger.e(" param is null");
			throw new MsgException(20009, "PARAMETER_INVALIDATE");
		}

		// Uploads also require the source object's name and type to be set.
		if (srcObj.getName() == null || srcObj.getType() == null)
		{
			logger.e(" srcObj name or type is error.");
			throw new MsgException(20009, "PARAMETER_INVALIDATE");

		}

		return getStorageService(type).putObject(path, srcObj);
	}

	@Override
	public StorageObject getObject(StorageType type, String path)
			throws MsgException
	{
		if (type == null || path == null)
		{
			logger.e(" param is null");
			throw new MsgException(20009, "PARAMETER_INVALIDATE");
		}
		try
		{
			StorageObject object = getStorageService(type).getObject(path);
			logger.e("Return storage Object={}", object);
			return object;
		}
		catch(Throwable e)
		{
			logger.e("Return storage error");
			// The caught error is rethrown unchanged after logging.
			throw e;
		}
	}

	@Override
	public void deleteObject(StorageType type, String path) throws MsgException
	{
		if (type == null || path == null)
		{
			logger.e(" param is null");
			throw new MsgException(20009, "PARAMETER_INVALIDATE");
		}

		getStorageService(type).deleteObject(path);
	}
	
	@Override
	public void moveObject(StorageType type, String srcPath, String destPath) throws MsgException
	{
		if (type == null || srcPath == null || destPath ==null)
		{
			logger.e(" param is null");
			throw new MsgException(20009, "PARAMETER_INVALIDATE");
		}

		getStorageService(type).moveObject(srcPath,destPath);
	}
		
	/**
	 * Example: app "songshu2" gives the root "PhotoFrame", while "album" gives "album". A null app
	 * makes contains throw; inside createStorageOperator that ends as error 20006.
	 */
	public String getRootByApp(String app)
	{
		//多实例照片墙，名称含 songshu 的实例共用 PhotoFrame 目录
		if(app.contains("songshu"))
		{
			return  "PhotoFrame";
		}
		else
		{
			return app;
		}
	}
	
}
