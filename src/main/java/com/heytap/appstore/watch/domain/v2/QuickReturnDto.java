package com.heytap.appstore.watch.domain.v2;

import serialization.SerializedField;

/**
 * There are no accessors or toString, so nothing in this class reads these fields after they are
 * filled.
 */
public class QuickReturnDto {
    @SerializedField(1)
    private String id;
    @SerializedField(2)
    private String pkgName;
    @SerializedField(3)
    private String iconUrl;
    @SerializedField(4)
    private String name;
    @SerializedField(5)
    private String description;
    @SerializedField(6)
    private String rpkUrl;
    @SerializedField(7)
    private String vId;
    @SerializedField(8)
    private String vCode;
    @SerializedField(9)
    private String vName;
    @SerializedField(10)
    private String appType;
}
