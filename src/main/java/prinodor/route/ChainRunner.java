/*
 * Declares a runner that takes a Chain, whose nested interface has no members.
 */
package prinodor.route;

public interface ChainRunner {

    void run(Chain chain);

    interface Chain {
    }
}
