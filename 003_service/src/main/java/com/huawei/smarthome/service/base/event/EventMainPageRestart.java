/*
 * Immutable event carrying the position and page name of a main page selected again; only the
 * constructor sets them.
 */
package com.huawei.smarthome.service.base.event;

/**
 * 类说明：主页面重新选择事件
 */
public class EventMainPageRestart
{
    private int position;
    private String page;

    public EventMainPageRestart(int position, String page)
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
