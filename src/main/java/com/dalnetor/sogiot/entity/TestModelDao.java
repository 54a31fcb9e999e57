/*
 * Maps TestModel to the one-column table TEST_MODEL through greenDAO's AbstractDao. Its only
 * column, _id, is an autoincrement primary key, so inserting an entity whose id_ is null binds
 * nothing and SQLite assigns the id. updateKeyAfterInsert then writes that id back into the
 * entity. Reading takes the same column at the cursor offset and gives null when it holds NULL.
 */
package com.dalnetor.sogiot.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEST_MODEL".
 */
public class TestModelDao extends AbstractDao<TestModel, Long> {

    public static final String TABLENAME = "TEST_MODEL";

    /**
     * Properties of entity TestModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id_ = new Property(0, Long.class, "id_", true, "_id");
    }


    public TestModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The parentheses hold only the key column, so a row carries nothing but its generated id.
        db.execSQL("CREATE TABLE " + constraint + "\"TEST_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id_
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEST_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TestModel entity) {
        // Clearing first matters because statements are reused; if id_ is null, parameter 1 stays
        // NULL and the key is generated.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TestModel entity) {
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TestModel readEntity(Cursor cursor, int offset) {
        TestModel entity = new TestModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TestModel entity, int offset) {
        // offset is where this table's columns begin in the cursor row, which is not always 0.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(TestModel entity, long rowId) {
        // Stores the SQLite-assigned id so hasKey becomes true and later saves update this row.
        entity.setId_(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TestModel entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TestModel entity) {
        return entity.getId_() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows to be updated in place, though the key is the only column.
        return true;
    }

}
