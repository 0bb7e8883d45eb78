/*
 * Contract for something that can be paused, resumed and queried for readiness.
 */
package callbacks;

public interface Suspendable {
	void pause();
	boolean isReady();
	void resume();
}
