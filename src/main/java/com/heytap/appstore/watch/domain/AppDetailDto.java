/*
 * Holds one app's detail reply in two protostuff-tagged parts: base resource data under tag 1 and
 * developer data under tag 2. Both are read through getters.
 */
package com.heytap.appstore.watch.domain;

import java.io.Serializable;

import io.protostuff.Tag;

/**
 * 应用详情
 */
public class AppDetailDto implements Serializable {
    @Tag(1)
    private BaseDetailDto base;
    @Tag(2)
    private DeveloperDto developer;

    public BaseDetailDto getBase() {
        return base;
    }

    public DeveloperDto getDeveloper() {
        return developer;
    }
}
