/*
 * Generic no-argument supplier that returns a value of type T.
 */
package app.common;

public interface ValueSupplier<T> {
  T get();
}
