package creation

/** A way of creating instances, picked by type code in styleable.newInstanceForType. */
interface InstanceCreator
