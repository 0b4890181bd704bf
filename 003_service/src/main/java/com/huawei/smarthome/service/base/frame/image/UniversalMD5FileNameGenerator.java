/*
 * Produces cache file names for image URIs and lets registered listeners override the inherited
 * MD5-based name. generate asks listeners in registration order, and the first whose
 * interceptGenerate returns true supplies the name. If no listener claims the URI, the superclass
 * name is used. generate, add and remove all share one copy-on-write list, in which each tag
 * appears only once.
 */
package com.huawei.smarthome.service.base.frame.image;

import android.text.TextUtils;

import com.huawei.smarthome.service.base.utils.LogUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UniversalMD5FileNameGenerator extends Md5FileNameGenerator {
    private static final String TAG = "UniversalMD5FileNameGenerator";

    /**
     * Registration order decides which listener wins when several would claim the same URI.
     */
    private List<FileNameGeneratorListener> mListeners = new CopyOnWriteArrayList<FileNameGeneratorListener>();

    @Override
    public String generate(String imageUri) {
        // Iterates over a snapshot of the copy-on-write list, so registering or removing a listener
        // while a name is being generated does not disturb the iteration.
        for (FileNameGeneratorListener listener : mListeners) {
            if (listener.interceptGenerate(imageUri)) {
                return listener.generate(imageUri);
            }
        }
        return super.generate(imageUri);
    }

    /**
     * Skips all listeners and returns the plain inherited name, so a listener can fall back to the
     * default without re-entering generate.
     */
    public String superGenerate(String imageUri) {
        return super.generate(imageUri);
    }

    public synchronized void addMD5FileNameGeneratorListener(FileNameGeneratorListener listener) {
        if (null == listener || TextUtils.isEmpty(listener.getTag())) {
            LogUtil.d(TAG, "FileNameGeneratorListener and FileNameGeneratorListener's tag can not be NULL");
            return;
        }

        for (FileNameGeneratorListener fileNameGeneratorListener : mListeners) {
            // Rejects the same instance or another listener with an equal tag, so the first one
            // registered under a tag keeps it.
            if (listener == fileNameGeneratorListener
                    || listener.getTag().equals(fileNameGeneratorListener.getTag())) {
                return;
            }
        }

        mListeners.add(listener);
    }

    public void removeMD5FileNameGeneratorListener(FileNameGeneratorListener listener) {
        mListeners.remove(listener);
    }
}
