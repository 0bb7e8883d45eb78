/*
 * Maps binder transaction codes to method names by reading the static fields of the descriptor's
 * nested Stub class through reflection.
 */
package app.binder;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class BinderTransactionNames {
    public String descriptor;
    public HashMap<Integer,String> namesByCode = new HashMap<>();

    public BinderTransactionNames(String descriptor) {
        this.descriptor = descriptor;
        try {
            Class transactionsClass = Class.forName(descriptor + "$Stub");
            for (Field field : transactionsClass.getDeclaredFields()) {
                if (field.getName().startsWith("TRANSACTION_")) {
                    field.setAccessible(true);
                    int key = field.getInt(transactionsClass);
                    // A field TRANSACTION_getName holding 5 becomes the entry 5 to getName, and a
                    // repeated code keeps the last name put.
                    String value = field.getName().replaceFirst("TRANSACTION_", "");
                    namesByCode.put(key, value);
                }
            }
        }
        catch (ClassNotFoundException | IllegalAccessException e) {
            // A missing Stub class or an inaccessible field leaves the map with whatever entries
            // were added before the failure.
            e.printStackTrace();
        }

    }
}
