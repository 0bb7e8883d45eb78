/*
 * Request options holder; setScale throws NullPointerException on every call.
 */
package app.headers;

import render.RenderTarget;

public class RequestOptions {
    public void setScale(RenderTarget target, float scaleX, float scaleY) {
        throw null;
    }
}
