/*
 * Supplies threads for secondary home card work through one shared static instance.
 */
package app.cardservice.channel;

import java.util.concurrent.ThreadFactory;

/**
 * 二级面卡片线程工厂.
 */
public final class SecondaryHomeThreadFactory implements ThreadFactory {

  public static final SecondaryHomeThreadFactory INSTANCE = new SecondaryHomeThreadFactory();

  @Override
  public Thread newThread(Runnable r) {
    // Every thread gets the same name, and takes its daemon status and priority from the calling
    // thread.
    return new Thread(r, "SecondaryHomeCardConfigurationPolicy");
  }
}
