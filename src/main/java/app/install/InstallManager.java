/*
 * Holds the install pipeline as static singletons: loading the class creates the queue link and
 * the package install link, then the static block builds a status handler and a system install
 * link whose references are not kept. Callers hand downloaded tasks to enqueue.
 */
package app.install;

import app.download.DownloadTask;
import app.install2.InstallChain;
import app.install2.InstallQueueLink;
import app.install2.InstallStatusHandler;
import app.install2.PackageInstallLink;
import app.install2.SystemInstallLink;

/**
 *
 * 安装器管理
 *
 */
public final class InstallManager {
    public static final InstallManager NONE = null;

    public static final InstallQueueLink queue = new InstallQueueLink();

    public static final PackageInstallLink executor = new PackageInstallLink();

    static {
        new InstallStatusHandler();
        new SystemInstallLink();
    }

    /**
     * 入列开始安装
     */
    public static void enqueue(DownloadTask task) {
        // Tasks reach the queue only as a posted message, tagged with the queue's own enqueue code
        // and a zero final argument.
        queue.postMessage(queue.getEnqueueMsg(), task, 0L);
    }
}
