/*
 * Callback that takes three values and returns nothing.
 */
package app.support;

public interface TriConsumer<T1, T2, T3> {
    public void run(final T1 t1, final T2 t2, final T3 t3);
}
