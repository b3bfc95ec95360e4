/*
 * A RecyclerView adapter base that turns each item's type code into a presenter view holder, binds
 * items to those holders, and runs presenters that are Runnable on a background HandlerThread
 * while their views are attached. Subclasses supply the list through getItems, and the count, id,
 * view type and bind methods all read it through getItem. Attached runnable presenters are kept in
 * pendingTasks, which the lifecycle observer reposts on resume and cancels on pause; on destroy it
 * clears the set and quits the thread. Resource, Card and Module are key objects whose equality
 * uses only selected fields, and whose string forms print negative numbers as 0.
 */
package com.heytap.wearable.market.component.card

import android.os.Handler
import android.os.HandlerThread
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.card.item.BannerPresenter
import app.card.item.BaseViewHolder
import app.card.item.ImageCardPresenter
import app.card.item.ListItemPresenter
import app.card.item.RunnableCardPresenter
import app.card.item.SimpleCardPresenter
import app.card.item.TitleBarPresenter
import app.card.item.TitleSubtitlePresenter
import app.card.item.TopicCard
import app.card.item.UpgradeCard
import app.network.StatisticsActivity
import binding.BannerBinding
import binding.BannerHeaderBinding
import binding.TopicFooterBinding
import binding.TopicHeaderBinding
import binding.TopicResourceBinding
import binding.UpgradeBinding
import com.heytap.wearable.market.statistics.StatisticsInfo
import com.heytap.wearable.support.widget.HeyMainTitleBar
import java.lang.ref.WeakReference
import key.ModelKey
import model.CardModel

/**
 * 卡片适配器。
 */
