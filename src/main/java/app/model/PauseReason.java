package app.model;

/**
 * Why a task was removed (1xx/20x) or paused; the code is the system's status value
 * (PackageReceiver) and is sent to the phone. DownloadLinkHandler maps the ordinals 11-17 to texts.
 */
public enum PauseReason {
    UNKNOWN(0),
    DELETE_BY_USER(101),
    DELETE_TASK_NOT_FOUNT(102),
    DELETE_RES_NOT_FOUNT(103),
    DELETE_SERVER_ERROR(104),
    DELETE_INSTALL_SUCCESS(201),
    DELETE_INSTALL_FAIL(202),
    DELETE_INSTALL_CONFLICT(203),
    DELETE_INSTALL_INVALID(204),
    DELETE_INSTALL_INCOMPATIBLE(205),
    DELETE_INSTALL_DOWNGRADE(206),
    PAUSE_NO_NETWORK(105),
    PAUSE_NO_STORAGE(106),
    PAUSE_CALLBACK_NOT_FOUNT(107),
    PAUSE_OTHER(108),
    PAUSE_SCHOOL_MODE(110),
    INSTALL_NOT_STORAGE(207),
    INSTALL_SERVICE_UNAVAILABLE(208);

    public final int code;

    PauseReason(int code) {
        this.code = code;
    }
}
