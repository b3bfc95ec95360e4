/*
 * Inflates ActivityTopicBinding with the given activity's layout inflater each time it is invoked,
 * serving as TopicActivity's lazy initializer.
 */
package com.heytap.wearable.market.component.activity.topic

import app.network.StatisticsActivity
import databinding.ActivityTopicBinding

class TopicBindingFactory(private val activity: StatisticsActivity) : () -> ActivityTopicBinding {

    override fun invoke(): ActivityTopicBinding {
        return ActivityTopicBinding.inflate(activity.layoutInflater)
    }

}
