package app.data.dao;

import app.download.LocalizedText;

/**
 * Stores localized text and loads image or icon bytes by URL.
 */
public interface ImageStore {

    void store(LocalizedText localizedText);

    s5.f_2<byte[]> loadImage(String url);

    s5.f_2<byte[]> loadIcon(String url);

}
