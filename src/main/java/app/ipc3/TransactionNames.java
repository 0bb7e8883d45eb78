/*
 * Lookup of an interface descriptor and of names for its transaction codes.
 */
package app.ipc3;

public interface TransactionNames {
    String getDescriptor();
    String getTransactionName(int code);
}
