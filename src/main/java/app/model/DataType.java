package app.model;

/**
 * Kind of cached query that a row of the Data table records. The code is what the table stores.
 */
public enum DataType {
    HOME_QUERY(1),
    TOPIC_QUERY(2),
    DETAIL_QUERY(3),
    UPGRADE_QUERY(4),
    UPGRADE_ITEM_QUERY(5),
    DOWNLOAD_QUERY(6),
    PRIVACY_QUERY(7),
    UPGRADE_DIALOG(8),
    UPGRADE_SELF_DIALOG(9);

    public final int code;

    DataType(int code) {
        this.code = code;
    }
}
