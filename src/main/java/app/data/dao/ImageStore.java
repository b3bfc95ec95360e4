/*
 * Contract for storing localized text and loading image or icon bytes as Observables.
 */
package app.data.dao;

import app.download.LocalizedText;

public interface ImageStore {

    void store(LocalizedText localizedText);

    io.reactivex.Observable<byte[]> loadImage(String url);

    io.reactivex.Observable<byte[]> loadIcon(String url);

}
