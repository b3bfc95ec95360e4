/*
 * Names one package and its current version code for an upgrade check. It is filled only through
 * setters.
 */
package com.heytap.appstore.watch.domain;

import io.protostuff.Tag;

/**
 * 升级请求项
 */
public class UpgradeReq {
    @Tag(1)
    private String pkgName; // 包名
    /**
     * The version code travels as text here, such as "1020", while ResourceDto keeps it as a long.
     */
    @Tag(2)
    private String vercode; // 当前版本号

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setVercode(String vercode) {
        this.vercode = vercode;
    }
}
