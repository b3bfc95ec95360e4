package app.download.task

/**
 * Marks the callback of a DownloadTaskListener that handles the end of a task.
 */
interface DownloadTaskHandler
