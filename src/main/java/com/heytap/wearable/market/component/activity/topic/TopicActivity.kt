/*
 * Shows the apps of one topic in a paged list with pull-to-refresh and load-more. The intent
 * carries the topic id, an origin flag and a title, and onCreate finishes early if the id is
 * missing. The list is wired to listener and observer objects, and a LiveData paged list is built
 * from the database's topic resources, with a boundary callback that holds the view model. Status
 * codes from the base class close refresh and load-more and fill the footer; code 20 takes a timed
 * screen wake lock, which onStop releases. Statistics carry the origin flag and a module id
 * derived from the topic id.
 */
package com.heytap.wearable.market.component.activity.topic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.paging.LivePagedListBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import app.ids.IdHelper
import app.main.AppListAdapter
import app.network.NetworkErrorViewModel
import app.network.StatisticsActivity
import app.network.StatusActivity
import app.network.StatusState
import card.CardModel
import card.TopicBannerModel
import card.TopicCardModel
import com.heytap.wearable.market.data.db.AppStoreDatabase
import com.heytap.wearable.market.statistics.StatisticsInfo
import databinding.ActivityTopicBinding
import app.log.Logger
import report.ReportParams
import topic.TopicBoundaryCallback
import topic.TopicObserver
import topic.TopicRefreshListener
import topic.TopicRetryClickListener
import topic.TopicViewModel
import tracker.TrackTask
import tracker.Tracker
import trackerlog.TrackerLog

import java.util.Objects

class TopicActivity : StatusActivity() {

    companion object {
        const val DEFAULT_ZERO = 0

        @JvmStatic
        fun createIntent(
            activity: StatisticsActivity,
            statisticsInfo: StatisticsInfo,
            model: CardModel
        ): Intent {
            return activity.newIntent(TopicActivity::class.java, statisticsInfo, model).apply {
                when (model) {
                    is TopicCardModel -> {
                        putExtra("keyTopicId", model.topicId)
                        putExtra("keyFrom", DEFAULT_ZERO)
                        putExtra("keyTitle", model.title)
                    }
                    is TopicBannerModel -> {
                        putExtra("keyTopicId", model.topicId)
                        putExtra("keyFrom", 1)
                        putExtra("keyTitle", model.title)
                    }
                }
            }
        }
    }

    /**
     * This lazy is unsynchronized. setContentView in onCreate touches it first, so later callbacks
     * reuse that same inflated binding.
     */
    val binding: ActivityTopicBinding by lazy(LazyThreadSafetyMode.NONE, TopicBindingFactory(this))

