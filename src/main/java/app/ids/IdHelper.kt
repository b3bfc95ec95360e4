/*
 * Resolves the device's AUID through one of two id-service paths, and also holds unrelated helpers
 * for buffers, wake locks, views, ranges, continuations and grids. initIdentifiers must run first:
 * it probes installed packages and sets the flags that getAuid, initStdId, isStdIdAvailable and
 * isStdIdSupported read. getAuid serves the value from a cache under a lock. On a miss it fetches
 * the value from the chosen client, stores a record with an expiry, refreshes the other ids, then
 * releases or unbinds the client. The remaining helpers share no state with this flow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ids

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.context.ContextIdHelper
import app.data.AppDataHelper
import app.data.IdProvider
import report.ErrorCodes
import app.grid.BitGrid
import app.http.common.ClientHolder
import app.id.IdManager
import app.id.IdRecord
import app.id.IdStorage
import app.id.PrimaryIdClient
import app.id.ServiceConnectionManager
import app.lifecycle.AppGlobals
import app.log.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.jvm.internal.ContinuationImpl
import loader.error.BufferPool
import loader.error.PooledBuffer
import kotlin.ranges.IntProgression
import kotlin.ranges.IntRange
import java.io.Closeable
import java.lang.reflect.Constructor
import java.util.Collections
import sun.reflect.ReflectionFactory

object IdHelper {
    private const val TAG = "StdIDHelper"

    /**
     * These three flags are set by initIdentifiers. stdIdAvailable records whether the first
     * package passed its checks, initialized records that probing has run, and useStdIdService
     * selects the branch that getAuid and initStdId take.
     */
    var stdIdAvailable = false
    var initialized = false
    var useStdIdService = false

    /**
     * 从缓冲池取出至少能容纳 size 字节的缓冲区，池中没有时新建一个
     */
    fun obtainBuffer(size: Int): PooledBuffer {
        // Precondition: the pool must be initialized. Everything after this check runs under
        // BufferPool.lock, so pool lookups and stats updates are not interleaved between threads.
        if (!BufferPool.isInitialized()) {
            throw RuntimeException("Bufferpool not initialised!")
        }
        synchronized(BufferPool.lock) {
            var buffer: PooledBuffer?
            if (size > BufferPool.maxPooledSize) {
                // Requests above the largest pooled size bypass the pool entirely and get a buffer
                // of exactly the requested size.
                Log.w("c", "Buffer '" + size + "' is not matching with the pool sizes! creating new...")
                buffer = PooledBuffer(ByteArray(size), size)
            } else {
                val poolSize = BufferPool.sizeClassFor(size)
                buffer = BufferPool.acquire(poolSize, size, false)
                if (buffer == null) {
                    // 最多再尝试三个更大的尺寸
                    var attempt = 1
                    var candidate = poolSize
                    while (buffer == null && attempt <= 3) {
                        // higherKey gives the next larger size class. With none, candidate becomes
                        // Int.MAX_VALUE and the bound check ends the search, as does any key below
                        // 24, above 66560 or above maxPooledSize.
                        val next = BufferPool.pool.higherKey(candidate)
                        candidate = next ?: Int.MAX_VALUE
                        if (candidate < 24 || candidate > 66560 || candidate > BufferPool.maxPooledSize) {
                            break
                        }
                        buffer = BufferPool.acquire(candidate, size, false)
                        attempt++
                    }
                    // When nothing is free even in larger classes, a new buffer is built with the
                    // full size-class capacity but records the requested size. The allocation is
                    // counted in that class's stats, which are created first if absent.
                    if (buffer == null) {
                        buffer = PooledBuffer(ByteArray(poolSize), size)
                        val stats = BufferPool.statsFor(poolSize)
                        if (stats != null) {
                            BufferPool.Stats.recordAllocation(stats)
                            return buffer
                        }
                        BufferPool.createStats(poolSize)
                        BufferPool.Stats.recordAllocation(BufferPool.statsFor(poolSize))
                        return buffer
                    }
                }
            }
            return buffer
        }
    }

    /**
     * 获取AUID，缓存中没有时从ID服务读取，并刷新其余ID
     */
    fun getAuid(context: Context): String {
        // Standard-service branch. It returns "" whenever isStdIdSupported fails, and that
        // includes any call made on the main thread.
        if (useStdIdService) {
            if (!isStdIdSupported()) {
                return ""
            }
            // Double-checked creation of the shared AppDataHelper, so concurrent first callers
            // build only one instance.
            if (AppDataHelper.instance == null) {
                synchronized(AppDataHelper::class.java) {
                    if (AppDataHelper.instance == null) {
                        AppDataHelper.instance = AppDataHelper(0)
                    }
                }
            }
            val dataHelper = AppDataHelper.instance
            val appContext = getAppContext(context)
            // Reading, fetching and updating the cache all happen under the helper's lock, so two
            // threads that both miss the cache do not both fetch and overwrite the record.
            synchronized(dataHelper) {
                val cache = dataHelper.cache as HashMap<String, IdRecord>
                var auid = IdStorage.readCached(appContext, "AUID", cache)
                if (auid == "") {
                    val idProvider = IdProvider.IdProviderHolder.instance
                    auid = idProvider.getId(appContext, "AUID")
                    // Expiry is the current time plus the AUID validity from IdStorage. When the
                    // fetched value is "", no record is built and save receives null.
                    val expiresAt = System.currentTimeMillis() + IdStorage.validityMillis("AUID")
                    var record: IdRecord? = null
                    if (auid != "") {
                        // An existing record is updated in place so every holder of it sees the
                        // new value; otherwise a new record is inserted into the cache.
                        if (cache.containsKey("AUID")) {
                            record = cache["AUID"]!!
                            record.value = auid
                            record.expiresAt = expiresAt
                        } else {
                            record = IdRecord(auid, expiresAt)
                            cache["AUID"] = record
                        }
                    }
                    IdStorage.save(appContext, record, "AUID")
                    // Only after a fresh fetch are GUID, APID, OUID and OUID_STATUS refreshed and
                    // the provider released, all inside the same lock. A cache hit skips this
                    // step.
                    dataHelper.refresh(appContext, "GUID")
                    dataHelper.refresh(appContext, "APID")
                    dataHelper.refresh(appContext, "OUID")
                    dataHelper.refresh(appContext, "OUID_STATUS")
                    idProvider.release(appContext)
                }
                return auid
            }
        }
        // Fallback branch, taken when initIdentifiers found no standard service. It follows the
        // same cache-then-fetch steps, using IdManager's cache and lock.
        if (!ContextIdHelper.isReady()) {
            return ""
        }
        val idManager = IdManager.getInstance()
        val appContext = ContextIdHelper.getAppContext(context)
        synchronized(idManager) {
            var auid = IdStorage.readCached(appContext, "AUID", idManager.cache)
            if (auid == "") {
                // The client is chosen by the flag initIdentifiers set: the primary client when
                // that package was found, otherwise the service-connection client.
                auid = if (idManager.primaryServiceAvailable) {
                    PrimaryIdClient.Holder.instance.getId(appContext, "AUID")
                } else {
                    ServiceConnectionManager.Holder.instance.getId(appContext, "AUID")
                }
                val expiresAt = System.currentTimeMillis() + IdStorage.validityMillis("AUID")
                val record: IdRecord?
                if (auid != "") {
                    if (idManager.cache.containsKey("AUID")) {
                        record = idManager.cache["AUID"]!!
                        record.value = auid
                        record.expiresAt = expiresAt
                    } else {
                        record = IdRecord(auid, expiresAt)
                        idManager.cache["AUID"] = record
                    }
                } else {
                    record = null
                }
                IdStorage.save(appContext, record, "AUID")
                idManager.refresh(appContext, "GUID")
                idManager.refresh(appContext, "APID")
                idManager.refresh(appContext, "OUID")
                idManager.refresh(appContext, "OUID_STATUS")
                // The same flag decides cleanup. The primary client is released, while the service
                // connection is unbound only while bound, and service is cleared so a later call
                // skips the unbind. An unbind failure is logged as "1010" and not rethrown.
                if (idManager.primaryServiceAvailable) {
                    PrimaryIdClient.Holder.instance.release(appContext)
                } else {
                    val connectionManager = ServiceConnectionManager.Holder.instance
                    synchronized(connectionManager) {
                        try {
                            if (connectionManager.service != null) {
                                appContext.unbindService(connectionManager.serviceConnection)
                                connectionManager.service = null
                            }
                        } catch (e: Exception) {
                            Log.e("IDHelper", "1010")
                        }
                    }
                }
            }
            return auid
        }
    }

    /**
     * 在ID服务可用时释放与它的连接
     */
    fun initStdId(context: Context) {
        if (useStdIdService) {
            context.packageName
            // Does nothing unless the selected path is usable. Depending on useStdIdService, it
            // releases either the standard provider or the primary client.
            if (isStdIdSupported()) {
                IdProvider.IdProviderHolder.instance.release(getAppContext(context))
            }
        } else {
            context.packageName
            if (ContextIdHelper.isReady()) {
                PrimaryIdClient.Holder.instance.release(ContextIdHelper.getAppContext(context))
            }
        }
    }

    /**
     * 获取应用的appName
     *
     * @param context Context
     * @return appName
     */
    fun getAppName(context: Context): String {
        var appName = "0"
        try {
            val packageManager = context.packageManager
            val appInfo =
                packageManager.getPackageInfo(context.packageName, 0).applicationInfo
            // Any failure, including a null applicationInfo reaching !!, leaves the "0" default in
            // place.
            appName = appInfo!!.loadLabel(packageManager).toString()
        } catch (e: Exception) {
            ErrorCodes.code
        }
        return appName
    }


    /**
     * 获取应用的appCode
     *
     * @param context Context
     * @return appCode
     */
    fun getAppCode(context: Context): Int {
        var appCode = 0
        try {
            val applicationInfo = context.packageManager.getApplicationInfo(
                getPackageNameOrDefault(context), PackageManager.GET_META_DATA
            )
            // Reads the "AppCode" int from the manifest meta-data. A missing key gives 0, and null
            // meta-data throws and is caught, so a result of 0 also covers failure.
            appCode = applicationInfo.metaData.getInt("AppCode")
            if (appCode == 0) {
                ErrorCodes.code
            }
        } catch (e: Exception) {
            ErrorCodes.code
        }
        return appCode
    }

    /**
     * 获取应用的版本名
     *
     * @param context Context
     * @return versionName
     */
    fun getVersionName(context: Context): String {
        var versionName = "0"
        try {
            // A null package info or a null version name returns "0" early, and so does any
            // exception.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                ?: return "0"
            versionName = packageInfo.versionName ?: return "0"
            ErrorCodes.code
            return versionName
        } catch (e: Exception) {
            ErrorCodes.code
        }
        return versionName
    }

    /**
     * 获取应用的包名
     *
     * @param context Context
     * @return packageName
     */
    fun getPackageNameOrDefault(context: Context): String {
        var packageName = "0"
        try {
            // Falls back to "0" if the package lookup throws.
            packageName =
                context.packageManager.getPackageInfo(context.packageName, 0).packageName
        } catch (e: Exception) {
            ErrorCodes.code
        }
        return packageName
    }

    fun getAppContext(context: Context?): Context? {
        if (context == null) {
            return context
        }

        // Prefers the application context, which is not tied to an activity's lifetime. It returns
        // the given context when that has none, and null for null.
        if (context.applicationContext == null) {
            return context
        }


        return context.applicationContext
    }

    fun isStdIdAvailable(): Boolean {
        // Reports whichever availability flag initIdentifiers set for the chosen path. Before
        // initialization it logs "1001" but still returns the flag's current value.
        if (useStdIdService) {
            if (!initialized) {
                Log.e(TAG, "1001")
            }
            return stdIdAvailable
        } else {
            if (!ContextIdHelper.initialized) {
                Log.e("IDHelper", "1001")
            }
            return ContextIdHelper.available
        }
    }

    fun isStdIdSupported(): Boolean {
        // The checks run in order: not initialized logs "1001", unavailable logs "1002", and a
        // call on the main looper logs "1003". Each returns false, so the standard path is used
        // only off the main thread.
        if (!initialized) {
            Log.e(TAG, "1001")
            return false
        } else if (!stdIdAvailable) {
            Log.e(TAG, "1002")
            return false
        } else {
            val mainLooper = Looper.getMainLooper()
            if (Looper.myLooper() == mainLooper) {
                Log.e(TAG, "1003")
                return false
            } else {
                return true
            }
        }
    }

    /**
     * 检查设备上可用的ID服务并记录结果，在获取ID之前调用
     */
    fun initIdentifiers(context: Context?) {
        val appContext = getAppContext(context)
        // The standard service counts as present only if a fixed package is installed with
        // versionCode at least 1 and passes IdStorage.isTrustedPackage. A missing package gives
        // false, and a null context fails on !! here.
        val stdIdInstalled = try {
            val packageInfo = appContext!!.packageManager.getPackageInfo("com.oplus.stdid", 0)
            packageInfo != null && packageInfo.versionCode >= 1 &&
                IdStorage.isTrustedPackage(appContext, "com.oplus.stdid")
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        // initialized is set only after probing, so isStdIdSupported keeps returning false until
        // this call has finished.
        stdIdAvailable = stdIdInstalled
        initialized = true
        if (stdIdInstalled) {
            useStdIdService = true
        } else {
            useStdIdService = false

            val primaryContext = ContextIdHelper.getAppContext(context)
            // The package names in this branch come from IdStorage.decode. The primary package
            // gets the same version and trust checks as the standard one.
            val primaryPackage = IdStorage.decode("Y29tLmhleXRhcC5vcGVuaWQ=")
            val primaryInstalled = try {
                val packageInfo = primaryContext.packageManager.getPackageInfo(primaryPackage, 0)
                packageInfo != null && packageInfo.versionCode >= 1 &&
                    IdStorage.isTrustedPackage(primaryContext, primaryPackage)
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }

            // ContextIdHelper and IdManager flags are written only when the standard service is
            // absent. After a run that found it, those flags keep their earlier values.
            ContextIdHelper.available = primaryInstalled
            ContextIdHelper.initialized = true
            if (primaryInstalled) {
                IdManager.getInstance().primaryServiceAvailable = true
            } else {
                IdManager.getInstance().primaryServiceAvailable = false

                // The last fallback checks only that its package exists, with no version or trust
                // check, and its result overwrites ContextIdHelper.available.
                val fallbackContext = ContextIdHelper.getAppContext(context)
                val fallbackPackage = IdStorage.decode("Y29tLmNvbG9yb3MubWNz")
                var fallbackInstalled = false
                try {
                    if (fallbackContext.packageManager.getPackageInfo(fallbackPackage, 0) != null) {
                        fallbackInstalled = true
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                }

                ContextIdHelper.available = fallbackInstalled
            }
        }
    }

    fun <T> newSerializationConstructor(type: Class<T>, constructor: Constructor<Any>): Constructor<T> {
        // ReflectionFactory builds a constructor that allocates an instance of type but runs the
        // given constructor's body, so the own constructors of type are not invoked.
        val reflectionFactory = ReflectionFactory.getReflectionFactory()
        return reflectionFactory.newConstructorForSerialization(type, constructor) as Constructor<T>
    }

    fun failure(exception: Throwable): Any {
        // Returned as Any so describeContinuation can detect a failure with an is check against
        // Result.Failure.
        return Result.Failure(exception)
    }

    @JvmStatic
    fun <T : View> findViewByIdRecursive(root: View?, id: Int): T? {
        // Only a ViewGroup is searched, and root itself is never matched. Each direct child's
        // findViewById checks that child and its descendants, the first match in child order wins,
        // and the cast to T is unchecked.
        if (root is ViewGroup) {
            for (i in 0 until root.getChildCount()) {
                val ret = root.getChildAt(i).findViewById<View>(id)
                if (ret != null) {
                    return ret as T
                }
            }
        }
        return null
    }

    @JvmStatic
    fun <T : View> findChildViewById(root: View?, id: Int): T? = findViewByIdRecursive(root, id)

    @JvmStatic
    fun acquireWakeLock(lock: PowerManager.WakeLock?, tag: String, levelAndFlags: Int, referenceCounted: Boolean): PowerManager.WakeLock =
        renewWakeLock(lock, tag, levelAndFlags, referenceCounted)

    /**
     * 写出对象的简短类名和标识哈希，形如 Name{1a2b3c
     */
    fun appendShortIdentity(o: Any?, builder: StringBuilder) {
        if (o == null) {
            builder.append("null")
        } else {
            var simpleName = o.javaClass.simpleName
            // Anonymous classes have an empty simple name. In that case the text after the last
            // dot of the full name is used, so "a.b.Outer$1" gives "Outer$1".
            if (simpleName.length <= 0) {
                simpleName = o.javaClass.name
                val lastDot = simpleName.lastIndexOf('.')
                if (lastDot > 0) {
                    simpleName = simpleName.substring(lastDot + 1)
                }
            }
            builder.append(simpleName)
            builder.append('{')
            builder.append(Integer.toHexString(System.identityHashCode(o)))
        }
    }

    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable != null) {
            // With no pending cause, a close exception propagates. With one, the close exception
            // is attached as suppressed, so the original cause is not replaced.
            if (cause == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    addSuppressed(cause, closeException)
                }
            }
        }
    }

    /**
     * 释放仍被持有的锁；没有锁时新建一个
     */
    @JvmStatic
    fun renewWakeLock(
        lock: PowerManager.WakeLock?,
        tag: String,
        levelAndFlags: Int = 1,
        referenceCounted: Boolean = true
    ): PowerManager.WakeLock {
        var wakeLock = lock
        // A passed lock that is held is released and then returned as the same object. Tag, level
        // and counting apply only when a null input leads to a new lock, and the returned lock is
        // not acquired here.
        if (wakeLock != null && wakeLock.isHeld) {
            wakeLock.release()
        }
        if (wakeLock == null) {
            val powerManager = AppGlobals.getSystemService("power") as PowerManager
            wakeLock = powerManager.newWakeLock(levelAndFlags, tag)
            wakeLock.setReferenceCounted(referenceCounted)
        }
        return wakeLock
    }

    @JvmStatic
    fun createWakeLock(
        tag: String,
        levelAndFlags: Int = 1,
        referenceCounted: Boolean = true
    ): PowerManager.WakeLock {
        // Always builds a fresh lock and does not acquire it, leaving acquire and release to the
        // caller.
        val powerManager = AppGlobals.getSystemService("power") as PowerManager
        val wakeLock = powerManager.newWakeLock(levelAndFlags, tag)
        wakeLock.setReferenceCounted(referenceCounted)
        return wakeLock
    }

    /**
     * 返回经调度器拦截后的 continuation，结果缓存在 continuation 上
     */
    fun <T> intercepted(continuation: Continuation<T>): Continuation<T> {
        var result: Continuation<*> = continuation
        val impl = continuation as? ContinuationImpl
        if (impl != null) {
            // Uses the interception already stored on the ContinuationImpl when present. Otherwise
            // it asks the context's ContinuationInterceptor, and with none the continuation itself
            // is returned. Other continuation types come back unchanged.
            val cached = impl.intercepted()
            if (cached != null) {
                result = cached
            } else {
                val interceptor = impl.context.get(ContinuationInterceptor.Key)
                result = interceptor?.interceptContinuation(impl) ?: impl
                result as Continuation<Any?>
            }
        }
        return result as Continuation<T>
    }

    fun toJsonString(o: Any?): String? {
        var jsonString: String? = null
        try {
            // Strings pass through as they are, without JSON quoting, while other values go to
            // ClientHolder.CLIENT. A serialization failure is logged and yields null.
            if (o is String) {
                jsonString = o
            } else {
                jsonString = ClientHolder.CLIENT.toJson(o)
            }
        } catch (e: Exception) {
            Logger.error("JsonUtils", "JsonUtils write Exception", e)
        }
        return jsonString
    }

    fun coerceIn(value: Int, minimumValue: Int, maximumValue: Int): Int {
        // An empty range, with the minimum above the maximum, throws. Otherwise coerceIn(15, 0,
        // 10) gives 10 and coerceIn(-3, 0, 10) gives 0.
        if (minimumValue > maximumValue) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.')
        } else {
            return if (value < minimumValue) minimumValue else (if (value > maximumValue) maximumValue else value)
        }
    }

    fun progressionOf(from: Int, to: Int): IntProgression {
        // Counts down by one from from to to, inclusive: (5, 2) gives 5, 4, 3, 2. A from value
        // below to yields an empty progression.
        return IntProgression(from, to, -1)
    }

    fun untilRange(start: Int, end: Int): IntRange {
        // end is exclusive, so untilRange(2, 5) is 2..4. With end at Int.MIN_VALUE, end - 1 would
        // overflow, so the empty range is returned instead.
        if (end <= Int.MIN_VALUE) return IntRange.EMPTY
        else return IntRange(start, end - 1)
    }

    fun stepOf(progression: IntProgression, step: Int): IntProgression {
        val isPositive = (step > 0)
        if (!isPositive) {
            throw IllegalArgumentException("Step must be positive, was: " + step + ".")
        }
        // The new step keeps the progression's direction: a descending progression given step 2
        // ends up stepping -2. Non-positive steps were rejected above.
        return IntProgression(progression.first, progression.last, if (progression.step > 0) step else -step)
    }

    @JvmStatic
    fun isMediaUri(uri: Uri?): Boolean {
        // True only for a content URI whose authority is exactly "media". A null URI gives false.
        return uri != null && "content" == uri.scheme && "media" == uri.authority
    }

    /**
     * 统计行或列中连续五个及以上相同格子的罚分
     *
     * @param flipped 为 true 时按行统计，否则按列统计
     */
    fun countRunPenalty(grid: BitGrid, flipped: Boolean): Int {
        var index: Int
        // When flipped, each row is walked, reading cells[index][sub] with the outer loop over
        // height; otherwise each column is walked. cells is therefore indexed [row][column].
        val outerCount = if (flipped) grid.height else grid.width
        val innerCount = if (flipped) grid.width else grid.height
        var penalty = 0
        val cells = grid.cells as Array<ByteArray>
        index = 0
        while (index < outerCount) {
            // runColor starts at -1, so the first cell of each line starts a new run unless that
            // cell holds -1.
            var runColor = (-1).toByte()
            var runLength = 0
            var sub = 0
            while (sub < innerCount) {
                val cell = if (flipped) cells[index][sub] else cells[sub][index]
                if (cell.toInt() == runColor.toInt()) {
                    ++runLength
                } else {
                    // A finished run of n ≥ 5 equal cells adds 3 + (n - 5), so a run of 5 adds 3
                    // and a run of 7 adds 5. Shorter runs add nothing.
                    if (runLength >= 5) {
                        runLength -= 5
                        penalty += runLength + 3
                    }

                    runLength = 1
                    runColor = cell
                }
                ++sub
            }
            // The run that reaches the end of a line is scored here, because no differing cell
            // follows to trigger the check inside the loop.
            if (runLength >= 5) {
                runLength -= 5
                penalty += 3 + runLength
            }
            ++index
        }

        return penalty
    }

    fun <T> singletonSet(element: T): Set<T> {
        // Collections.singleton gives an immutable set holding just this element.
        val set: Set<T> = Collections.singleton(element)
        return set
    }

    @JvmStatic
    fun fitsInBounds(width: Int, height: Int): Boolean {
        // Rejects Int.MIN_VALUE in either dimension and any width above 512 or height above 384.
        // Other negative values pass.
        return width != Int.MIN_VALUE && height != Int.MIN_VALUE && width <= 512 && height <= 384
    }

    fun isRangeFree(ranges: ByteArray, start: Int, end:Int):Boolean{
        // Indices are clamped to 0 until ranges.size, so an empty or inverted range counts as
        // free. Any byte equal to 1 makes the range not free.
        for (i in maxOf(start,0) until minOf(end , ranges.size)){
            if(ranges[i].toInt()== 1){
                return false
            }
        }
        return true
    }

    fun isColumnFree(grid: Array<ByteArray>, col:Int,  start: Int, end:Int):Boolean{
        // Applies the same rule down column col: rows are clamped to 0 until grid.size, and the
        // first cell equal to 1 gives false.
        for (i in maxOf(start,0) until minOf(end, grid.size)){
            if(grid[i][col].toInt()== 1){
                return false
            }
        }
        return true
    }
}
