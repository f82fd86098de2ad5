package co.garrivio.android.scene.base

/**
 * LiveData 값으로 한 번만 처리되는 이벤트
 */
class Event<out T>(private val content: T) {

    private var handled = false

    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }
}
