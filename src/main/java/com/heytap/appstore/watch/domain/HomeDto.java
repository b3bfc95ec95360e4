/*
 * Home page payload, with a list of app resources under tag 1 and banners under tag 2. Neither
 * field has an accessor here.
 */
package com.heytap.appstore.watch.domain;

import com.heytap.appstore.watch.domain.v2.BannerDto;

import java.util.List;

import io.protostuff.Tag;

/**
 * 首页
 */
public class HomeDto {
    @Tag(1)
    private List<ResourceDto> apps;// 应用列表
    @Tag(2)
    private List<BannerDto> banners;// banner

}
