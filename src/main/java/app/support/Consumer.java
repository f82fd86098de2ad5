/*
 * Callback that takes one value and returns nothing.
 */
package app.support;

public interface Consumer<T1> {
    public void run(final T1 t);
}
