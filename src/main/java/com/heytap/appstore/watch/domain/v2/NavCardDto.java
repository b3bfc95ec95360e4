/*
 * Card holding two banner lists, banners and items, of which only banners has a getter.
 */
package com.heytap.appstore.watch.domain.v2;

import java.util.List;

import io.protostuff.Tag;

public class NavCardDto extends CardDto {
    @Tag(101)
    private List<BannerDto> banners;
    @Tag(102)
    private List<BannerDto> items;

    public List<BannerDto> getBanners() {
        return banners;
    }
}
