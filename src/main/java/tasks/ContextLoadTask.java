/*
 * Runnable that defers one ItemLoader.load call. It passes the stored context and item list with
 * the flag set to true, so the load runs on whatever thread executes the task.
 */
package tasks;

import android.content.Context;

import java.util.List;

import loaders.ItemLoader;

public final class ContextLoadTask implements Runnable {
	public final List items;
	public final ItemLoader loader;
	public final Context appContext;

	public ContextLoadTask(ItemLoader loader, Context appContext, List items) {
		this.loader = loader;
		this.appContext = appContext;
		this.items = items;
	}

	@Override
	public final void run() {
		this.loader.load(this.appContext, this.items, true);
	}
}
