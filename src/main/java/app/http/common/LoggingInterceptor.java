package app.http.common;

import androidx.room.m_2;
import app.log.Logger;
import i7.d0_2;
import i7.g0_2;
import i7.w_2;
import i7.y_2;
import java.util.concurrent.TimeUnit;
import l1.f_2;
import n7.g_2;

/**
 * Logs each call's request line and headers, then its status and response headers. All lines carry
 * the same sequence number so they can be paired.
 */
public final class LoggingInterceptor implements y_2 {
    public final String tag;
    public LoggingInterceptor(String str) {
        this.tag = str;
    }
    @Override
    public final g0_2 a(y_2.a_2 chain) {
        d0_2 request = ((g_2) chain).f;
        // The counter is static and atomic, so numbers stay unique across interceptors and
        // threads.
        long incrementAndGet = RequestCounter.counter.incrementAndGet();
        // Which URL form is logged depends on Logger.enabled.
        String httpUrl = Logger.enabled ? request.b.j : request.b.b();
        Logger.d(this.tag, "(" + incrementAndGet + ") >>> " + request.c_5 + " " + httpUrl);
        StringBuilder buffer = new StringBuilder();
        w_2 headers = request.d;
        buffer.append('(');
        buffer.append(incrementAndGet);
        buffer.append(')');
        buffer.append(" >>> ");
        int size = headers.size();
        // With no headers, only the "(n) >>> " prefix is logged.
        if (size > 0) {
            int i = 0;
            do {
                int next = i + 1;
                String name = headers.i(i);
                // The "id", "oak" and "sign" request headers are left out of the log.
                if (!f_2.a("id", name) && !f_2.a("oak", name) && !f_2.a("sign", name)) {
                    buffer.append(name);
                    buffer.append(':');
                    buffer.append(headers.k(i));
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
        f_2.d(requestHeaderText, "buffer.toString()");
        Logger.d(requestTag, requestHeaderText);
        long nanoTime = System.nanoTime();
        g0_2 response;
        try {
            response = ((g_2) chain).b(request);
        } catch (Exception e) {
            Logger.e(this.tag, "(" + incrementAndGet + ") <<< HTTP FAILED: " + e.getMessage());
            throw e;
        }
        // The timing covers only the rest of the chain, measured with the monotonic nanoTime. For
        // example, a 123456789 ns difference logs 123ms.
        long millis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - nanoTime);
        String statusTag = this.tag;
        int code = response.g;
        String message = response.f_3;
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
        // The buffer is cleared and reused for the response headers.
        buffer.setLength(0);
        buffer.append('(');
        buffer.append(incrementAndGet);
        buffer.append(')');
        buffer.append(" <<< ");
        w_2 headers2 = response.i;
        int size2 = headers2.size();
        // Unlike request headers, no response header is left out.
        if (size2 > 0) {
            int index = 0;
            do {
                int nextIndex = index + 1;
                buffer.append(headers2.i(index));
                buffer.append(':');
                buffer.append(headers2.k(index));
                buffer.append(',');
                buffer.append(' ');
                if (nextIndex >= size2) break;
                index = nextIndex;
            } while (true);
        }
        String responseTag = this.tag;
        String responseHeaderText = buffer.toString();
        f_2.d(responseHeaderText, "buffer.toString()");
        Logger.d(responseTag, responseHeaderText);
        return response;
    }
}
