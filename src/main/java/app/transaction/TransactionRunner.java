/*
 * Contract for running a Computation and returning the value it computes.
 */
package app.transaction;

public interface TransactionRunner {
    <T> T execute(Computation<T> computation);

    interface Computation<T> {
        T compute();
    }
}
