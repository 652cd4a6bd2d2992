/*
 * Stores and reads JuniorInfo rows in the `junior` table through SQL statements prepared once in
 * the constructor and shared by every method call. Writes (insert, update, delete by id) each wrap
 * their work in a Callable that opens a transaction, marks it successful only after the statement
 * runs, and always ends it. Reads build their query and bind arguments eagerly, then map cursor
 * rows to JuniorInfo objects inside a Callable. nukeTable is the one method that runs immediately
 * on the caller's thread instead of returning a deferred result.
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

import in.decathlon.allforsport.common.data.entity.JuniorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class JuniorDao_Impl implements JuniorDao {
  /**
   * Database handle shared by all adapters and statements; every transaction and query in this
   * class goes through it.
   */
  private final k_2 __db;

  /**
   * Insert adapter whose SQL uses OR REPLACE, so inserting a junior whose id already exists
   * overwrites that row instead of failing.
   */
  private final d_2<JuniorInfo> __insertionAdapterOfJuniorInfo;

  /**
   * Update adapter that locates the row by the entity's id.
   */
  private final c<JuniorInfo> __updateAdapterOfJuniorInfo;

  /**
   * Reusable delete-by-id statement; each use acquires it and must release it afterwards, even
   * when the delete throws.
   */
  private final s __preparedStmtOfDeleteJunior;

  private final s __preparedStmtOfNukeTable;

  public JuniorDao_Impl(k_2 __db) {
    this.__db = __db;
    // Insert statement template; the bind order below must match the ten column names in this SQL
    // exactly.
    this.__insertionAdapterOfJuniorInfo = new d_2<JuniorInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `junior` (`id`,`firstName`,`lastName`,`dateOfBirth`,`gender`,`targets`,`sports`,`levels`,`profilePic`,`ratings`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(f_2 stmt, JuniorInfo value) {
        // Each nullable string column binds SQL NULL when the getter returns null, because a
        // string bind cannot take null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getDateOfBirth() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateOfBirth());
        }
        if (value.getGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGender());
        }
        if (value.getTargets() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTargets());
        }
        if (value.getSports() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSports());
        }
        if (value.getLevels() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLevels());
        }
        if (value.getProfilePic() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProfilePic());
        }
        // Ratings is bound as an integer with no null check, so it is always stored as a number.
        stmt.bindLong(10, value.getRatings());
      }
    };
    // Update statement template: parameters 1 to 10 are the new column values and parameter 11 is
    // the WHERE id.
    this.__updateAdapterOfJuniorInfo = new c<JuniorInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `junior` SET `id` = ?,`firstName` = ?,`lastName` = ?,`dateOfBirth` = ?,`gender` = ?,`targets` = ?,`sports` = ?,`levels` = ?,`profilePic` = ?,`ratings` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(f_2 stmt, JuniorInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getDateOfBirth() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateOfBirth());
        }
        if (value.getGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGender());
        }
        if (value.getTargets() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTargets());
        }
        if (value.getSports() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSports());
        }
        if (value.getLevels() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLevels());
        }
        if (value.getProfilePic() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProfilePic());
        }
        stmt.bindLong(10, value.getRatings());
        // The WHERE parameter reuses the entity's own id, which is also written to column 1, so an
        // update never changes a row's id; if no row has that id, nothing is updated and the
        // returned count is 0.
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteJunior = new s(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM junior where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfNukeTable = new s(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM junior";
        return _query;
      }
    };
  }

  @Override
  public o_2<List<Long>> insert(final ArrayList<JuniorInfo> junior) {
    // The insert does not run here; it runs when the returned object invokes this Callable.
    return o_2.k(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows are inserted inside one transaction, so an exception midway leaves the
          // transaction unmarked and none of the batch is committed; the list holds one row id per
          // input junior, in input order.
          List<Long> _result = __insertionAdapterOfJuniorInfo.insertAndReturnIdsList(junior);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public o_2<Integer> updateJuniorInfo(final JuniorInfo juniorInfo) {
    return o_2.k(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The returned count is the number of rows the update touched, 0 when no junior has that
          // id.
          int _total = __updateAdapterOfJuniorInfo.handle(juniorInfo);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public o_2<Integer> deleteJunior(final String id) {
    return o_2.k(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired and bound inside call, so each execution binds the current id
        // afresh.
        final f_2 _stmt = __preparedStmtOfDeleteJunior.acquire();
        // A null id binds NULL, and `id=NULL` is never true in SQL, so deleting with a null id
        // removes 0 rows.
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, id);
        }
        __db.beginTransaction();
        try {
          // Rows removed by this id: 1 if the junior existed, 0 otherwise.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends so the shared statement is returned whether the
          // delete succeeded or threw.
          __preparedStmtOfDeleteJunior.release(_stmt);
        }
      }
    });
  }

  @Override
  public void nukeTable() {
    // Runs synchronously on the calling thread, unlike the other write methods.
    __db.assertNotSuspendingTransaction();
    final f_2 _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release sits in finally, so the shared delete-all statement is returned even if the
      // delete throws.
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public o_2<JuniorInfo> getJuniorFromID(final String id) {
    // The query and its id argument are fixed when this method is called, not when the Callable
    // later runs.
    final String _sql = "SELECT * from junior where id=?";
    final n_2 _statement = n_2.c(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return p_2.a(new Callable<JuniorInfo>() {
      @Override
      public JuniorInfo call() throws Exception {
        // The cursor is opened inside call, so each execution queries the current table contents.
        final Cursor _cursor = androidx.room.v.c.b(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once, before the row is read, so the reads below
          // do not depend on column order in SELECT *.
          final int _cursorIndexOfId = b.c(_cursor, "id");
          final int _cursorIndexOfFirstName = b.c(_cursor, "firstName");
          final int _cursorIndexOfLastName = b.c(_cursor, "lastName");
          final int _cursorIndexOfDateOfBirth = b.c(_cursor, "dateOfBirth");
          final int _cursorIndexOfGender = b.c(_cursor, "gender");
          final int _cursorIndexOfTargets = b.c(_cursor, "targets");
          final int _cursorIndexOfSports = b.c(_cursor, "sports");
          final int _cursorIndexOfLevels = b.c(_cursor, "levels");
          final int _cursorIndexOfProfilePic = b.c(_cursor, "profilePic");
          final int _cursorIndexOfRatings = b.c(_cursor, "ratings");
          final JuniorInfo _result;
          // Only the first row is read; since id is matched exactly, any further rows are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpDateOfBirth;
            _tmpDateOfBirth = _cursor.getString(_cursorIndexOfDateOfBirth);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            // The constructor takes id, first name, date of birth and gender; the remaining
            // columns are applied through setters afterwards.
            _result = new JuniorInfo(_tmpId,_tmpFirstName,_tmpDateOfBirth,_tmpGender);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _result.setLastName(_tmpLastName);
            final String _tmpTargets;
            _tmpTargets = _cursor.getString(_cursorIndexOfTargets);
            _result.setTargets(_tmpTargets);
            final String _tmpSports;
            _tmpSports = _cursor.getString(_cursorIndexOfSports);
            _result.setSports(_tmpSports);
            final String _tmpLevels;
            _tmpLevels = _cursor.getString(_cursorIndexOfLevels);
            _result.setLevels(_tmpLevels);
            final String _tmpProfilePic;
            _tmpProfilePic = _cursor.getString(_cursorIndexOfProfilePic);
            _result.setProfilePic(_tmpProfilePic);
            final int _tmpRatings;
            // Ratings is read with getInt, matching the integer bind used on insert and update.
            _tmpRatings = _cursor.getInt(_cursorIndexOfRatings);
            _result.setRatings(_tmpRatings);
          } else {
            _result = null;
          }
          // A missing junior is reported as an exception carrying the SQL text rather than as a
          // null result; for example, getJuniorFromID with an unknown id fails instead of emitting
          // a value.
          if (_result == null) {
            throw new androidx.room.b("Query returned empty result set: " + _statement.a());
          }
          return _result;
        } finally {
          // The cursor is closed in finally on both the success path and the not-found exception.
          _cursor.close();
        }
      }

      // The pre-bound statement stays referenced by this Callable, and is passed to j() only when
      // the Callable is finalized.
      @Override
      protected void finalize() {
        _statement.j();
      }
    });
  }

  @Override
  public o_2<List<JuniorInfo>> getAllJunior() {
    // No arguments are bound, so the statement is created with zero parameters.
    final String _sql = "SELECT * FROM junior";
    final n_2 _statement = n_2.c(_sql, 0);
    return p_2.a(new Callable<List<JuniorInfo>>() {
      @Override
      public List<JuniorInfo> call() throws Exception {
        final Cursor _cursor = androidx.room.v.c.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b.c(_cursor, "id");
          final int _cursorIndexOfFirstName = b.c(_cursor, "firstName");
          final int _cursorIndexOfLastName = b.c(_cursor, "lastName");
          final int _cursorIndexOfDateOfBirth = b.c(_cursor, "dateOfBirth");
          final int _cursorIndexOfGender = b.c(_cursor, "gender");
          final int _cursorIndexOfTargets = b.c(_cursor, "targets");
          final int _cursorIndexOfSports = b.c(_cursor, "sports");
          final int _cursorIndexOfLevels = b.c(_cursor, "levels");
          final int _cursorIndexOfProfilePic = b.c(_cursor, "profilePic");
          final int _cursorIndexOfRatings = b.c(_cursor, "ratings");
          // The list is pre-sized to the cursor's row count; an empty table yields an empty list
          // rather than an error.
          final List<JuniorInfo> _result = new ArrayList<JuniorInfo>(_cursor.getCount());
          // Each row becomes a new JuniorInfo, built the same way as in getJuniorFromID: four
          // constructor fields first, then setters.
          while(_cursor.moveToNext()) {
            final JuniorInfo _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpDateOfBirth;
            _tmpDateOfBirth = _cursor.getString(_cursorIndexOfDateOfBirth);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            _item = new JuniorInfo(_tmpId,_tmpFirstName,_tmpDateOfBirth,_tmpGender);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _item.setLastName(_tmpLastName);
            final String _tmpTargets;
            _tmpTargets = _cursor.getString(_cursorIndexOfTargets);
            _item.setTargets(_tmpTargets);
            final String _tmpSports;
            _tmpSports = _cursor.getString(_cursorIndexOfSports);
            _item.setSports(_tmpSports);
            final String _tmpLevels;
            _tmpLevels = _cursor.getString(_cursorIndexOfLevels);
            _item.setLevels(_tmpLevels);
            final String _tmpProfilePic;
            _tmpProfilePic = _cursor.getString(_cursorIndexOfProfilePic);
            _item.setProfilePic(_tmpProfilePic);
            final int _tmpRatings;
            _tmpRatings = _cursor.getInt(_cursorIndexOfRatings);
            _item.setRatings(_tmpRatings);
            _result.add(_item);
          }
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

  @Override
  public o_2<Integer> getCont() {
    // An aggregate with no GROUP BY returns exactly one row, so an empty table gives 0 here.
    final String _sql = "SELECT COUNT() from junior";
    final n_2 _statement = n_2.c(_sql, 0);
    return p_2.a(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = androidx.room.v.c.b(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // The null checks and the empty-result exception below cannot trigger for COUNT(),
            // which always yields one non-null row.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new androidx.room.b("Query returned empty result set: " + _statement.a());
          }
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
