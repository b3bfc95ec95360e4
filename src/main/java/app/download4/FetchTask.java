/*
 * Runs the output's sync on whichever thread executes this task, storing any IOException in the
 * output's syncException instead of letting it escape run().
 */
package app.download4;

import java.io.IOException;

public class FetchTask implements Runnable {

    public final BlockOutput download;

    public FetchTask(BlockOutput download) {
        this.download = download;
    }

    @Override
    public void run() {
        try {
            download.runSync();
        } catch (IOException e) {
            download.syncException = e;
            int taskId = download.task.id;
            e.toString();
        }
    }
}
