/*
 * Holds one public, reassignable static LogPrinter built with its no-argument constructor.
 */
package app.prinodor.holder;

public final class ConfigHolder {

    // 使用默认参数创建的共享实例
    public static LogPrinter defaultConfig = new LogPrinter();

}
