package instantchain;

/**
 * The store's entry to the instant pipeline; its installs start at the EagerChain.
 */
public final class PreloadChain extends StateStore {

    @Override
    public boolean handleMessage(android.os.Message msg) {
        if (loader == null) {
            loader = getChain(EagerChain.class);
        }
        return super.handleMessage(msg);
    }
}
