/*
 * Empty abstract base with no members, left for subclasses to extend.
 */
package app.rx2;

public abstract class ChannelBase {
}
