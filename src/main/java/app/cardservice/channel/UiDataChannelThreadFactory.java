/*
 * Creates the threads for the UI data channel through one shared instance, and makes sure
 * UiDataChannelPolicy is initialised before any thread is built.
 */
package app.cardservice.channel;

import com.oplus.pantanal.ums.cardservice.valueobject.policy.UiDataChannelPolicy;

import java.util.concurrent.ThreadFactory;

public final class UiDataChannelThreadFactory implements ThreadFactory {

  public static final UiDataChannelThreadFactory INSTANCE = new UiDataChannelThreadFactory();

  @Override
  public Thread newThread(Runnable r) {
    // Reads the policy's static instance, which loads its class first.
    UiDataChannelPolicy.Companion policy = UiDataChannelPolicy.Companion;
    // All threads share one name, so a thread dump cannot tell them apart by name.
    return new Thread(r, "UiDataChannelPolicy");
  }
}
