/*
 * Callback with no arguments and no result; emailDomainCheck runs it after a successful lookup.
 */
package app.support;

public interface Task { public void run(); }
