/*
 * Immutable event carrying the position and page name of a main page selection; the constructor
 * sets both, getters only read.
 */
package com.huawei.smarthome.service.base.event;

/**
 * 类说明：主页面选择事件
 */
public class EventMainPageSelect
{
    private int position;
    private String page;

    public EventMainPageSelect(int position, String page)
    {
        this.position = position;
        this.page = page;
    }

    public int getPosition()
    {
        return position;
    }

    public String getPage()
    {
        return page;
    }
}
