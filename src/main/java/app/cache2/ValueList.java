/*
 * Splits the raw string on commas with TextUtil.tokenize and keeps the tokens in a new
 * CopyOnWriteArrayList.
 */
package app.cache2;

import app.codec.TextUtil;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ValueList {

    public CopyOnWriteArrayList values;

    public ValueList(final String raw) {
        values = new CopyOnWriteArrayList();
        values.clear();
        values.addAll(TextUtil.tokenize(raw, ","));
    }
}
