package repository;

/**
 * The app-detail source the detail page reads; its rows come through the database's detail view,
 * so it holds no state of its own.
 */
public final class AppRepository {
    public static final AppRepository INSTANCE = new AppRepository();

    private AppRepository() {
    }
}
