/*
 * Maps NetRequestModel objects to rows of the NET_REQUEST_MODEL table by filling the hooks that
 * greenDAO's AbstractDao calls. createTable and dropTable manage the schema; bindValues copies
 * entity fields into statement parameters 1 to 6; readKey and both readEntity methods read the
 * same six columns back from a cursor, starting at a given offset; updateKeyAfterInsert copies the
 * new row id into the entity. The column order must stay the same in createTable, both bindValues
 * methods, readEntity and Properties, so a new field has to be added to all of them at the same
 * position.
 */
package com.dalnetor.sogiot.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NetRequestModelDao extends AbstractDao<NetRequestModel, Long> {

    public static final String TABLENAME = "NET_REQUEST_MODEL";

    public NetRequestModelDao(DaoConfig config) {
        super(config);
    }

    public NetRequestModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so calling
        // it when the table already exists does nothing; with false, SQLite reports an error
        // instead.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is declared INTEGER PRIMARY KEY AUTOINCREMENT, an insert that leaves it NULL
        // makes SQLite assign the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"NET_REQUEST_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"URL\" TEXT," +
                "\"REQUEST_MODEL\" TEXT," +
                "\"REQUEST_CONTENT\" TEXT," +
                "\"REQUEST_KEY\" TEXT," +
                "\"USER_ID\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NET_REQUEST_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetRequestModel entity) {
        // Statements may be reused across entities, and a null field below is skipped rather than
        // bound, so without this clear the previous entity's value would stay in that slot; after
        // clearing, each unbound slot is inserted as NULL.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        // A null id leaves parameter 1 unbound, so it is inserted as NULL and SQLite picks the
        // key.
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String requestModel = entity.getRequestModel();
        if (requestModel != null) {
            stmt.bindString(3, requestModel);
        }

        String requestContent = entity.getRequestContent();
        if (requestContent != null) {
            stmt.bindString(4, requestContent);
        }

        String requestKey = entity.getRequestKey();
        if (requestKey != null) {
            stmt.bindString(5, requestKey);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NetRequestModel entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two must stay identical or the two insert paths would store different columns.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String requestModel = entity.getRequestModel();
        if (requestModel != null) {
            stmt.bindString(3, requestModel);
        }

        String requestContent = entity.getRequestContent();
        if (requestContent != null) {
            stmt.bindString(4, requestContent);
        }

        String requestKey = entity.getRequestKey();
        if (requestKey != null) {
            stmt.bindString(5, requestKey);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor row; for example, with
        // offset 3 the key is read from column 3 and the url from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NetRequestModel readEntity(Cursor cursor, int offset) {
        NetRequestModel entity = new NetRequestModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id_
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // requestModel
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // requestContent
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // requestKey
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NetRequestModel entity, int offset) {
        // Overwrites every field of an existing instance in place, including setting a field to
        // null when its column is NULL, so no old values survive.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRequestModel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRequestContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRequestKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(NetRequestModel entity, long rowId) {
        // With an INTEGER PRIMARY KEY column, the SQLite rowid returned by the insert equals the
        // _id value, so it can be used directly as the key.
        entity.setId_(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NetRequestModel entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }


    @Override
    public boolean hasKey(NetRequestModel entity) {
        // Returns false for an entity whose id_ is still null, so it is treated as not yet stored.
        return entity.getId_() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows to be updated through this DAO, not only inserted.
        return true;
    }

    /**
     * Properties of entity NetRequestModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index used with the cursor offset, true marks the
         * primary key, and "_id" is the stored column name, unlike the upper-case names of the
         * other columns.
         */
        public final static Property Id_ = new Property(0, Long.class, "id_", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property RequestModel = new Property(2, String.class, "requestModel", false, "REQUEST_MODEL");
        public final static Property RequestContent = new Property(3, String.class, "requestContent", false, "REQUEST_CONTENT");
        public final static Property RequestKey = new Property(4, String.class, "requestKey", false, "REQUEST_KEY");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
    }

}
