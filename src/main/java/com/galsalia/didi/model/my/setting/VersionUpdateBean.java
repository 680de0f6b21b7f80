/*
 * Read-only holder for the latest-version reply; only the nested result with version code and
 * download URL is exposed.
 */
package com.galsalia.didi.model.my.setting;

/**
 * 服务器上的最新版本（api/Updatecode/index）
 */
public class VersionUpdateBean {

    private String code;
    private String description;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * versioncode : 最新版本号（整数字符串）
         * downloadurl : 安装包下载地址
         */
        private String versioncode;
        private String downloadurl;

        public String getVersioncode() {
            return versioncode;
        }

        public String getDownloadurl() {
            return downloadurl;
        }
    }
}
