/*
 * Contract for sending byte payloads, tagged with a MIME type or not, either directly or with a
 * completion callback. It also exposes pending BridgeCommands and drains data into a function,
 * clearing it if asked. drain may block, since it declares InterruptedException.
 */
package callbacks;

import app.bridge.BridgeCommand;
import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface DataSink {
	void write(String mime, byte[] data);
	void send(byte[] data, boolean countUploads, Object tag, boolean flush);
	void writeAsync(String mime, byte[] data, Function1<? super byte[], Unit> callback, Object tag);
	List<BridgeCommand> getPending();
	void drain(Function1<? super byte[], Unit> sink, boolean clear) throws InterruptedException;
}
