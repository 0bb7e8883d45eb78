package app.types;

/**
 * Declares no members; TypeContext returns it for declarations and type parameters.
 */
public interface Declaration /* marker interface */ {

}
