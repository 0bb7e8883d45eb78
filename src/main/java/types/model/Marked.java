/*
 * Marker subtype of Reference that adds no members of its own.
 */
package types.model;

import app.types.Reference;

public interface Marked extends Reference {
}
