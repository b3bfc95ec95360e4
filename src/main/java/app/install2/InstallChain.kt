/*
 * Base for install steps that each own a Handler on one shared background thread, so all step
 * state is touched from that thread. Instances register by class so steps can reach each other
 * through getChain, and message ids share one counter so they stay distinct across steps.
 */
package app.install2

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

abstract class InstallChain {
    val tag = "installer-chain"

    val handler = Handler(looper, MessageDispatcher(this))

    init {
        // The map is keyed by class, so a second instance of the same subclass replaces the first.
        chains[this::class.java] = this
    }

    fun ensureChainThread() {
        if (Looper.myLooper() != looper) {
            throw RuntimeException("only run on chain looper")
        }
    }

    fun <T : InstallChain> getChain(c: Class<T>): T {
        return chains[c] as T
    }

    /**
     * The counter starts at 1 and increments before returning, so the first id handed out is 2.
     */
    fun nextId() = idCounter.incrementAndGet()

    fun postMessage(what: Int, obj: Any, delay: Long = 0): Boolean {
        return if (delay > 0) {
            handler.sendMessageDelayed(handler.obtainMessage(what, obj), delay)
        } else {
            handler.sendMessage(handler.obtainMessage(what, obj))
        }
    }

    open fun handleMessage(msg: Message): Boolean {
        return false
    }

    companion object {
        private val idCounter = AtomicInteger(0x0001)
        private val looper: Looper = HandlerThread("installer-chain").run {
            start()
            looper
        }

        private val chains = HashMap<Class<out InstallChain>, InstallChain>()
    }
}
