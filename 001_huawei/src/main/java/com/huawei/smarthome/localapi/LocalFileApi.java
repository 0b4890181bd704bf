package com.huawei.smarthome.localapi;

import java.io.File;

/**
 * 访问插件数据文件。<br/>
 * <b>注意：注意：以下API只能在插件内部使用，不允许DA、UI直接使用</b><br/>
 */
public final class LocalFileApi {

    // 不允许实例化
    private LocalFileApi() {
    }

    /**
     * 获取插件数据文件
     * 
     * @param filePath
     *            文件路径
     * @return 数据文件
     */
    public static File getDataFile(final String filePath) {
        return null;
    }

}
