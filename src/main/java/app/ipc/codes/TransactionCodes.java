/*
 * Builds a map from AIDL transaction codes to method names by reflecting over the nested Stub
 * class of the named interface when the object is constructed. Each declared field whose name
 * starts with TRANSACTION_ is read as an int and stored under its name with that prefix removed. A
 * missing Stub class leaves the map empty, and an access failure partway through leaves it
 * partial; either failure is only printed.
 */
package app.ipc.codes;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 某一 AIDL 接口中，方法与 `transaction code` 的对应关系
 */
public final class TransactionCodes {

    public HashMap<Integer, String>
            codeNames = new HashMap<>();

    public String interfaceName;

    /**
     *
     * @param interfaceName 非 Stub 的 AIDL 接口名称
     */
    public TransactionCodes(final String interfaceName) {
        this.interfaceName = interfaceName;
        try {
            final var _interface = Class.forName(this.interfaceName + "$Stub");
            for (final Field field : _interface.getDeclaredFields()) {
                if (field.getName().startsWith("TRANSACTION_")) {
                    field.setAccessible(true);
                    // For a static field getInt ignores its object argument, so passing the Class
                    // object reads the constant.
                    final int code = field.getInt(_interface);
                    // For example, a field named TRANSACTION_call is stored under the name call.
                    final var name = field.getName().replaceFirst("TRANSACTION_", "");
                    this.codeNames.put(code, name);
                }
            }
        } catch (final ClassNotFoundException | IllegalAccessException cause) {
            cause.printStackTrace();
        }
    }

}
