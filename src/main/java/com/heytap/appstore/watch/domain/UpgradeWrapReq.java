/*
 * Batches UpgradeReq entries into one request under tag 1. The caller builds the list and hands it
 * to setUpgrades.
 */
package com.heytap.appstore.watch.domain;

import java.util.List;

import io.protostuff.Tag;

/**
 * 应用升级请求
 */
public class UpgradeWrapReq {
    @Tag(1)
    private List<UpgradeReq> upgrades;


    /**
     * Keeps the caller's list by reference, so later changes to that list show up in this request.
     */
    public void setUpgrades(List<UpgradeReq> upgrades) {
        this.upgrades = upgrades;
    }

    /**
     * Relies on the list's own toString. UpgradeReq does not override toString, so each entry
     * prints as a class name and hash.
     */
    @Override
    public String toString() {
        return "UpgradeWrapReq{" +
                "upgrades=" + upgrades +
                '}';
    }
}
