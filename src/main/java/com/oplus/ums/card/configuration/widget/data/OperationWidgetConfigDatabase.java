/*
 * Room database exposing an OperationWidgetDataSource through the abstract dataSource method,
 * which the generated subclass implements.
 */
package com.oplus.ums.card.configuration.widget.data;

import androidx.room.RoomDatabase;

import app.widget.OperationWidgetDataSource;

public abstract class OperationWidgetConfigDatabase extends RoomDatabase {
	public abstract OperationWidgetDataSource dataSource();
}
