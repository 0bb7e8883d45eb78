/*
 * Holds LIMIT, a shared constant that evaluates to 32, the larger of its two arguments.
 */
package dispatch;

public interface Limits
{
    int LIMIT = Math.max(31, 32);
}
