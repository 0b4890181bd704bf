/*
 * An empty Serializable bean whose only member is its serialVersionUID.
 */
package com.huawei.smarthome.service.base.bean;

import java.io.Serializable;

/**
 * A page of a paged cloud answer; the service reads none of its fields.
 */
public class PageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
