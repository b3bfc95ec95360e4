/*
 * Implements the download library's breakpoint store. It serves every read from a
 * BreakpointStoreOnCache and mirrors each change into the database tables for breakpoints, blocks,
 * dirty ids and response file names. The constructor rebuilds the cache from those tables, so
 * downloads can resume after a restart. Changes go to the cache and are then written by save,
 * which replaces one breakpoint's row and blocks in a single transaction, while block progress and
 * dirty marks are written row by row.
 */
package store

import android.util.SparseArray
import com.heytap.wearable.market.data.db.AppStoreDatabase
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointStoreOnCache
import com.liulishuo.okdownload.core.breakpoint.DownloadStore
import com.liulishuo.okdownload.core.cause.EndCause
import entity.BreakPoint
import entity.BreakPointBlock
import entity.BreakPointDirty
import entity.BreakPointFile
import java.io.File

/**
 * The download engine's breakpoints, kept in the BreakPoint tables so that a download continues
 * where it stopped, also after a restart. Reads are served from memory.
 */
class SqlStore(private val database: AppStoreDatabase) : DownloadStore {
    private val cache: BreakpointStoreOnCache

    init {
        val infos = SparseArray<BreakpointInfo>()
        for (row in database.breakPointDao.getAll()) {
            // onlyParentPath is what save writes when the file name is null, so passing null here
            // restores an info whose name is still unknown.
            val info = BreakpointInfo(row.id, row.url, File(row.parentPath), if (row.onlyParentPath) null else row.fileName)
            info.etag = row.etag
            info.isChunked = row.chunked
            infos.put(row.id, info)
        }
        // Sorted by blockIndex because blocks are appended in order, so list position i matches
        // block i again; the stored contentOffset is the block's current offset, and a block whose
        // breakpoint row is missing is dropped.
        for (block in database.blockDao.getAll().sortedBy { it.blockIndex }) {
            infos.get(block.hostId)?.addBlock(BlockInfo(block.startOffset, block.contentLength, block.contentOffset))
        }
        val dirty = database.dirtyDao.getAll().map { it.id }.toMutableList()
        val fileNames = HashMap<String, String>()
        for (file in database.fileDao.getAll()) {
            fileNames[file.url] = file.fileName
        }
        cache = BreakpointStoreOnCache(infos, dirty, fileNames)
    }

    private fun save(info: BreakpointInfo) {
        // Deleting and inserting inside one transaction keeps the stored blocks from mixing old
        // and new rows if the write stops halfway.
        database.runInTransaction(Runnable {
            database.breakPointDao.deleteById(info.id)
            database.blockDao.deleteById(info.id)
            // A breakpoint without a file stores an empty parent path.
            database.breakPointDao.insert(BreakPoint(info.id, info.url, info.etag, info.file?.parent ?: "",
                    info.filename, info.filename == null, info.isChunked))
            for (i in 0 until info.blockCount) {
                val block = info.getBlock(i)
                database.blockDao.insert(BreakPointBlock(info.id, i, block.startOffset, block.contentLength, block.currentOffset))
            }
        })
    }

    override fun get(id: Int): BreakpointInfo? = cache.get(id)

    override fun createAndInsert(task: DownloadTask): BreakpointInfo {
        // The cache assigns the id, and saving right away lets the new breakpoint survive a
        // restart.
        val info = cache.createAndInsert(task)
        save(info)
        return info
    }

    override fun findOrCreateId(task: DownloadTask): Int = cache.findOrCreateId(task)

    override fun update(info: BreakpointInfo): Boolean {
        val updated = cache.update(info)
        save(info)
        val fileName = info.filename
        // Stores the url's file name only when the library took it from the response rather than
        // from the task, which matches what getResponseFilename later serves from the cache.
        if (!info.filenameHolder.isFilenameProvidedByConstruct && fileName != null) {
            database.fileDao.insert(BreakPointFile(info.url, fileName))
        }
        return updated
    }

    override fun remove(id: Int) {
        // Deletes the breakpoint and block rows only; dirty and file-name rows stay.
        cache.remove(id)
        database.runInTransaction(Runnable {
            database.breakPointDao.deleteById(id)
            database.blockDao.deleteById(id)
        })
    }

    override fun getResponseFilename(url: String): String? = cache.getResponseFilename(url)

    override fun findAnotherInfoFromCompare(task: DownloadTask, ignored: BreakpointInfo): BreakpointInfo? =
            cache.findAnotherInfoFromCompare(task, ignored)

    /**
     * False tells the library that these breakpoints outlive the process.
     */
    override fun isOnlyMemoryCache(): Boolean = false

    override fun isFileDirty(id: Int): Boolean = cache.isFileDirty(id)

    override fun onSyncToFilesystemSuccess(info: BreakpointInfo, blockIndex: Int, increaseLength: Long) {
        cache.onSyncToFilesystemSuccess(info, blockIndex, increaseLength)
        // Writes only this block's row, with its offset after increaseLength was synced, rather
        // than the whole breakpoint.
        val block = info.getBlock(blockIndex)
        database.blockDao.insert(BreakPointBlock(info.id, blockIndex, block.startOffset, block.contentLength, block.currentOffset))
    }

    override fun onTaskStart(id: Int) = cache.onTaskStart(id)

    override fun onTaskEnd(id: Int, cause: EndCause, realCause: Exception?) {
        cache.onTaskEnd(id, cause, realCause)
        // A completed download needs no breakpoint, so its rows are removed; other end causes keep
        // them so the download can continue.
        if (cause == EndCause.COMPLETED) {
            remove(id)
        }
    }

    override fun getAfterCompleted(id: Int): BreakpointInfo? = null

    override fun markFileDirty(id: Int): Boolean {
        // The dirty id is written to the database before the cache changes; markFileClear follows
        // the same order.
        database.dirtyDao.insert(BreakPointDirty(id))
        return cache.markFileDirty(id)
    }

    override fun markFileClear(id: Int): Boolean {
        database.dirtyDao.deleteById(id)
        return cache.markFileClear(id)
    }
}
