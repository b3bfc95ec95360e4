package app.network;

/**
 * Immutable status value. Code 0 is NONE, 10 SUCCESS and 20 LOADING. Code 30 shows the empty view
 * with text from payload and button text from extra.
 */
public final class StatusState {

    /** Represents a state with no specific action or display. */
    public static final StatusState NONE = new StatusState(0, null, null, null, false);
    /** Represents a successful operation state. */
    public static final StatusState SUCCESS = new StatusState(10, null, null, null, false);
    /** Represents a loading/processing state. */
    public static final StatusState LOADING = new StatusState(20, null, null, null, false);
    /** The state code identifying the type of state. */
    public final int code;

    /** Arbitrary payload data associated with the state. */
    public final Object payload;

    /** Additional arbitrary data associated with the state. */
    public final Object extra;

    /** Action to execute when the state's button is clicked. */
    public final Runnable clickAction;

    /** Whether to finish the associated host (Activity/Fragment) on action click. */
    public final boolean finishOnClick;

    public StatusState(int i, Object obj, Object obj2, Runnable runnable, boolean z) {
        this.code = i;
        this.payload = obj;
        this.extra = obj2;
        this.clickAction = runnable;
        this.finishOnClick = z;
    }
    /**
     * marker is not stored; otherwise the same as the five-argument constructor.
     */
    public StatusState(int i, Object obj, Object obj2, Runnable runnable, boolean z, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this.code = i;
        this.payload = obj;
        this.extra = obj2;
        this.clickAction = runnable;
        this.finishOnClick = z;
    }
}
