package key

/** The view binding of a card under the name the card adapter uses. */
typealias ModelKey = androidx.viewbinding.ViewBinding
