/*
 * Declares topic lookups by action, bulk insert, delete by topic id and fetches of single topics.
 */
package app.data.dao;

import app.download.Topic;

import java.util.List;

public interface TopicDao {
  List<Long> getTopicIdsForActionType2(long actionId);

  void insertAll(List<Topic> topics);

  int deleteByTopicId(long topicId);

  Topic getLatestTopic(long topicId);

  Topic getTopicByTopicIdAndId(long topicId, long id);

  List<Long> getTopicIdsForActionType1(long actionId);
}
