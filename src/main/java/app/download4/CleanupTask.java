/*
 * Cancels one BlockOutput. Under the output's monitor it marks the output canceled and records its
 * required blocks as closed. It then waits for a still-running sync while holding the file
 * strategy's per-path count. Finally it closes every required block and reports the task's end
 * with DownloadCause.CANCELED. Any throwable is rethrown unchecked from run().
 */
package app.download4;

import java.io.IOException;
import java.util.List;

import cause.DownloadCause;

import engine.DownloadCenter;

public class CleanupTask implements Runnable {

    public final BlockOutput download;


    public CleanupTask(BlockOutput download) {
        this.download = download;
    }

    @Override
    public void run() {
        try {
            BlockOutput output = this.download;
            DownloadCause cause = DownloadCause.CANCELED;
            synchronized (output) {
                List<Integer> blocks = output.requiredBlocks;
                // A null block list or an already canceled output skips everything, so running the
                // task twice cancels and reports only once.
                if (blocks != null && !output.canceled) {
                    output.canceled = true;
                    output.closedBlocks.addAll(blocks);
                    try {
                        // Sync once more only while unsynced data remains and a sync is still running
                        if (output.unsyncedLength.get() > 0L
                                && output.syncFuture != null && !output.syncFuture.isDone()) {
                            // Fills path from the task's file when it is unset, so the acquire and
                            // release below use the same key.
                            if (output.path == null && output.task.getFile() != null) {
                                output.path = output.task.getFile().getAbsolutePath();
                            }
                            DownloadCenter.getInstance().fileStrategy.fileLock.acquire(output.path);
                            // The finally releases the path count even if the wait throws.
                            try {
                                output.waitForSync(true, -1);
                            } finally {
                                DownloadCenter.getInstance().fileStrategy.fileLock.release(output.path);
                            }
                        }
                    } finally {
                        // Runs even when the sync step throws, and a failure closing one block
                        // does not stop the remaining blocks or the end callback.
                        for (Integer block : output.requiredBlocks) {
                            try {
                                output.closeBlock(block);
                            } catch (IOException e) {
                                int taskId = output.task.id;
                                e.toString();
                            }
                        }
                        output.callback.onTaskEnd(output.task.id, cause, null);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The generic cast is unchecked, so the original throwable is thrown unchanged; the return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
