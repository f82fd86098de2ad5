/*
 * Callback that maps one argument to a result.
 */
package app.support;

public interface Function<T1, R> {
    public R call(final T1 param1);
}
