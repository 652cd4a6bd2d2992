// Stand-in for InstantSearch Android 2.x observable values (com.algolia.instantsearch.core.subscription),
// not served here: a value whose subscribers are told of each change.
package com.algolia.instantsearch.core.subscription

class SubscriptionValue<T>(initialValue: T) {
    private val subscriptions = mutableListOf<(T) -> Unit>()

    var value: T = initialValue
        set(value) {
            if (field != value) {
                field = value
                subscriptions.toList().forEach { it(value) }
            }
        }

    fun subscribe(subscription: (T) -> Unit) {
        subscriptions += subscription
    }

    /** Subscribes and hands the current value over at once. */
    fun subscribePast(subscription: (T) -> Unit) {
        subscribe(subscription)
        subscription(value)
    }

    fun unsubscribe(subscription: (T) -> Unit) {
        subscriptions -= subscription
    }
}
