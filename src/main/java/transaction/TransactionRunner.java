package transaction;

/**
 * Runs a body of work as one database transaction; AppStoreDatabase implements it.
 */
public interface TransactionRunner {
    void runInTransaction(Runnable body);
}
