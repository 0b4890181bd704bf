/*
 * Plain mutable holder that a storage reader fills in and a writer hands over. Every field stays
 * unset (null or 0) until its setter is called, and nothing checks that type, size and stream
 * agree.
 */
package com.huawei.smarthome.api.storage;

import java.io.InputStream;

/**
 * A file or directory in a storage: its name, type, creation time, size and, for reading or
 * writing a file, its content stream.
 */
public class StorageObject {
    private String name;

    private StorageObjectType type;

    private long createdTimestamp;

    private long size;

    /**
     * Content stream for reading or writing a file; this class only stores the reference and never
     * opens, reads or closes it.
     */
    private InputStream input;

    public StorageObject() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public StorageObjectType getType() {
        return type;
    }

    public void setType(StorageObjectType type) {
        this.type = type;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    /** The size in bytes; a writer sets it so that the upload's progress can be worked out. */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public InputStream getInput() {
        return input;
    }

    public void setInput(InputStream input) {
        this.input = input;
    }

    @Override
    public String toString() {
        // Leaves the stream out, so logging an object never touches its content.
        return "StorageObject[name=" + name + ", type=" + type + ", createdTimestamp=" + createdTimestamp
                + ", size=" + size + "]";
    }
}
