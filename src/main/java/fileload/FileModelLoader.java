package fileload;

import java.io.File;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

/**
 * Decodes a {@link File} source into a resource that holds the file itself.
 */
public class FileModelLoader implements ResourceDecoder {
  /**
   * Casts the model to File, so any other model type throws ClassCastException. Width, height and
   * options are not used.
   */
  @Override
  public Resource decode(Object model, int width, int height, Options options) {
    File file = (File) model;
    return new FileDataFetcher(file);
  }

  @Override
  public boolean handles(Object model, Options options) {
    // Accepts every model, so the cast in decode is the only type check.
    return true;
  }
}
