/*
 * Names for one index; its empty target permits use only inside DbTable.indices.
 */
package app.db;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({})
@Retention(RetentionPolicy.CLASS)
public @interface DbIndex {
    String [] value();
}
