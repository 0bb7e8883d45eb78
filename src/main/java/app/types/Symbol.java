package app.types;

/**
 * Declares no members; TypeContext uses it for parameters, arguments and lookup results.
 */
public interface Symbol /* marker interface */ {

}
