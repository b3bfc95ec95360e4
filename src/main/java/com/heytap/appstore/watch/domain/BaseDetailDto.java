package com.heytap.appstore.watch.domain;

/**
 * 应用详情基础信息
 */
public class BaseDetailDto extends ResourceDto {
}
