/*
 * Generic callback that maps arguments of types P1 and P2 to a result T.
 */
package app.callback;

public interface BinaryFunction<P1,P2, T> {
    T apply( P1 first,P2 second );
}
