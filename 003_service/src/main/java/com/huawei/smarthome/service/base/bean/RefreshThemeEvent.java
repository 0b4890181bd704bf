package com.huawei.smarthome.service.base.bean;

public class RefreshThemeEvent {}
