// Stand-in for InstantSearch Android 2.x core connections (com.algolia.instantsearch.core.connection),
// not served here: a link between two components that can be made and undone, and a holder that
// makes the links given to it and undoes them all at once.
package com.algolia.instantsearch.core.connection

interface Connection {
    val isConnected: Boolean
    fun connect()
    fun disconnect()
}

/** A connection made of two actions; connect and disconnect each run only on a change of state. */
open class ConnectionImpl(private val onConnect: () -> Unit, private val onDisconnect: () -> Unit) : Connection {
    final override var isConnected = false
        private set

    override fun connect() {
        if (!isConnected) {
            isConnected = true
            onConnect()
        }
    }

    override fun disconnect() {
        if (isConnected) {
            isConnected = false
            onDisconnect()
        }
    }
}

class ConnectionHandler(vararg connections: Connection) {
    private val connections = mutableListOf<Connection>()

    init {
        connections.forEach { this += it }
    }

    operator fun plusAssign(connection: Connection) {
        connection.connect()
        connections += connection
    }

    fun disconnect() {
        connections.forEach { it.disconnect() }
        connections.clear()
    }
}
