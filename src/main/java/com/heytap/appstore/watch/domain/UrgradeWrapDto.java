/*
 * Upgrade reply holding a list of UpgradeDto entries under tag 1.
 */
package com.heytap.appstore.watch.domain;

import java.util.List;

import io.protostuff.Tag;

/**
 * 应用升级信息
 */
public class UrgradeWrapDto {
    @Tag(1)
    private List<UpgradeDto> upgrades;

    /**
     * Returns the stored list itself, which is null when none was set.
     */
    public List<UpgradeDto> getUpgrades() {
        return upgrades;
    }
}
