/*
 * Maps OperateRecordTempModel to the SQLite table OPERATE_RECORD_TEMP_MODEL through greenDAO's
 * AbstractDao. The static createTable and dropTable manage the schema, Properties gives each field
 * an ordinal, a type and a column name, bindValues writes an entity into statement parameters 1 to
 * 16, and readEntity reads cursor columns offset+0 to offset+15 back. These orders must agree:
 * property ordinal n, cursor column offset+n and bind index n+1 all name the same field. After an
 * insert, greenDAO passes the new row id to updateKeyAfterInsert, which stores it in id_ so later
 * updates and deletes find the row.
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
 * DAO for table "OPERATE_RECORD_TEMP_MODEL". 未结束的操作.
 */
public class OperateRecordTempModelDao extends AbstractDao<OperateRecordTempModel, Long> {

    /**
     * The same name is also written out literally in createTable and dropTable, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "OPERATE_RECORD_TEMP_MODEL";

    /**
     * Properties of entity OperateRecordTempModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) on column _id; every ordinal here must
         * equal that field's cursor offset in readEntity and be one less than its bind index.
         */
        public final static Property Id_ = new Property(0, Long.class, "id_", true, "_id");
        public final static Property RecordId = new Property(1, String.class, "recordId", false, "RECORD_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property OperateId = new Property(4, String.class, "operateId", false, "OPERATE_ID");
        public final static Property OperateName = new Property(5, String.class, "operateName", false, "OPERATE_NAME");
        public final static Property DeviceId = new Property(6, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property DeviceNum = new Property(7, String.class, "deviceNum", false, "DEVICE_NUM");
        public final static Property DeviceMac = new Property(8, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property MaltId = new Property(9, String.class, "maltId", false, "MALT_ID");
        public final static Property StoreId = new Property(10, String.class, "storeId", false, "STORE_ID");
        /**
         * The four numeric properties use primitive classes, matching their NOT NULL columns and
         * the unconditional binds and reads further down.
         */
        public final static Property TotalTime = new Property(11, int.class, "totalTime", false, "TOTAL_TIME");
        public final static Property UseTime = new Property(12, int.class, "useTime", false, "USE_TIME");
        public final static Property StartTime = new Property(13, long.class, "startTime", false, "START_TIME");
        public final static Property TotalUseTime = new Property(14, long.class, "totalUseTime", false, "TOTAL_USE_TIME");
        public final static Property OperateRecordStr = new Property(15, String.class, "operateRecordStr", false, "OPERATE_RECORD_STR");
    }


    /**
     * Both arguments go straight to AbstractDao, which takes this table's columns and statements
     * from the config.
     */
    public OperateRecordTempModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing; with false, SQLite reports
        // an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting with a null id_ lets SQLite
        // assign the next id, which then reaches the entity through updateKeyAfterInsert. Only the
        // four time columns are NOT NULL; every text column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"OPERATE_RECORD_TEMP_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id_
                "\"RECORD_ID\" TEXT," + // 1: recordId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"OPERATE_ID\" TEXT," + // 4: operateId
                "\"OPERATE_NAME\" TEXT," + // 5: operateName
                "\"DEVICE_ID\" TEXT," + // 6: deviceId
                "\"DEVICE_NUM\" TEXT," + // 7: deviceNum
                "\"DEVICE_MAC\" TEXT," + // 8: deviceMac
                "\"MALT_ID\" TEXT," + // 9: maltId
                "\"STORE_ID\" TEXT," + // 10: storeId
                "\"TOTAL_TIME\" INTEGER NOT NULL ," + // 11: totalTime
                "\"USE_TIME\" INTEGER NOT NULL ," + // 12: useTime
                "\"START_TIME\" INTEGER NOT NULL ," + // 13: startTime
                "\"TOTAL_USE_TIME\" INTEGER NOT NULL ," + // 14: totalUseTime
                "\"OPERATE_RECORD_STR\" TEXT);"); // 15: operateRecordStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and every stored unfinished operation in it; with ifExists false,
        // SQLite reports an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPERATE_RECORD_TEMP_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OperateRecordTempModel entity) {
        // Bindings are cleared first because greenDAO reuses prepared statements; any parameter
        // left unbound after this step is written as SQL NULL instead of the previous entity's
        // value.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        // A null id_ leaves parameter 1 unbound, so an insert gets NULL for _id and SQLite
        // generates the key.
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(2, recordId);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
        String operateId = entity.getOperateId();
        if (operateId != null) {
            stmt.bindString(5, operateId);
        }
        String operateName = entity.getOperateName();
        if (operateName != null) {
            stmt.bindString(6, operateName);
        }
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(7, deviceId);
        }
        String deviceNum = entity.getDeviceNum();
        if (deviceNum != null) {
            stmt.bindString(8, deviceNum);
        }
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(9, deviceMac);
        }
        String maltId = entity.getMaltId();
        if (maltId != null) {
            stmt.bindString(10, maltId);
        }
        String storeId = entity.getStoreId();
        if (storeId != null) {
            stmt.bindString(11, storeId);
        }
        // The primitive fields are bound without null checks; unset values go in as 0, which keeps
        // the NOT NULL columns satisfied.
        stmt.bindLong(12, entity.getTotalTime());
        stmt.bindLong(13, entity.getUseTime());
        stmt.bindLong(14, entity.getStartTime());
        stmt.bindLong(15, entity.getTotalUseTime());
        // Bound at index 16, one past this property's ordinal 15, because statement parameters
        // count from 1 while cursor columns count from 0.
        String operateRecordStr = entity.getOperateRecordStr();
        if (operateRecordStr != null) {
            stmt.bindString(16, operateRecordStr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OperateRecordTempModel entity) {
        // Same binding as the DatabaseStatement overload, but for Android's own SQLiteStatement;
        // any change to one overload has to be copied to the other.
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(2, recordId);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
        String operateId = entity.getOperateId();
        if (operateId != null) {
            stmt.bindString(5, operateId);
        }
        String operateName = entity.getOperateName();
        if (operateName != null) {
            stmt.bindString(6, operateName);
        }
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(7, deviceId);
        }
        String deviceNum = entity.getDeviceNum();
        if (deviceNum != null) {
            stmt.bindString(8, deviceNum);
        }
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(9, deviceMac);
        }
        String maltId = entity.getMaltId();
        if (maltId != null) {
            stmt.bindString(10, maltId);
        }
        String storeId = entity.getStoreId();
        if (storeId != null) {
            stmt.bindString(11, storeId);
        }
        stmt.bindLong(12, entity.getTotalTime());
        stmt.bindLong(13, entity.getUseTime());
        stmt.bindLong(14, entity.getStartTime());
        stmt.bindLong(15, entity.getTotalUseTime());
        String operateRecordStr = entity.getOperateRecordStr();
        if (operateRecordStr != null) {
            stmt.bindString(16, operateRecordStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset; a NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OperateRecordTempModel readEntity(Cursor cursor, int offset) {
        // Fills a new instance through the three-argument readEntity, so both paths share one
        // column mapping.
        OperateRecordTempModel entity = new OperateRecordTempModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OperateRecordTempModel entity, int offset) {
        // Column offset+n holds property n; the offset lets the same mapping read rows whose
        // columns for this table do not start at 0.
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOperateId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOperateName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceNum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeviceMac(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMaltId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStoreId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // The schema forbids NULL in these four columns, so they are read straight into the
        // primitive setters without an isNull check.
        entity.setTotalTime(cursor.getInt(offset + 11));
        entity.setUseTime(cursor.getInt(offset + 12));
        entity.setStartTime(cursor.getLong(offset + 13));
        entity.setTotalUseTime(cursor.getLong(offset + 14));
        entity.setOperateRecordStr(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }

    @Override
    protected final Long updateKeyAfterInsert(OperateRecordTempModel entity, long rowId) {
        // rowId is the id SQLite assigned; storing it makes hasKey true, so later saves of this
        // same object update that row instead of inserting a new one.
        entity.setId_(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OperateRecordTempModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OperateRecordTempModel entity) {
        // True once id_ is set, either read from the table or written back after an insert.
        return entity.getId_() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update stored rows in place, so the same record can be
        // written repeatedly.
        return true;
    }

}
