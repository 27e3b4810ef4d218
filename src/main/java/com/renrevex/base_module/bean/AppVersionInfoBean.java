/*
 * Parsed response of the version check: the fields inherited from NetBaseBean plus data, which
 * describes the newer release by version code, name, forceType, notes and package path.
 */
package com.renrevex.base_module.bean;

import com.renrevex.net_library.renrevex.base.NetBaseBean;

/**
 * APP版本信息，已是最新版本时data为null
 */
public class AppVersionInfoBean extends NetBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Read-only from outside: the fields have getters but no setters, and no value is checked
     * here.
     */
    public static class DataBean {
        private int versionCode;
        private String versionName;
        /**
         * 自动检测时不弹出1；为3时弹窗不可取消
         */
        private int forceType;
        private String remark;
        //安装包下载地址
        private String path;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getForceType() {
            return forceType;
        }

        public String getRemark() {
            return remark;
        }

        public String getPath() {
            return path;
        }
    }
}
