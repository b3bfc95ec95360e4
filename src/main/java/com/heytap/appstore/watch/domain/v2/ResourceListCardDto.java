/*
 * Card with a title, a description and a list of ResourceDto entries, each exposed by a getter; as
 * a CardDto subclass it can sit in a ViewLayerDto's card list.
 */
package com.heytap.appstore.watch.domain.v2;

import com.heytap.appstore.watch.domain.ResourceDto;

import java.util.List;

import io.protostuff.Tag;

public class ResourceListCardDto extends CardDto {
    @Tag(101)
    private String title;
    @Tag(102)
    private String desc;
    @Tag(103)
    private List<ResourceDto> resources;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<ResourceDto> getResources() {
        return resources;
    }
}
