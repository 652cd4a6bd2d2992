// Stand-in for InstantSearch Android 2.x (com.algolia.instantsearch.core.selectable.list), not
// served here: whether a list allows one selected value or many.
package com.algolia.instantsearch.core.selectable.list

enum class SelectionMode { Single, Multiple }
