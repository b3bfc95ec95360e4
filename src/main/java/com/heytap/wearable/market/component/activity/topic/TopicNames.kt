/*
 * Extension functions and properties that call members of data, network, widget and model classes
 * under other names. Each body is one call or one field read, none keeps state, and none depends
 * on the order of calls.
 */
package com.heytap.wearable.market.component.activity.topic

import android.content.Intent
import android.os.PowerManager
import android.widget.TextView
import app.data.dao.PagingSourceDao
import app.ids.IdHelper
import app.network.StatisticsActivity
import com.heytap.wearable.market.statistics.StatisticsInfo
import com.oplus.wearable.support.widget.LoadingView
import com.scwang.smart.refresh.layout.RefreshFooterView
import model.CardModel
import report.ReportParams

// The names the topic page calls these members under.

internal fun StatisticsActivity.newIntent(clazz: Class<out StatisticsActivity>, info: StatisticsInfo, model: CardModel?): Intent =
    createIntent(clazz, info, model)

/**
 * The topic id is passed unchanged to getPagingSource as its key.
 */
internal fun PagingSourceDao.getTopicResources(topicId: Long) = getPagingSource(topicId)

/**
 * Returns the footer's loadingView, and d below returns its textView.
 */
internal val RefreshFooterView.e: LoadingView get() = loadingView

internal val RefreshFooterView.d: TextView get() = textView

/**
 * The receiver is never read: all four arguments go straight to IdHelper's static renewWakeLock,
 * and its result is returned.
 */
internal fun IdHelper.newWakeLock(lock: PowerManager.WakeLock?, tag: String, levelAndFlags: Int, referenceCounted: Boolean) =
    IdHelper.renewWakeLock(lock, tag, levelAndFlags, referenceCounted)

/**
 * putType and putName return whatever setType and setName return.
 */
internal fun ReportParams.putType(type: String) = setType(type)

internal fun ReportParams.putName(name: String) = setName(name)

/** A copy with another module id; every other field stays (mask 4091 keeps all but the module). */
internal fun StatisticsInfo.copy(moduleId: Int): StatisticsInfo =
    StatisticsInfo.`copyWith$default`(this, 0, 0L, moduleId, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4091)

/**
 * A banner's topic id is read from its appId, and the image card property below does the same.
 */
internal val model.BannerModel.topicId: Long get() = appId

internal val model.ImageCardModel.topicId: Long get() = appId
