/*
 * Joins the raw Supplier and Handler2 contracts and adds a no-argument finish call.
 */
package app.data.callback;

public interface Pipeline<T> extends Supplier, Handler2 {
    void finish();
}
