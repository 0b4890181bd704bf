/*
 * Implements storage operations on the local file system beneath a root chosen by the subclass's
 * getRootPath. Every public operation first passes its caller path through getCanonicalPath, which
 * joins root, app root path and path, normalises the slashes and rejects results that resolve
 * outside root/appRootPath with MsgException 20009. Listing, reading and deleting then act on
 * java.io.File directly. Moving is done as a copy followed by a delete. putObject writes file
 * contents on a new thread, while the TaskInfo it returns records the bytes written so far.
 */
package com.huawei.smarthome.proxy.storage.extend;

import com.huawei.smarthome.api.exception.MsgException;
import com.huawei.smarthome.api.storage.ITaskInfo;
import com.huawei.smarthome.api.storage.StorageObject;
import com.huawei.smarthome.api.storage.StorageObjectType;
import com.huawei.smarthome.api.storage.factory.AbstractStorageOperator;
import com.huawei.smarthome.proxy.log.LogService;
import com.huawei.smarthome.proxy.log.LogServiceFactory;
import com.huawei.smarthome.proxy.storage.TaskInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class StorageServiceImpl extends AbstractStorageOperator {
    private final static LogService logger = LogServiceFactory.getLogService(StorageServiceImpl.class);

    public StorageServiceImpl(String app, String appRootPath) {
        super(app, appRootPath);
    }

    /**
     * Called afresh by every getCanonicalPath, so each operation resolves against whatever root
     * the subclass picks at that moment.
     */
    public abstract String getRootPath() throws MsgException;

    /**
     * Example: root "/mnt/sda1", app root "app" and url "docs/a.txt" give
     * "/mnt/sda1/app/docs/a.txt". The url "../x" formats to "/mnt/sda1/app/../x", whose canonical
     * form lies outside "/mnt/sda1/app", so it is rejected. The formatted path is returned, not
     * the canonical one.
     */
    public String getCanonicalPath(String url) throws MsgException {
        String rootPath = getRootPath();
        String basePath = formaterPath(rootPath + "/" + getAppRootPath());
        String path = formaterPath(rootPath + "/" + getAppRootPath() + "/" + url);
        if (!isInsideDirectory(basePath, path)) {
            logger.e("url is out of app root path");
            throw new MsgException(20009, "PARAMETER_INVALIDATE");
        }
        return path;
    }

    /**
     * Both paths are canonicalised first, so "." and ".." segments are resolved before comparing.
     * The base itself counts as inside, and a failure to canonicalise counts as outside.
     */
    private static boolean isInsideDirectory(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            if (targetPath.equals(basePath)) {
                return true;
            }
            // The separator is appended so that a sibling such as "/mnt/sda1/app2" does not pass
            // as inside "/mnt/sda1/app".
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public List<StorageObject> listObject(String url) throws MsgException {
        String curl = getCanonicalPath(url);
        if (!curl.startsWith(File.separator)) {
            curl = File.separator + curl;
        }
        File file = new File(curl);
        // A missing path gives an empty list, while an existing non-directory makes listFiles
        // return null, which is passed on to the caller.
        if (file.exists()) {
            try {
                File[] filearray = file.listFiles();
                if (filearray == null) {
                    return null;
                }
                List<StorageObject> list = new ArrayList<StorageObject>();
                for (File onefile : filearray) {
                    // Only name, type and timestamp are filled, and the created timestamp is taken
                    // from the last-modified time.
                    StorageObject object = new StorageObject();
                    object.setName(onefile.getName());
                    object.setCreatedTimestamp(onefile.lastModified());
                    if (onefile.isDirectory()) {
                        object.setType(StorageObjectType.DIRECTORY);
                    } else {
                        object.setType(StorageObjectType.OTHER);
                    }
                    list.add(object);
                }
                return list;
            } catch (Exception ex) {
                logger.e("prefix ", ex);
                // Any failure while building the list gives an empty list instead of an exception.
                return new ArrayList<StorageObject>(0);
            }
        } else {
            return new ArrayList<StorageObject>(0);
        }
    }

    @Override
    public ITaskInfo putObject(String url, final StorageObject object) throws MsgException {
        if (object == null) {
            logger.e("object is null");
            throw new MsgException(20009, "PARAMETER_INVALIDATE");
        }
        final String curl = getCanonicalPath(url);
        final File file = new File(curl);
        // The target directory must already exist; it is not created here.
        if (!file.exists()) {
            logger.e("url {} path is not exist", curl);
            throw new MsgException(20002, "DIRECTORY_NOT_EXIST");
        }
        if (object.getName() != null) {
            // Called only for the exception it throws when url plus name leaves the app root; its
            // result is not used.
            getCanonicalPath(url + "/" + object.getName());
        }
        // A directory request is handled synchronously and returns null rather than a TaskInfo; if
        // the directory already exists, mkdir changes nothing.
        if (StorageObjectType.DIRECTORY == object.getType()) {// 文件夹
            File dir = new File(file, object.getName());
            dir.mkdir();
            return null;
        } else {
            // The caller gets the TaskInfo at once while the copy runs. With full 102400-byte
            // reads, a 250000-byte stream sets completeSize to 102400, then 204800, then 250000.
            final TaskInfo taskInfo = new TaskInfo(object);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Failures on this thread are only logged and never reach the caller of
                        // putObject.
                        InputStream input = object.getInput();
                        if (input == null) {
                            logger.e("object.getInput() is null");
                            return;
                        }
                        int len = -1;
                        long size = 0;
                        byte[] tmp = new byte[102400];// 保存的数据块，目前100K
                        BufferedInputStream bis = new BufferedInputStream(input);
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
                                new File(file, object.getName())));
                        while ((len = bis.read(tmp)) != -1) {
                            bos.write(tmp, 0, len);
                            size += len;
                            taskInfo.setCompleteSize(size);
                        }
                        // Output is flushed and closed before input; closing the buffered wrapper
                        // also closes the stream that the StorageObject supplied.
                        closeOutputStream(bos);
                        closeInputStream(bis);
                    } catch (Exception ex) {
                        logger.e("error when putObject(DIRECTORY), name=" + curl, ex);
                    }
                }
            });
            // The name includes the object name so that a copy thread can be identified.
            thread.setName("putObject-" + object.getName());
            // 启动线程，拷贝文件
            thread.start();
            return taskInfo;
        }
    }

    @Override
    public StorageObject getObject(String name) throws MsgException {
        if (name == null || name.isEmpty()) {
            logger.e("name is null");
            throw new MsgException(20009, "PARAMETER_INVALIDATE");
        }
        // The returned object carries an open FileInputStream for a regular file, which the caller
        // must close; directories get no input.
        name = getCanonicalPath(name);
        File file = new File(name);
        if (file.exists()) {// 文件存在则转成StorageObject
            StorageObject object = new StorageObject();
            if (file.isDirectory()) {
                object.setType(StorageObjectType.DIRECTORY);
            } else {
                object.setType(StorageObjectType.OTHER);
            }
            object.setCreatedTimestamp(file.lastModified());
            object.setName(file.getName());
            try {
                if (!file.isDirectory()) {
                    object.setInput(new FileInputStream(file));
                }
            } catch (FileNotFoundException e) {
                throw new MsgException(20003, "FILE_NOT_EXIST");
            }
            return object;
        } else {
            throw new MsgException(20003, "FILE_NOT_EXIST");
        }
    }

    @Override
    public void deleteObject(String name) throws MsgException {
        if (name == null || name.isEmpty()) {
            logger.e("name is null");
            throw new MsgException(20009, "PARAMETER_INVALIDATE");
        }
        name = getCanonicalPath(name);
        // A missing target is ignored by delete, and individual delete failures are only logged.
        delete(new File(name));
    }

    @Override
    public void moveObject(String name, String newName) throws MsgException {
        if (name == null || name.isEmpty()) {
            logger.e("name is null");
            throw new MsgException(20009, "PARAMETER_INVALIDATE");
        }
        if (newName == null || newName.isEmpty()) {
            logger.e("newName is null");
            throw new MsgException(20009, "PARAMETER_INVALIDATE");
        }
        // Both ends must map inside the app root. After a failed move, including an IOException
        // from copying, the method returns normally and the error appears only in the log.
        name = getCanonicalPath(name);
        newName = getCanonicalPath(newName);
        try {
            move(new File(name), new File(newName));
        } catch (Exception ex) {
            logger.e("ERROR when move file = " + name, ex);
        }
    }

    /**
     * 删除文件或文件夹
     */
    private void delete(File afile) {
        // Works depth first: children are removed before their directory, and the directory itself
        // is deleted only if a fresh listing shows it empty.
        if (afile == null) {
            logger.e("afile is null");
            return;
        }
        if (afile.exists()) {
            if (afile.isDirectory()) {
                File[] files = afile.listFiles();
                if (files != null) {
                    // 删除全部子文件(递归调用)
                    for (File onesub : files) {
                        delete(onesub);
                    }
                    // 空文件夹删除
                    String[] remaining = afile.list();
                    if (remaining == null || remaining.length == 0) {
                        deleteFile(afile);
                    }
                } else {
                    deleteFile(afile);
                }
            } else {
                deleteFile(afile);
            }
        }
    }

    /**
     * delete a file
     */
    private void deleteFile(File afile) {
        // File.delete reports failure only through its boolean result, so a failure is logged
        // rather than thrown.
        boolean result = afile.delete();
        if (!result) {
            logger.e("delete result is false, file is:" + afile.getAbsolutePath());
        }
    }

    private void move(File afile, File newfile) throws IOException {
        if (afile == null) {
            logger.e("afile is null");
            return;
        }
        if (newfile == null) {
            logger.e("newfile is null");
            return;
        }
        if (afile.exists()) {
            String path1 = afile.getCanonicalPath();
            String path2 = newfile.getCanonicalPath();
            // The paths are compared ignoring case, so moving "a.txt" to "A.txt" is refused as the
            // same file.
            if (path1.equalsIgnoreCase(path2)) {
                logger.e("newfile is same as old");
                return;
            }
            // A directory is moved by creating the target directory through copy, moving each
            // child into it recursively, and then deleting the source with delete. If the target
            // already exists, copy returns false and nothing is moved.
            if (afile.isDirectory()) {
                // 先建新文件夹,再复制整个文件夹内容
                if (!copy(afile, newfile)) {
                    return;
                }
                File[] files = afile.listFiles();
                if (files != null) {
                    for (File onesub : files) {
                        // Avoids a doubled separator when the canonical target already ends with
                        // one, as the root "/" does.
                        if (path2.endsWith(File.separator)) {
                            move(onesub, new File(path2 + onesub.getName()));
                        } else {
                            move(onesub, new File(path2 + File.separator + onesub.getName()));
                        }
                    }
                }
                // 复制成功之后,删除源文件夹
                delete(afile);
            } else {
                // 如果是文件，复制成功之后，删除源文件
                if (copy(afile, newfile)) {
                    delete(afile);
                }
            }
        }
    }

    /**
     * 如果相应的文件或文件夹存在,移动失败
     */
    private boolean copy(File afile, File newfile) throws IOException {
        // Refuses an existing target so that nothing is overwritten. For a directory it creates
        // only the empty directory and returns mkdir's result; a missing source gives false.
        if (afile == null) {
            logger.e("afile is null");
            return false;
        }
        if (afile.exists()) {
            if (newfile.exists()) {
                logger.e("has exists target = " + newfile.getCanonicalPath());
                return false;
            }
            if (afile.isDirectory()) {
                return newfile.mkdir();
            } else {
                BufferedInputStream bis = null;
                BufferedOutputStream bos = null;
                try {
                    bis = new BufferedInputStream(new FileInputStream(afile));
                    byte[] tmp = new byte[102400];// 保存的数据块，目前100K
                    int r = -1;
                    bos = new BufferedOutputStream(new FileOutputStream(newfile));
                    while ((r = bis.read(tmp)) != -1) {
                        bos.write(tmp, 0, r);
                    }
                    bos.flush();
                    return true;
                } catch (IOException ioe) {
                    logger.e("ERROR when copy", ioe);
                    // Rethrown after logging, and the finally block still closes both streams; a
                    // partly written target file stays on disk.
                    throw ioe;
                } finally {
                    closeOutputStream(bos);
                    closeInputStream(bis);
                }
            }
        }
        return false;
    }

    /**
     * close the opened input stream
     */
    public static void closeInputStream(InputStream in) {
        // Accepts null and only logs close errors, so it can be called from finally blocks.
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            logger.e("ERROR when close InputStream", e);
        } finally {
            in = null;
        }
    }

    /**
     * close the opened output stream
     */
    public static void closeOutputStream(OutputStream out) {
        // Flush and close are attempted separately so that a failed flush still lets close run;
        // errors from either are only logged.
        try {
            if (out != null) {
                out.flush();
            }
        } catch (IOException e) {
            logger.e("error when output.flush");
        }
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            logger.e("error when output.close");
        } finally {
            out = null;
        }
    }

    /**
     * Example: "data\\app//x/" becomes "data/app//x/", then "data/app/x/", then "data/app/x", then
     * "/data/app/x". The leading slash is stripped and then added back, so the result always
     * starts with "/".
     */
    protected String formaterPath(String path) {
        path = path.replaceAll("\\\\", "/").replaceAll("//", "/");
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        if (path.startsWith("/")) {
            path = path.substring(1, path.length());
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return path;
    }

}
