/*
 * Builds a map from integer transaction codes to names by reading the TRANSACTION_ fields of the
 * class named by the descriptor plus "$Stub". It then answers TransactionNames queries from that
 * map. The map is filled only in the constructor, so lookups see exactly what construction
 * collected.
 */
package ipc.transaction;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class TransactionNameMap implements TransactionNames {
    public HashMap<Integer, String> transactionNames;
    public String descriptor;

    /**
     * Collects the TRANSACTION_ constants of the descriptor's Stub class, keyed by code.
     */
    public TransactionNameMap(String descriptor) {
        this.transactionNames = new HashMap<>();
        this.descriptor = descriptor;

        try {
            // The nested class is loaded by binary name: descriptor "a.B" loads "a.B$Stub". If
            // that class is missing, the map stays empty.
            final Class<?> stubClass = Class.forName(descriptor + "$Stub");
            final Field[] fields = stubClass.getDeclaredFields();
            for (final Field field : fields) {
                if (field.getName().startsWith("TRANSACTION_")) {
                    field.setAccessible(true);
                    // The class object is passed as the receiver to read the constant. A field
                    // TRANSACTION_foo holding 3 becomes the entry 3 -> "foo".
                    final int transactionCode = field.getInt(stubClass);
                    final String transactionName = field.getName().replaceFirst("TRANSACTION_", "");
                    // If two fields share a code, the one read last wins, because put overwrites.
                    this.transactionNames.put(transactionCode, transactionName);
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            // Only a missing class or an access failure is caught here. Either one leaves the map
            // empty or holding the entries read so far, and construction still returns.
            e.printStackTrace();
        }
    }

    @Override
    public final String getTransactionName(final int transactionCode) {
        // Codes with no entry give null rather than an exception.
        if (this.transactionNames.containsKey(transactionCode)) {
            return this.transactionNames.get(transactionCode);
        }
        return null;
    }

    @Override
    public final String getDescriptor() {
        return this.descriptor;
    }
}
