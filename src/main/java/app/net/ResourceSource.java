/*
 * Describes a request to a resource, with a method and headers, and the Response it yields: a
 * status code, a status message, headers and a body stream. SourceFactory opens a source for a
 * package name and may throw IOException.
 */
package app.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface ResourceSource {
  public interface Response {
    Map<String, List<String>> headers();

    InputStream openStream();

    String statusMessage();

    int statusCode();

    String header(String header);
  }

  void close();

  boolean setRequestMethod(String method);

  void putHeader(String header, String value);

  Response openResponse();

  Map<String, List<String>> requestHeaders();

  public interface SourceFactory {
    ResourceSource open(String packageName) throws IOException;
  }
}
