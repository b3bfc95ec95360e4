package binding

// The card bindings under the names the card adapter uses.

typealias BannerBinding = databinding.BannerBinding

typealias BannerHeaderBinding = databinding.BannerHeaderBinding

typealias TopicFooterBinding = databinding.TopicFooterBinding

typealias TopicHeaderBinding = databinding.TopicHeaderBinding

typealias TopicResourceBinding = databinding.TopicResourceBinding

typealias UpgradeBinding = databinding.UpgradeBinding
