package lifecycle;

import androidx.lifecycle.catch__2;
import androidx.lifecycle.strictfp__2;

import java.io.PrintWriter;

/**
 * Writes debugging information; {@link #create} builds an instance for an owner.
 */
public abstract class LifecycleDumper {


    @Deprecated
    public abstract void dump(String prefix, PrintWriter writer);



    public static <T extends catch__2 & strictfp__2> LifecycleDumper create(T provider) {
        return new LifecycleDumperImpl(provider, provider.throw__3());
    }

}
