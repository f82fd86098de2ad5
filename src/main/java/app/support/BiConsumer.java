/*
 * Callback that takes two values and returns nothing.
 */
package app.support;

public interface BiConsumer<T1, T2> {
    public void run(final T1 t1, final T2 t2);
}
