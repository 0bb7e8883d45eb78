/*
 * Pairs a paired type manager with a key type manager for the registry; getFirstClass reports the
 * runtime class of second, while getSecondClass reports that of first.
 */
package crypto;

public final class ClassPair implements ManagerRegistry.ManagerPair {
    public final KeyTypeManager second;
    public final PairedTypeManager first;

    public ClassPair(PairedTypeManager first, KeyTypeManager second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Class<?> getFirstClass() {
        KeyTypeManager secondObj = this.second;
        return secondObj.getClass();
    }

    @Override
    public final Class<?> getSecondClass() {
        PairedTypeManager firstObj = this.first;
        return firstObj.getClass();
    }
}
