package co.garrivio.android.scene.base

/**
 * An event carried as a LiveData value and handled only once.
 */
class Event<out T>(private val content: T) {

    private var handled = false

    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }
}
