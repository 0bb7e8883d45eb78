/*
 * Maps binder transaction codes to readable names by reflecting over the generated Stub class of
 * the given descriptor, whose TRANSACTION_ constants hold the codes.
 */
package app.ipc3;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class ReflectiveTransactionNames implements TransactionNames {
    public HashMap<Integer, String> names = new HashMap<>();
    public String descriptor;

    public ReflectiveTransactionNames(String descriptor) {
        this.descriptor = descriptor;
        try {
            // The descriptor must be a fully qualified interface class name; if the Stub class is
            // missing, the error is printed, the map stays empty and every lookup returns null.
            Class<?> stub = Class.forName(this.descriptor + "$Stub");
            Field[] fields = stub.getDeclaredFields();
            for (Field f : fields) {
                if (f.getName().startsWith("TRANSACTION_")) {
                    f.setAccessible(true);
                    int k = f.getInt(stub);
                    // For example, a field TRANSACTION_getId holding 1 yields the entry 1 to
                    // getId.
                    String v = f.getName().replaceFirst("TRANSACTION_", "");
                    names.put(k, v);
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTransactionName(int code) {
        return names.containsKey(code) ? names.get(code) : null;
    }

    @Override
    public String getDescriptor() {
        return descriptor;
    }
}
