package com.huawei.smarthome.driver.storage.exception;

/**
 * File Storage exception
 *
 */
public class FileSystemStorageException extends ActionException {

    /**
     * Both constructors ignore their arguments, so the file names and reason are not kept in the
     * message.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Construct FileSystem Storage Exception
     *
     * @param file File name
     */
    public FileSystemStorageException(String file) {
    }

    /**
     * Construct FileSystem Storage Exception
     *
     * @param file   File name
     * @param other  Other file name
     * @param reason Reason
     */
    public FileSystemStorageException(String file, String other,
                                      String reason) {
    }
}
