package app.coroutines

/**
 * Marker value signalling that a coroutine has suspended.
 */
@SinceKotlin("1.3")
public inline val COROUTINE_SUSPENDED: Any get() = CoroutineSingletons.COROUTINE_SUSPENDED
