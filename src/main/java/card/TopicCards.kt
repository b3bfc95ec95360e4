package card

/** The card models under the names the topic page opens them by. */
typealias CardModel = model.CardModel

/** A topic card's footer: its button opens the topic. */
typealias TopicCardModel = model.BannerModel

/** A banner whose action is a topic. */
typealias TopicBannerModel = model.ImageCardModel
