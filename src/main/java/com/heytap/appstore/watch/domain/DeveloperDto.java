/*
 * Developer data for an app: release time, permission text and developer name under tags 1 to 3.
 * Only the name has a getter.
 */
package com.heytap.appstore.watch.domain;

import io.protostuff.Tag;

/**
 * 开发者信息
 */
public class DeveloperDto {
    @Tag(1)
    private long releaseTime;
    @Tag(2)
    private String pkgPermiss;
    @Tag(3)
    private String developer;

    public String getDeveloper() {
        return developer;
    }
}
