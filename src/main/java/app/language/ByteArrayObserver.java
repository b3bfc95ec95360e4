/*
 * Posts each item it receives, cast to byte[], to the owner's resultBytes; both branches on kind
 * do the same thing.
 */
package app.language;

import io.reactivex.functions.Consumer;

/**
 * Consumer that passes received bytes on to the view model's result data.
 */
public final class ByteArrayObserver implements Consumer {
    public final int kind;
    public final LanguageViewModel owner;

    public ByteArrayObserver(LanguageViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object data) {
        switch (kind) {
            case 0:
                // postValue works from any thread; an item that is not a byte[] throws
                // ClassCastException.
                owner.resultBytes.postValue((byte[]) data);
                return;
            default:
                owner.resultBytes.postValue((byte[]) data);
                return;
        }
    }
}
