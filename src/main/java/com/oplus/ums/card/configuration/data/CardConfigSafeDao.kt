/*
 * Wraps the Room-generated card config DAO so that database errors turn into empty results. The
 * database comes from Koin, and the real DAO is fetched from it lazily on first use. Each override
 * logs its name and delegates to that DAO. On any throwable it passes the database and the error
 * to DatabaseThrowableHandler, and once the handler returns, it returns zero, an empty array or an
 * empty list. The inherited deleteAndInsertInTransaction calls these wrapped delete and insert
 * methods one after the other.
 */
package com.oplus.ums.card.configuration.data

import com.oplus.ums.card.configuration.data.po.CardConfigPO
import app.log2.CardLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CardConfigSafeDao : CardConfigDao, KoinComponent {

  companion object {
    private const val TAG = "CardConfigSafeDao"
  }

  private val db: CardConfigDatabase by inject()
  /**
   * This is created on first use inside a runCatching block, so a failure to obtain the DAO is
   * handled like a query error.
   */
  private val dao: CardConfigDao by lazy { db.cardConfigDao() }

  override fun deleteAllCardConfigEntities(): Int {
    // The injected database is resolved outside runCatching, so a Koin resolution failure is
    // thrown to the caller rather than handled.
    val db = db
    return runCatching {
      CardLog.v(TAG, "deleteAllCardConfigEntities")
      dao.deleteAllCardConfigEntities()
    }.getOrElse {
      DatabaseThrowableHandler.handleThrowable(db, it)
      0
    }
  }

  override fun insertCardConfigEntities(cardConfigs: List<CardConfigPO>): LongArray {
    val db = db
    return runCatching {
      CardLog.v(TAG, "insertCardConfigEntities")
      dao.insertCardConfigEntities(cardConfigs)
    }.getOrElse {
      DatabaseThrowableHandler.handleThrowable(db, it)
      // An empty input list also yields an empty array, so the size alone cannot tell a failed
      // insert from one with nothing to insert.
      LongArray(0)
    }
  }

  override fun updateCardConfigEntities(cardConfigs: List<CardConfigPO>): Int {
    val db = db
    return runCatching {
      CardLog.v(TAG, "updateCardConfigEntities")
      dao.updateCardConfigEntities(cardConfigs)
    }.getOrElse {
      DatabaseThrowableHandler.handleThrowable(db, it)
      0
    }
  }

  override fun deleteCardConfigEntities(cardConfigs: List<CardConfigPO>): Int {
    val db = db
    return runCatching {
      CardLog.v(TAG, "deleteCardConfigEntities")
      dao.deleteCardConfigEntities(cardConfigs)
    }.getOrElse {
      DatabaseThrowableHandler.handleThrowable(db, it)
      0
    }
  }

  override fun getCardConfigCount(): Int {
    val db = db
    return runCatching {
      CardLog.v(TAG, "getCardConfigCount")
      dao.getCardConfigCount()
    }.getOrElse {
      DatabaseThrowableHandler.handleThrowable(db, it)
      0
    }
  }

  override fun getCardConfigEntityByType(type: Int): List<CardConfigPO> {
    val db = db
    return runCatching {
      CardLog.v(TAG, "getCardConfigEntityByType")
      dao.getCardConfigEntityByType(type)
    }.getOrElse {
      DatabaseThrowableHandler.handleThrowable(db, it)
      // A failure looks the same as a type with no rows.
      emptyList()
    }
  }

  override fun getCardConfigEntities(): List<CardConfigPO> {
    val db = db
    return runCatching {
      CardLog.v(TAG, "getCardConfigEntities")
      dao.getCardConfigEntities()
    }.getOrElse {
      DatabaseThrowableHandler.handleThrowable(db, it)
      emptyList()
    }
  }
}
