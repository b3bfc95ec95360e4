/*
 * Seven install outcome codes; declaration order fixes each ordinal.
 */
package app.install;

/**
 * 安装结果码
 */
public enum InstallResult {
    UNKNOWN, RESOURCE_UNAVAILABLE, SERVICE_UNAVAILABLE,
    DOWNLOAD_INFO_UNAVAILABLE,MD5_NOT_MATCH, INSTALL_SUCCESS, INSTALL_ERROR;
}
