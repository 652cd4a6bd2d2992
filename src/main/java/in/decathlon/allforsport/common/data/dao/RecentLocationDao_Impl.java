/*
 * Reads and writes RecentLocationInfo rows in the `recent_location` table through an insert
 * adapter, a delete adapter keyed on `count`, and a shared delete-all statement, all bound to one
 * database handle. Insert and delete run as Callables that each execute inside a
 * begin/mark-successful/end transaction. getAllData builds its statement up front and maps every
 * cursor row to an entity. nukeTable runs immediately on the caller's thread.
 */
package in.decathlon.allforsport.common.data.dao;

import android.database.Cursor;

import androidx.room.c;
import androidx.room.d_2;
import androidx.room.k_2;
import androidx.room.n_2;
import androidx.room.p_2;
import androidx.room.s;
import androidx.room.v.b;

import e.t.a.f_2;

import i.b.o_2;

import in.decathlon.allforsport.common.data.entity.RecentLocationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class RecentLocationDao_Impl implements RecentLocationDao {
  private final k_2 __db;

  /**
   * Insert adapter whose SQL has no replace clause, so a clashing key aborts the insert.
   */
  private final d_2<RecentLocationInfo> __insertionAdapterOfRecentLocationInfo;

  /**
   * Delete adapter that matches rows only by their `count` value.
   */
  private final c<RecentLocationInfo> __deletionAdapterOfRecentLocationInfo;

  private final s __preparedStmtOfNukeTable;

  public RecentLocationDao_Impl(k_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentLocationInfo = new d_2<RecentLocationInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL when count is 0 and the value itself otherwise; for example,
        // count 0 gives NULL and count 7 gives 7.
        return "INSERT OR ABORT INTO `recent_location` (`count`,`latitude`,`longitude`,`primaryAddress`,`secondaryAddress`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(f_2 stmt, RecentLocationInfo value) {
        // Count, latitude and longitude are primitives and always bound directly; only the two
        // address strings need null handling.
        stmt.bindLong(1, value.getCount());
        stmt.bindDouble(2, value.getLatitude());
        stmt.bindDouble(3, value.getLongitude());
        if (value.getPrimaryAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrimaryAddress());
        }
        if (value.getSecondaryAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSecondaryAddress());
        }
      }
    };
    this.__deletionAdapterOfRecentLocationInfo = new c<RecentLocationInfo>(__db) {
      @Override
      public String createQuery() {
        // Deletion ignores every column except `count`, so two entities with equal counts target
        // the same row.
        return "DELETE FROM `recent_location` WHERE `count` = ?";
      }

      @Override
      public void bind(f_2 stmt, RecentLocationInfo value) {
        // Binds the single WHERE parameter; a count matching no row deletes nothing, and handle
        // then returns 0.
        stmt.bindLong(1, value.getCount());
      }
    };
    this.__preparedStmtOfNukeTable = new s(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recent_location";
        return _query;
      }
    };
  }

  @Override
  public o_2<Long> insert(final RecentLocationInfo recentLocationInfo) {
    return o_2.k(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id of the new row, taken inside the transaction so a failed insert is
          // not committed.
          long _result = __insertionAdapterOfRecentLocationInfo.insertAndReturnId(recentLocationInfo);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public o_2<Integer> delete(final RecentLocationInfo recentLocationInfo) {
    return o_2.k(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Number of rows removed by this `count`.
          int _total = __deletionAdapterOfRecentLocationInfo.handle(recentLocationInfo);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void nukeTable() {
    // Synchronous, like JuniorDao_Impl.nukeTable: it blocks the caller rather than returning a
    // deferred result.
    __db.assertNotSuspendingTransaction();
    final f_2 _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement is returned even when the delete throws.
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public o_2<List<RecentLocationInfo>> getAllData() {
    final String _sql = "SELECT * FROM recent_location";
    // Zero bound parameters, created once per getAllData call and reused by each execution of the
    // Callable.
    final n_2 _statement = n_2.c(_sql, 0);
    return p_2.a(new Callable<List<RecentLocationInfo>>() {
      @Override
      public List<RecentLocationInfo> call() throws Exception {
        final Cursor _cursor = androidx.room.v.c.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCount = b.c(_cursor, "count");
          final int _cursorIndexOfLatitude = b.c(_cursor, "latitude");
          final int _cursorIndexOfLongitude = b.c(_cursor, "longitude");
          final int _cursorIndexOfPrimaryAddress = b.c(_cursor, "primaryAddress");
          final int _cursorIndexOfSecondaryAddress = b.c(_cursor, "secondaryAddress");
          // Pre-sized to the row count; an empty table returns an empty list.
          final List<RecentLocationInfo> _result = new ArrayList<RecentLocationInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentLocationInfo _item;
            // Built with the no-argument constructor, then every column, including count, is
            // applied through setters.
            _item = new RecentLocationInfo();
            final long _tmpCount;
            _tmpCount = _cursor.getLong(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            final String _tmpPrimaryAddress;
            _tmpPrimaryAddress = _cursor.getString(_cursorIndexOfPrimaryAddress);
            _item.setPrimaryAddress(_tmpPrimaryAddress);
            final String _tmpSecondaryAddress;
            _tmpSecondaryAddress = _cursor.getString(_cursorIndexOfSecondaryAddress);
            _item.setSecondaryAddress(_tmpSecondaryAddress);
            _result.add(_item);
          }
          // Rows come back in the order SQLite returns them, since the query has no ORDER BY.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.j();
      }
    });
  }
}
