/*
 * An OkHttp interceptor that logs each exchange under a fixed tag and numbers it from a global
 * counter so its lines can be matched. It logs the method and URL, then the request headers except
 * three names. After the chain returns, it logs the status, message, URL and elapsed milliseconds,
 * then all response headers. A failure from the chain is logged with its message and rethrown, so
 * callers still see it. One buffer is cleared and reused for both header lines.
 */
package app.http.common;

import androidx.room.m_2;
import app.log.Logger;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;

public final class LoggingInterceptor implements Interceptor {
    public final String tag;
    public LoggingInterceptor(String str) {
        this.tag = str;
    }
    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        // The counter is shared by every interceptor instance, so the first exchange in the
        // process is numbered (1), the next (2), and so on.
        long incrementAndGet = RequestCounter.counter.incrementAndGet();
        // The full URL is logged only when the logger is enabled. Otherwise OkHttp's redacted form
        // is used, both here and in the status line.
        String httpUrl = Logger.enabled ? request.url().toString() : request.url().redact();
        Logger.d(this.tag, "(" + incrementAndGet + ") >>> " + request.method() + " " + httpUrl);
        StringBuilder buffer = new StringBuilder();
        Headers headers = request.headers();
        buffer.append('(');
        buffer.append(incrementAndGet);
        buffer.append(')');
        buffer.append(" >>> ");
        int size = headers.size();
        // The do-while loop runs only when there is at least one header. Each kept header ends
        // with ", ", so headers a=1 and b=2 log as "(7) >>> a:1, b:2, ".
        if (size > 0) {
            int i = 0;
            do {
                int next = i + 1;
                String name = headers.name(i);
                // The "id", "oak" and "sign" request headers are left out of the log.
                if (!Intrinsics.areEqual("id", name) && !Intrinsics.areEqual("oak", name) && !Intrinsics.areEqual("sign", name)) {
                    buffer.append(name);
                    buffer.append(':');
                    buffer.append(headers.value(i));
                    buffer.append(',');
                    buffer.append(' ');
                }
                if (next >= size) {
                    break;
                }
                i = next;
            } while (true);
        }
        String requestTag = this.tag;
        String requestHeaderText = buffer.toString();
        Intrinsics.checkNotNullExpressionValue(requestHeaderText, "buffer.toString()");
        Logger.d(requestTag, requestHeaderText);
        // Timing starts after the request is logged, so the elapsed value covers only the call
        // down the chain.
        long nanoTime = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            Logger.e(this.tag, "(" + incrementAndGet + ") <<< HTTP FAILED: " + e.getMessage());
            throw e;
        }
        // nanoTime is monotonic, and the conversion to milliseconds truncates, so an exchange of
        // 1.9 ms logs as 1ms.
        long millis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - nanoTime);
        String statusTag = this.tag;
        int code = response.code();
        String message = response.message();
        StringBuilder statusLine = new StringBuilder();
        statusLine.append("(");
        statusLine.append(incrementAndGet);
        statusLine.append(") <<< ");
        statusLine.append(code);
        m_2.a(statusLine, " ", message, " ", httpUrl);
        statusLine.append(" (");
        statusLine.append(millis);
        statusLine.append("ms)");
        Logger.d(statusTag, statusLine.toString());
        // The buffer is cleared so the response header line starts empty.
        buffer.setLength(0);
        buffer.append('(');
        buffer.append(incrementAndGet);
        buffer.append(')');
        buffer.append(" <<< ");
        Headers headers2 = response.headers();
        int size2 = headers2.size();
        // Response headers are logged in full, with no names filtered out.
        if (size2 > 0) {
            int index = 0;
            do {
                int nextIndex = index + 1;
                buffer.append(headers2.name(index));
                buffer.append(':');
                buffer.append(headers2.value(index));
                buffer.append(',');
                buffer.append(' ');
                if (nextIndex >= size2) break;
                index = nextIndex;
            } while (true);
        }
        String responseTag = this.tag;
        String responseHeaderText = buffer.toString();
        Intrinsics.checkNotNullExpressionValue(responseHeaderText, "buffer.toString()");
        Logger.d(responseTag, responseHeaderText);
        return response;
    }
}
