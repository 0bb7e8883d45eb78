/*
 * Lookup contract mapping an integer transaction code to a name, alongside a descriptor string.
 */
package ipc.transaction;

public interface TransactionNames {
    String getTransactionName(int arg);

    String getDescriptor();
}
