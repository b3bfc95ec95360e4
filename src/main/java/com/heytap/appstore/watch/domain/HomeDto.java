package com.heytap.appstore.watch.domain;

import com.heytap.cdo.common.domain.dto.config.BannerDto;

import java.util.List;

import proto.Tag;

/**
 * 首页
 */
public class HomeDto {
    /**
     * Tags 1 and 2 are local to this class, which extends nothing.
     */
    @Tag(1)
    private List<ResourceDto> apps;// 应用列表
    @Tag(2)
    private List<BannerDto> banners;// banner

}
