package com.galsalia.didi.model;

/**
 * Gson model of the update check (api/Updatecode/index). Field names must match the JSON keys.
 */
public class CheckUpdateBean {

    private String code;
    private String description;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * The newest published version. versioncode is compared with the installed versionCode;
     * isForced 1 means the update cannot be skipped.
     */
    public static class ResultBean {
        private String title;
        private int versioncode;
        private int isForced;
        private String newappsize;
        private String downloadurl;
        private String releasetime;
        private String versionname;
        private String updatedesc;

        public String getTitle() {
            return title;
        }

        public int getVersioncode() {
            return versioncode;
        }

        public int getIsForced() {
            return isForced;
        }

        public String getNewappsize() {
            return newappsize;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getReleasetime() {
            return releasetime;
        }

        public String getVersionname() {
            return versionname;
        }

        public String getUpdatedesc() {
            return updatedesc;
        }
    }
}
