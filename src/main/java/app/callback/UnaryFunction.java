/*
 * Generic callback that maps one argument of type P1 to a result T.
 */
package app.callback;

public interface UnaryFunction<P1, T> {
    T apply( P1 value );
}
