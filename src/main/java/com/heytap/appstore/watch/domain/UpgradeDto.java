/*
 * Adds update text and a flag to ResourceDto, using tags 101 and 102 so they stay clear of the
 * inherited ones.
 */
package com.heytap.appstore.watch.domain;

import io.protostuff.Tag;

/**
 * 应用升级
 */
public class UpgradeDto extends ResourceDto {
    @Tag(101)
    private String updateDesc;
    @Tag(102)
    private int upgradeFlag;
}
