/*
 * Wraps a non-null File as a Glide Resource. A null argument throws NullPointerException. get
 * returns the file, its runtime class is the resource class, it counts as size 1, and recycle
 * frees nothing.
 */
package fileload;

import java.io.File;
import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

/**
 * Resource that wraps a {@link File}.
 */
public class FileDataFetcher implements Resource {
  public final Object file;

  public FileDataFetcher(File file) {
    this.file = Objects.requireNonNull(file, "Argument must not be null");
  }

  @Override
  public void recycle() {

  }

  @Override
  public Class getResourceClass() {
    return file.getClass();
  }

  @Override
  public final Object get() {
    return file;
  }

  @Override
  public final int getSize() {
    return 1;
  }

}
