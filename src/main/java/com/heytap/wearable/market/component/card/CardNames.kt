package com.heytap.wearable.market.component.card

import com.heytap.wearable.market.statistics.StatisticsInfo

/** The page of a module: the position a module is told apart by. */
internal val StatisticsInfo.modulePosition: Int
    get() = pageId
