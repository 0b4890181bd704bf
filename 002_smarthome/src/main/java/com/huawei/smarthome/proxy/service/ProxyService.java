/*
 * Interface through which other components reach the hub's devices: they can send an event notice,
 * look up a device's management service or the device itself, list all devices, set the
 * network-join switch, and look up an IP address for a MAC address.
 */
package com.huawei.smarthome.proxy.service;

import com.huawei.smarthome.proxy.device.Device;

import java.util.List;

import org.osgi.framework.BundleContext;

/**
 * 硬件插件中心Service接口，为与其他服务接口，如设备管理接口、事件服务接口等
 * 
 * 
 */
public interface ProxyService {

	/**
	 * 
	 * 主要功能：发通知消息
	 * 
	 */
	public int notifyEvent(BundleContext context, String event, String param);

	/**
	 * 
	 * 主要功能：获取指定的设备服务
	 * 
	 */
	public DeviceManageService getDeviceService(String deviceId);

	/**
	 * 
	 * 主要功能：获取指定的设备，若更新设备，建议先调用getDeviceService后，再调用本函数
	 * 
	 */
	public Device getDevice(String deviceId);

	/**
	 * 
	 * 主要功能：获取所有设备
	 * 
	 */
	public List<Device> getAllDevice();

	
	public void setJoinNetworkSwitch(boolean switchOnOff);
	
	public String getIPAddressByMac(String macaddr);
}
