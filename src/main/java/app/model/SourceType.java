package app.model;

/**
 * Who started a download: the watch itself or the phone's health app (stored as 1).
 */
public enum SourceType {
    FROM_WEAR,
    FROM_HEALTH
}
