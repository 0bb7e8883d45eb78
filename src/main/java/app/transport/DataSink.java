/*
 * Byte-data endpoint that takes chunks flagged as first or last, reads everything through a
 * callback, and writes data to a path either synchronously or asynchronously.
 */
package app.transport;

import java.util.List;

import app.bridge.BridgeCommand;
import lang.function.UnitValue;
import kotlin.jvm.functions.Function1;

public interface DataSink {
    List<BridgeCommand> getEntries();

    void processBytes(byte[] data, boolean first, Object context, boolean last);

    void readAll(Function1<? super byte[], UnitValue> callback, boolean blocking) throws InterruptedException;

    void writeData(String path, byte[] data);

    void writeDataAsync(String path, byte[] data, Function1 callback, Object context);
}
