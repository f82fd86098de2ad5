package co.garrivio.android.scene.linechart

import android.database.DataSetObservable
import android.database.DataSetObserver

/**
 * Data for a SparkView: one y value per index, x being the index. The view scales y between
 * getAbsoluteMinY and getAbsoluteMaxY when they are given, else between minY and maxY of this
 * adapter's own values, which setBounds computes.
 */
abstract class SparkAdapter {

    private val observable = DataSetObservable()

    var maxY = 0f
    var minY = 0f

    abstract fun getCount(): Int

    abstract fun getItem(i: Int): Any?

    abstract fun getY(i: Int): Float

    /**
     * Not read by SparkView; adapters may override it.
     */
    open fun isShrink(): Boolean {
        return false
    }

    open fun getAbsoluteMaxY(): Float? {
        return null
    }

    open fun getAbsoluteMinY(): Float? {
        return null
    }

    /**
     * Sets maxY and minY to the largest and smallest value; both stay 0 for an empty adapter.
     */
    fun setBounds() {
        val values = (0 until getCount()).map { getY(it) }
        maxY = values.maxOrNull() ?: 0f
        minY = values.minOrNull() ?: 0f
    }

    fun notifyDataSetChanged() {
        observable.notifyChanged()
    }

    fun registerDataSetObserver(observer: DataSetObserver) {
        observable.registerObserver(observer)
    }

    fun unregisterDataSetObserver(observer: DataSetObserver) {
        observable.unregisterObserver(observer)
    }
}
