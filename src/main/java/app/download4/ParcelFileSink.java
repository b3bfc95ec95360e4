/*
 * Writes bytes to a content URI opened read-write through the ContentResolver. Writes go through a
 * BufferedOutputStream over the descriptor's FileOutputStream. sync2 flushes and forces the data
 * to storage, and close shuts the buffer, the stream and the descriptor in that order. preallocate
 * can size the file in advance.
 */
package app.download4;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Writable sink backed by Android ParcelFileDescriptor
 */
public class ParcelFileSink implements WritableSink {
    public final ParcelFileDescriptor pfd;
    public final FileOutputStream stream;
    public final FileChannel channel;
    public final BufferedOutputStream buffered;

    public static class ParcelFileSinkOption implements SinkMarker {
    }

    public ParcelFileSink(final Context context, final Uri uri, final int bufferSize) throws FileNotFoundException {
        this.pfd = context.getContentResolver().openFileDescriptor(uri, "rw");
        // openFileDescriptor can return null, which becomes a FileNotFoundException naming the
        // URI.
        if (pfd != null) {
            this.stream = new FileOutputStream(pfd.getFileDescriptor());
            this.channel = stream.getChannel();
            this.buffered = new BufferedOutputStream(stream, bufferSize);
        } else {
            throw new FileNotFoundException("result of " + uri + " is null!");
        }
    }

    @Override
    public void sync2() throws IOException {
        // Flushing first moves buffered bytes into the descriptor; sync() alone would miss them.
        buffered.flush();
        pfd.getFileDescriptor().sync();
    }

    @Override
    public void writeBytes(byte[] bytes, int offset, int len) throws IOException {
        buffered.write(bytes, offset, len);

    }

    public void preallocate(long size) {
        try {
            // Reserves size bytes from offset 0. If fallocate reports ENOSYS or ENOTSUP, ftruncate
            // sets the length instead, so a size of 1048576 still yields a 1 MiB file. Any other
            // failure is ignored.
            Os.posix_fallocate(pfd.getFileDescriptor(), 0, size);

        } catch (Throwable e) {
            if (e instanceof ErrnoException) {
                ErrnoException ee = (ErrnoException)e;
                if (ee.errno == OsConstants.ENOSYS || ee.errno == OsConstants.ENOTSUP) {
                    try {
                        Os.ftruncate(pfd.getFileDescriptor(), size);
                    } catch (Throwable ee2) {
                        ee2.toString();
                    }
                }
            } else {
                e.toString();
            }
        }
    }

    @Override
    public void close() {
        try {
            // Closing the buffer first flushes its remaining bytes through the stream before the
            // descriptor closes.
            buffered.close();
            stream.close();
            pfd.close();
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