abstract class CardAdapter(
    activity: StatisticsActivity,
    lifecycle: Lifecycle,
    statisticsInfo: StatisticsInfo
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * 统计信息。
     */
    protected val statisticsInfo: StatisticsInfo = statisticsInfo

    /**
     * Activity 引用。
     */
    private val activityRef = WeakReference(activity)

    /**
     * 展开状态。
     */
    private val expandedStates: MutableMap<Long, Boolean> = LinkedHashMap()

    /**
     * 处理器对象，运行在独立的 HandlerThread 上。
     */
    private val handler: Handler = HandlerThread("CardAdapter").run {
        // The thread must be started before its looper is read, because HandlerThread.getLooper
        // returns null for a thread that has not started.
        start()
        Handler(looper)
    }

    /**
     * 待处理的任务。
     */
    private val pendingTasks: HashSet<RunnableCardPresenter<out ModelKey, out CardModel>> =
        HashSet()

    /**
     * 模块1。
     */
    @JvmField val module: Module = Module(statisticsInfo)

    /**
     * 模块2，与模块1共用统计信息。
     */
    @JvmField val secondaryModule: Module = Module(module.ext)

    /**
     * This block comes after handler and pendingTasks in the class, so both are already
     * initialized when the observer is registered.
     */
    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                for (task in pendingTasks) {
                    // Each tracked presenter runs again one second after resume, the same delay
                    // used on attach.
                    handler.postDelayed(task, 1000L)
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                // The set is copied first, because the removal runs later on the handler thread
                // while the main thread may still change pendingTasks.
                val tasks = pendingTasks.toList()
                handler.post { tasks.forEach { handler.removeCallbacks(it) } }
            }

            // 移除观察者，清空任务并退出处理线程。
            override fun onDestroy(owner: LifecycleOwner) {
                // This goes through the weak activity reference, so if the activity has already
                // been collected, nothing is removed.
                this@CardAdapter.activity?.lifecycle?.removeObserver(this)
                pendingTasks.clear()
                // quitSafely still runs messages that are already due but drops delayed ones, so a
                // presenter scheduled one second ahead never runs after destroy.
                handler.looper.quitSafely()
            }
        })
    }

    /**
     * Activity，弱引用。
     */
    protected val activity: StatisticsActivity?
        get() = activityRef.get()

    /**
     * A null list counts as empty.
     */
    override fun getItemCount(): Int = getItems()?.size ?: 0

    /**
     * A null list or an out-of-range position gives id 0.
     */
    override fun getItemId(position: Int): Long = getItem(position)?.id ?: 0L

    /**
     * The code returned here is the viewType that onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int): Int = (getItem(position)?.type ?: CardType.UNKNOWN).code


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType 即 getItemViewType 返回的 code。
        return when (viewType) {
            // These literal codes must match the codes CardType gives; a type whose code is not
            // listed falls through to the else branch.
            2 -> {
                TitleBarPresenter(
                    activity,
                    statisticsInfo,
                    TitleBarPresenter.TitleBarHolder(HeyMainTitleBar(parent.context, null))
                )
            }
            20 -> {
                val binding = TopicHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleSubtitlePresenter(
                    activity,
                    statisticsInfo,
                    binding
                )
            }
            30 -> {
                val binding = BannerHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ListItemPresenter(
                    activity,
                    statisticsInfo,
                    binding
                )
            }
            10 -> {
                val binding = BannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ImageCardPresenter(
                    activity,
                    statisticsInfo,
                    binding
                )
            }
            22 -> {
                val binding = TopicFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BannerPresenter(
                    activity,
                    statisticsInfo,
                    binding
                )
            }
            40 -> {
                val binding = UpgradeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // UpgradeCard is the only presenter given the adapter-wide expandedStates map, so
                // its Long-keyed expanded flags survive when holders are recycled.
                UpgradeCard(
                    activity,
                    statisticsInfo,
                    expandedStates,
                    binding
                )
            }
            21 -> {
                val binding = TopicResourceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TopicCard(
                    activity,
                    statisticsInfo,
                    binding
                )
            }
            else -> {
                // The fallback is a presenter wrapping a bare View, so an unknown type shows as an
                // empty row instead of failing.
                SimpleCardPresenter(
                    activity,
                    statisticsInfo,
                    SimpleCardPresenter.ViewHolder(View(parent.context))
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast is unchecked, so every holder from onCreateViewHolder must be a
        // BaseViewHolder.
        @Suppress("UNCHECKED_CAST")
        val presenter = holder as BaseViewHolder<ModelKey, CardModel>
        // A missing item leaves the holder with whatever it last showed.
        val item = getItem(position) ?: return
        val clazz = item.javaClass
        // The item's runtime class must equal modelClass exactly; a subclass or another model type
        // is skipped, and the holder keeps its earlier model.
        if (clazz == presenter.modelClass) {
            presenter.model = item
            presenter.bindModel(presenter.binding, item)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val presenter = holder as BaseViewHolder<*, *>
        // Only runnable presenters are tracked. cardAdapter is set before the post, so the first
        // run, about 1000 ms after attach, can reach this adapter.
        if (presenter is RunnableCardPresenter<*, *>) {
            @Suppress("UNCHECKED_CAST")
            val cardPresenter = presenter as RunnableCardPresenter<out ModelKey, out CardModel>
            pendingTasks.add(cardPresenter)
            cardPresenter.cardAdapter = this
            handler.postDelayed(cardPresenter, 1000)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val presenter = holder as BaseViewHolder<*, *>
        if (presenter is RunnableCardPresenter<*, *>) {
            @Suppress("UNCHECKED_CAST")
            val cardPresenter = presenter as RunnableCardPresenter<out ModelKey, out CardModel>
            // This reverses onViewAttachedToWindow: the presenter stops being tracked, loses its
            // adapter link, and any run still pending is cancelled.
            pendingTasks.remove(cardPresenter)
            cardPresenter.cardAdapter = null
            handler.removeCallbacks(cardPresenter)
        }
    }

    /**
     * 获取列表数据。
     */
    protected abstract fun getItems(): MutableList<CardModel>?

    /**
     * 取出当前位置的 item。
     */
    protected open fun getItem(position: Int): CardModel? {
        // getOrNull returns null instead of throwing for a negative or too-large position.
        val items = getItems() ?: return null
        return items.getOrNull(position)
    }

    /**
     * 资源 id 唯一对象。
     */
    class Resource(resourceId: Long, state: Int) {
        /**
         * 资源 id。
         */
        @JvmField
        val resourceId: Long = resourceId

        /**
         * 资源状态。
         */
        @JvmField
        val state: Int = state

        /**
         * Equality uses both the id and the raw state, matching hashCode below.
         */
        override fun equals(obj: Any?): Boolean {
            if (this === obj) return true
            if (obj == null || javaClass != obj.javaClass) return false
            val resource = obj as Resource
            return resourceId == resource.resourceId && state == resource.state
        }

        override fun hashCode(): Int {
            var result = resourceId.hashCode()
            result = 31 * result + state
            return result
        }

        override fun toString(): String {
            // A negative state prints as 0, so Resource(5, -1) gives "5-0", the same text as
            // Resource(5, 0), even though the two are not equal.
            return "${resourceId}-${if (state < 0) 0 else state}"
        }
    }

    /**
     * 卡片唯一对象。
     */
    class Card(index: Int, sortIndex: Int) {
        /**
         * 卡片索引。
         */
        @JvmField
        val index: Int = index

        /**
         * 卡片实际索引。
         */
        @JvmField
        val sortIndex: Int = sortIndex

        /**
         * 资源 id 集合。
         */
        @JvmField val resources: MutableSet<Resource> = LinkedHashSet()

        /**
         * Equality ignores resources, so two Cards with the same index pair are equal whatever
         * resources they hold.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val module = other as Card
            return index == module.index && sortIndex == module.sortIndex
        }

        override fun hashCode(): Int {
            var result = index
            result = 31 * result + sortIndex
            return result
        }

        override fun toString(): String {
            // The sort index comes first: Card(2, 7) holding resources 5-1 and 6-0 prints
            // "7-2#5-1&6-0".
            return "${if (sortIndex < 0) 0 else sortIndex}" +
                "-" +
                (if (index < 0) 0 else index) +
                "#" +
                resources.joinToString("&")
        }
    }

    /**
     * 模块唯一对象。
     */
    class Module(val ext: StatisticsInfo) {
        /**
         * 创建时间。
         */
        private val createdAt = System.currentTimeMillis()

        /**
         * 卡片 key 集合。
         */
        val cards: MutableMap<Card, Card> = LinkedHashMap()

        /**
         * 如果 value 中没有[key]，那么添加新值`key`到[cards]，最后返回给定的`key`。
         * 否则，返回现有[cards]值。
         *
         * @param key 定义查找和存储在[cards]中的新条目。
         * @return 与给定的[key]匹配的`value`。
         */
        fun getCard(key: Card): Card {
            // The first Card stored for an index pair is kept and returned for every later equal
            // key, so resources added through getCard collect in one shared set.
            val value = cards[key]
            if (value == null) {
                cards[key] = key
                return key
            }
            return value
        }

        /**
         * Only ext.moduleId and ext.modulePosition count; createdAt and cards are ignored. Because
         * secondaryModule is built from module.ext, the two modules are always equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Module
            if (ext.moduleId != other.ext.moduleId) return false
            if (ext.modulePosition != other.ext.modulePosition) return false
            return true
        }

        override fun hashCode(): Int {
            // This agrees with equals; moduleId 3 and position 2 give 31 * 3 + 2 = 95.
            return 31 * ext.moduleId + ext.modulePosition
        }

        override fun toString(): String {
            // Module ids 3 and 2 with one card 7-2#5-1 print "3-2-", then the creation time in
            // milliseconds, then "|7-2#5-1"; more cards are joined with semicolons.
            return "${if (ext.moduleId < 0) 0 else ext.moduleId}" +
                "-" +
                "${if (ext.modulePosition < 0) 0 else ext.modulePosition}" +
                "-" +
                "$createdAt" +
                "|" +
                cards.keys.joinToString(";")
        }
    }
}
