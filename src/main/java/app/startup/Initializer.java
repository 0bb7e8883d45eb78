package app.startup;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Initializes a component given an Android {@link Context}.
 *
 * @param <T> The return type for the {@link Initializer}.
 */
public interface Initializer<T> {

    /**
     * Initializes a component given a {@link Context}.
     *
     * @param context The application context.
     */
    @NonNull
    T create(@NonNull Context context);

    /**
     * @return A list of dependencies that this {@link Initializer} depends on. This is
     * used to determine initialization order of {@link Initializer}s.
     */
    @NonNull
    List<Class<? extends Initializer<?>>> dependencies();
}
