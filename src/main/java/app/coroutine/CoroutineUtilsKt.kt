/*
 * Lets a coroutine throw only after a real suspension: a task on Dispatchers.Default resumes the
 * intercepted continuation with the exception, so it reaches the coroutine through its own
 * dispatcher.
 */
package app.coroutine

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

// 先挂起，再经调度器以异常恢复协程
suspend fun suspendAndThrow(e: Exception): Unit =
    suspendCoroutineUninterceptedOrReturn {
        Dispatchers.Default.dispatch(it.context, Runnable {
            it.intercepted().resumeWithException(e)
        })
        COROUTINE_SUSPENDED
    }
