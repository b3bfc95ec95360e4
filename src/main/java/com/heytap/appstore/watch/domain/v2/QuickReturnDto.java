/*
 * Ten string fields, tags 1 to 10, describing an app entry: package name, icon and rpk URLs, name,
 * description, vId, vCode, vName and app type; it declares no accessors.
 */
package com.heytap.appstore.watch.domain.v2;

import io.protostuff.Tag;

public class QuickReturnDto {
    @Tag(1)
    private String id;
    @Tag(2)
    private String pkgName;
    @Tag(3)
    private String iconUrl;
    @Tag(4)
    private String name;
    @Tag(5)
    private String description;
    @Tag(6)
    private String rpkUrl;
    @Tag(7)
    private String vId;
    @Tag(8)
    private String vCode;
    @Tag(9)
    private String vName;
    @Tag(10)
    private String appType;
}