    /**
     * The view model lives in the activity's ViewModelStore, so it outlives a recreated activity.
     * That is why onCreate compares its stored topicId before building a new paged list.
     */
    private val viewModel: TopicViewModel by ViewModelLazy(
        TopicViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this)
    )

    override fun getViewModel(): NetworkErrorViewModel = viewModel

    val adapter: AppListAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AppListAdapter(this, lifecycle, statisticsInfo)
    }

    /**
     * The lock is kept so onStop can release it, and it is handed back to IdHelper.newWakeLock the
     * next time code 20 arrives.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    private var topicId = 0L

    /**
     * The default of 1 matches the banner origin. onCreate overwrites it last, and
     * reportStatistics reads it.
     */
    private var from = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val intent = getIntent()

        if (intent == null) {
            Logger.log("TopicActivity", "intent is null")
            finish()
            return
        }

        topicId = intent.getLongExtra("keyTopicId", 0L)

        // A zero id means no topic was passed, for example from a card model that is neither topic
        // type.
        if (topicId == 0L) {
            Logger.log("TopicActivity", "topicId is zero")
            finish()
            return
        }

        binding.titleBar.b(null, this)

        binding.recyclerView.apply {
            setHasFixedSize(true)
            itemAnimator = null
            adapter = this@TopicActivity.adapter
            layoutManager = LinearLayoutManager(context)
        }

        binding.refreshLayout.apply {
            // One listener class serves both gestures; the second argument tells them apart, 0 for
            // refresh and 1 for load-more.
            setOnRefreshListener(TopicRefreshListener(this@TopicActivity, 0))
            setOnLoadMoreListener(TopicRefreshListener(this@TopicActivity, 1))
        }

        binding.refreshFooter.setOnClickListener(TopicRetryClickListener(this))

        viewModel.stateData
            .observe(this, TopicObserver(this, 0))

        val lastTitle = getIntent().getStringExtra("keyTitle")

        if (lastTitle != null) {
            binding.titleBar.setTitle(lastTitle)
        }

        val topicViewModel = viewModel
        val pagedListObserver = TopicObserver(this, 1)
        // Rebuild the paged list only when the topic changed
        if (topicViewModel.topicId != topicId) {
            topicViewModel.topicId = topicId
            // This activity's observers are detached from the old LiveData before it is replaced,
            // so the old list no longer delivers to this screen.
            topicViewModel.pagedList?.removeObservers(this)
            val boundaryCallback = TopicBoundaryCallback(topicViewModel)
            val dataSourceFactory = AppStoreDatabase.getInstance().pagingSourceDao()
                .getTopicResources(topicId)
                .map(androidx.room.c_2.d)
            // Pages load 10 items at a time from the database source.
            val pagedList = LivePagedListBuilder(dataSourceFactory, 10)
                .setBoundaryCallback(boundaryCallback)
                .build()
            pagedList.observe(this, pagedListObserver)
            topicViewModel.pagedList = pagedList
        } else {
            // The topic is unchanged, as after recreation, so the retained list is observed again
            // by this new activity instance.
            topicViewModel.pagedList?.observe(this, pagedListObserver)
        }
        viewModel.loadData()

        from = getIntent().getIntExtra("keyFrom", 1)
    }

    /**
     * For code 10 this passes true to finishRefresh, for code 30 it passes false; any other code
     * leaves the refresh state alone.
     */
    override fun onToastState(state: StatusState) {
        when (state.code) {
            10 -> binding.refreshLayout.finishRefresh(true)
            30 -> binding.refreshLayout.finishRefresh(false)
        }
    }

    override fun onAlertState(state: StatusState) {
        when (state.code) {
            10 -> {
                // For code 10 the payload must be a Boolean, or the cast throws. False marks the
                // list as having no more data.
                if (state.payload as Boolean) {
                    binding.refreshLayout.finishLoadMore()
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
            30 -> {
                val footer = binding.refreshFooter
                // For code 30 the payload is a string resource id shown in the footer text view.
                val messageRes = state.payload as Int
                footer.e.visibility = View.GONE
                val textView: TextView = footer.d
                textView.setText(messageRes)
                textView.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.recyclerView.adapter = null
    }

    override fun bindData(state: StatusState) {
        when (state.code) {
            20 -> {
                // The wake lock is taken only while the activity is at least CREATED.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    val lock = IdHelper.newWakeLock(
                        wakeLock,
                        "appStore:topic",
                        PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                        false
                    )
                    // The 30-second timeout lets the lock end on its own even if onStop never
                    // runs.
                    lock.acquire(30000L)
                    wakeLock = lock
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        wakeLock?.let {
            // The timed lock may already have expired, and releasing a lock that is not held
            // throws, so isHeld is checked first.
            if (it.isHeld) {
                it.release()
            }
        }
    }

    /**
     * Builds report params from the statistics info and adds the origin flag under opt_obj as a
     * string, so from = 0 is sent as "0". It then queues a TrackTask with business id 1002 and
     * event 301, and swallows any exception from that step.
     */
    override fun reportStatistics() {
        val from = this.from
        val reportParams: ReportParams = getStatisticsInfo().toReportParams()
        reportParams.putType("int")
        reportParams.putName("from")
        reportParams.map["opt_obj"] = from.toString()
        val data = reportParams.map
        val context: Context = androidx.activity.e_2.a("1002", "businessId", "301", "eventId", data, "data")
        Tracker.executor
        try {
            Objects.toString(data)
            TrackerLog.level
            if (!TextUtils.isEmpty("1002")) {
                Tracker.executor.execute(TrackTask(context, "", "1002", "301", data, false))
            }
        } catch (e: Exception) {
            TrackerLog.level
        }
    }

    override fun applyActivityStatisticsInfo(lastInfo: StatisticsInfo): StatisticsInfo {
        // The module id is 120000 plus the topic id, narrowed to Int; topic 42 gives 120042.
        return lastInfo.copy(
            moduleId = (120000 + topicId).toInt()
        )
    }

}
