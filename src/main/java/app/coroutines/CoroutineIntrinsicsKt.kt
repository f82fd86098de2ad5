/*
 * Builds a startable coroutine, not yet intercepted, from a function that takes a continuation,
 * with or without a receiver, and returns a SuspendContinuation<Unit> whose first resume runs the
 * body. Compiled suspend lambdas already extend BaseContinuationImpl, so they are asked to create
 * a fresh instance bound to the completion. Any other function is wrapped in an anonymous
 * continuation whose label walks 0, 1, 2, so the body runs once and its eventual result reaches
 * the completion. The intercepted extension gives the dispatcher-wrapped form before resuming, and
 * any continuation that is not a ContinuationImpl comes back unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import continuation.EmptyContext
import continuation.SuspendContinuation
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Creates a coroutine from a function that takes the continuation as its only argument.
 * A plain function is wrapped in a one-shot continuation that calls it on the first resume
 * and passes the result through on the second.
 */
@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
public fun <T> ((SuspendContinuation<T>) -> Any?).createCoroutineUnintercepted(completion: SuspendContinuation<T>): SuspendContinuation<Unit> {
    // The debug probe may wrap the completion, so the returned probeCompletion, not the original,
    // is what the new coroutine finishes into and whose context is read below.
    val probeCompletion = probeCoroutineCreated(completion)
    // A compiled suspend lambda supplies its own state machine through create, so no wrapper is
    // needed and the lambda itself is never resumed directly.
    return if (this is BaseContinuationImpl)
        create(probeCompletion)
    else {
        val context = probeCompletion.context
        // Only the EmptyContext object selects RestrictedContinuationImpl, which carries no
        // context; any other context goes to ContinuationImpl, which keeps it so interception can
        // apply.
        if (context === EmptyContext)
            object : RestrictedContinuationImpl(probeCompletion as SuspendContinuation<Any?>) {
                // 0 means not started, 1 means the body is running and may have suspended, and 2
                // means finished.
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            // A failure passed to the very first resume is rethrown here, so the
                            // body never runs and the completion receives that exception.
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function1<SuspendContinuation<T>, Any?>).invoke(this)
                        }
                        1 -> {
                            label = 2
                            // The body resumes this wrapper with its final result, for example 42
                            // after suspending, which moves label from 1 to 2 and hands 42 on to
                            // the completion, while a failure is rethrown to it.
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            } as SuspendContinuation<Unit>
        else
            object : ContinuationImpl(probeCompletion as SuspendContinuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function1<SuspendContinuation<T>, Any?>).invoke(this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            } as SuspendContinuation<Unit>
    }
}

/**
 * Returns the intercepted continuation, or this one when it cannot be intercepted.
 */
public fun <T> SuspendContinuation<T>.intercepted(): SuspendContinuation<T> =
    (this as? ContinuationImpl)?.intercepted() ?: this

/**
 * Creates a coroutine from a function that takes a receiver and the continuation.
 * A plain function is wrapped in a one-shot continuation that calls it on the first resume
 * and passes the result through on the second.
 */
@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
public fun <R, T> ((R, SuspendContinuation<T>) -> Any?).createCoroutineUnintercepted(
    receiver: R,
    completion: SuspendContinuation<T>
): SuspendContinuation<Unit> {
    val probeCompletion = probeCoroutineCreated(completion)
    // Same wrapping as the one-argument version, except that the receiver is captured and passed
    // to create or to the body on the first resume.
    return if (this is BaseContinuationImpl)
        create(receiver, probeCompletion)
    else {
        val context = probeCompletion.context
        if (context === EmptyContext)
            object : RestrictedContinuationImpl(probeCompletion as SuspendContinuation<Any?>) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, SuspendContinuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            } as SuspendContinuation<Unit>
        else
            object : ContinuationImpl(probeCompletion as SuspendContinuation<Any?>, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, SuspendContinuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            } as SuspendContinuation<Unit>
    }
}
