/*
 * Maps DeviceModel objects to rows of the SQLite table DEVICE_MODEL through greenDAO's
 * AbstractDao, keyed by the nullable Long id_ held in the autoincrement _id column. Writes go
 * through two bindValues overloads that copy each getter into a prepared statement, and reads go
 * through readKey and two readEntity overloads that pull values from a cursor by position. Column
 * position is the shared contract: Properties ordinals, the CREATE TABLE list, bind indices and
 * cursor offsets all follow one 27-column order, so any field change must touch all four. The
 * teaching-video list is stored as one TEXT column through a converter.
 */
package com.dalnetor.sogiot.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The generic arguments fix the entity type and the key type; the key is the Long returned by
 * getKey and readKey, not the String id field.
 */
public class DeviceModelDao extends AbstractDao<DeviceModel, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which spell it out again
     * instead of reading this constant.
     */
    public static final String TABLENAME = "DEVICE_MODEL";

    /**
     * Properties of entity DeviceModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) mapped to column _id; the trailing
         * underscore separates it from the String property id at ordinal 1, which is an ordinary
         * text column with no key role in this DAO.
         */
        public final static Property Id_ = new Property(0, Long.class, "id_", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property DeviceMac = new Property(2, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceNum = new Property(4, String.class, "deviceNum", false, "DEVICE_NUM");
        /**
         * Properties typed int or long map to INTEGER NOT NULL columns and are bound and read
         * without null checks; the String and Long ones are nullable columns.
         */
        public final static Property DeviceStatus = new Property(5, int.class, "deviceStatus", false, "DEVICE_STATUS");
        public final static Property DeviceTypeName = new Property(6, String.class, "deviceTypeName", false, "DEVICE_TYPE_NAME");
        public final static Property Effect = new Property(7, String.class, "effect", false, "EFFECT");
        public final static Property NumTotal = new Property(8, int.class, "numTotal", false, "NUM_TOTAL");
        public final static Property NumUsed = new Property(9, int.class, "numUsed", false, "NUM_USED");
        public final static Property OrgName = new Property(10, String.class, "orgName", false, "ORG_NAME");
        public final static Property SeqDeviceTypeId = new Property(11, String.class, "seqDeviceTypeId", false, "SEQ_DEVICE_TYPE_ID");
        public final static Property SeqOrgId = new Property(12, String.class, "seqOrgId", false, "SEQ_ORG_ID");
        public final static Property SeqStoreId = new Property(13, String.class, "seqStoreId", false, "SEQ_STORE_ID");
        public final static Property StoreName = new Property(14, String.class, "storeName", false, "STORE_NAME");
        public final static Property TmeExpire = new Property(15, String.class, "tmeExpire", false, "TME_EXPIRE");
        public final static Property UseType = new Property(16, int.class, "useType", false, "USE_TYPE");
        public final static Property DeviceTime = new Property(17, int.class, "deviceTime", false, "DEVICE_TIME");
        public final static Property SeqAgentId = new Property(18, String.class, "seqAgentId", false, "SEQ_AGENT_ID");
        public final static Property AgentName = new Property(19, String.class, "agentName", false, "AGENT_NAME");
        public final static Property UrlImg = new Property(20, String.class, "urlImg", false, "URL_IMG");
        public final static Property UserId = new Property(21, String.class, "userId", false, "USER_ID");
        /**
         * useTime is the only primitive long, bound with bindLong and read with getLong, while int
         * fields are read with getInt, so widening another field to long means changing its read
         * call too.
         */
        public final static Property UseTime = new Property(22, long.class, "useTime", false, "USE_TIME");
        public final static Property TeachUrl = new Property(23, String.class, "teachUrl", false, "TEACH_URL");
        public final static Property TypeCode = new Property(24, String.class, "typeCode", false, "TYPE_CODE");
        public final static Property DeviceFrom = new Property(25, int.class, "deviceFrom", false, "DEVICE_FROM");
        /**
         * Declared as String because the database holds the converted text, even though the entity
         * field is a List of TeachVideo.
         */
        public final static Property TeachVideoList = new Property(26, String.class, "teachVideoList", false, "TEACH_VIDEO_LIST");
    }

    /**
     * One converter instance serves both directions: convertToDatabaseValue when binding and
     * convertToEntityProperty when reading. It is only called for non-null values, so a null list
     * or a NULL column never reaches it.
     */
    private final TeachVideo_Converter teachVideoListConverter = new TeachVideo_Converter();

    /**
     * Takes the table configuration only, without a session.
     */
    public DeviceModelDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the constructor above but also passes a DaoSession to the base class.
     */
    public DeviceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Each inline comment gives the property ordinal, which equals the column position;
        // bindValues uses ordinal plus one and readEntity uses offset plus ordinal, so the order
        // here cannot change on its own.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id_
                "\"ID\" TEXT," + // 1: id
                "\"DEVICE_MAC\" TEXT," + // 2: deviceMac
                "\"DEVICE_NAME\" TEXT," + // 3: deviceName
                "\"DEVICE_NUM\" TEXT," + // 4: deviceNum
                "\"DEVICE_STATUS\" INTEGER NOT NULL ," + // 5: deviceStatus
                "\"DEVICE_TYPE_NAME\" TEXT," + // 6: deviceTypeName
                "\"EFFECT\" TEXT," + // 7: effect
                "\"NUM_TOTAL\" INTEGER NOT NULL ," + // 8: numTotal
                "\"NUM_USED\" INTEGER NOT NULL ," + // 9: numUsed
                "\"ORG_NAME\" TEXT," + // 10: orgName
                "\"SEQ_DEVICE_TYPE_ID\" TEXT," + // 11: seqDeviceTypeId
                "\"SEQ_ORG_ID\" TEXT," + // 12: seqOrgId
                "\"SEQ_STORE_ID\" TEXT," + // 13: seqStoreId
                "\"STORE_NAME\" TEXT," + // 14: storeName
                "\"TME_EXPIRE\" TEXT," + // 15: tmeExpire
                "\"USE_TYPE\" INTEGER NOT NULL ," + // 16: useType
                "\"DEVICE_TIME\" INTEGER NOT NULL ," + // 17: deviceTime
                "\"SEQ_AGENT_ID\" TEXT," + // 18: seqAgentId
                "\"AGENT_NAME\" TEXT," + // 19: agentName
                "\"URL_IMG\" TEXT," + // 20: urlImg
                "\"USER_ID\" TEXT," + // 21: userId
                "\"USE_TIME\" INTEGER NOT NULL ," + // 22: useTime
                "\"TEACH_URL\" TEXT," + // 23: teachUrl
                "\"TYPE_CODE\" TEXT," + // 24: typeCode
                "\"DEVICE_FROM\" INTEGER NOT NULL ," + // 25: deviceFrom
                "\"TEACH_VIDEO_LIST\" TEXT);"); // 26: teachVideoList
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a missing table does not raise an error; when the
        // table exists, its rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Binds every field of entity into a statement whose 27 placeholders follow the column order;
     * the bind index is always the property ordinal plus one, for example deviceFrom at ordinal 25
     * goes to index 26.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceModel entity) {
        // Clearing first matters because null fields are skipped rather than bound: without it, a
        // value left from the previous entity on this statement would be written into a column
        // that should be NULL.
        stmt.clearBindings();

        // A null id_ leaves placeholder 1 unbound, so SQLite receives NULL for the INTEGER PRIMARY
        // KEY and assigns a new key on insert.
        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(3, deviceMac);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }

        String deviceNum = entity.getDeviceNum();
        if (deviceNum != null) {
            stmt.bindString(5, deviceNum);
        }
        // Primitive fields are bound unconditionally since their columns are NOT NULL; an unset
        // int is stored as 0, not NULL.
        stmt.bindLong(6, entity.getDeviceStatus());

        String deviceTypeName = entity.getDeviceTypeName();
        if (deviceTypeName != null) {
            stmt.bindString(7, deviceTypeName);
        }

        String effect = entity.getEffect();
        if (effect != null) {
            stmt.bindString(8, effect);
        }
        stmt.bindLong(9, entity.getNumTotal());
        stmt.bindLong(10, entity.getNumUsed());

        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(11, orgName);
        }

        String seqDeviceTypeId = entity.getSeqDeviceTypeId();
        if (seqDeviceTypeId != null) {
            stmt.bindString(12, seqDeviceTypeId);
        }

        String seqOrgId = entity.getSeqOrgId();
        if (seqOrgId != null) {
            stmt.bindString(13, seqOrgId);
        }

        String seqStoreId = entity.getSeqStoreId();
        if (seqStoreId != null) {
            stmt.bindString(14, seqStoreId);
        }

        String storeName = entity.getStoreName();
        if (storeName != null) {
            stmt.bindString(15, storeName);
        }

        String tmeExpire = entity.getTmeExpire();
        if (tmeExpire != null) {
            stmt.bindString(16, tmeExpire);
        }
        stmt.bindLong(17, entity.getUseType());
        stmt.bindLong(18, entity.getDeviceTime());

        String seqAgentId = entity.getSeqAgentId();
        if (seqAgentId != null) {
            stmt.bindString(19, seqAgentId);
        }

        String agentName = entity.getAgentName();
        if (agentName != null) {
            stmt.bindString(20, agentName);
        }

        String urlImg = entity.getUrlImg();
        if (urlImg != null) {
            stmt.bindString(21, urlImg);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(22, userId);
        }
        stmt.bindLong(23, entity.getUseTime());

        String teachUrl = entity.getTeachUrl();
        if (teachUrl != null) {
            stmt.bindString(24, teachUrl);
        }

        String typeCode = entity.getTypeCode();
        if (typeCode != null) {
            stmt.bindString(25, typeCode);
        }
        stmt.bindLong(26, entity.getDeviceFrom());

        // The list is turned into a single string; a null list leaves placeholder 27 NULL and the
        // converter is not called.
        List<TeachVideo> teachVideoList = entity.getTeachVideoList();
        if (teachVideoList != null) {
            stmt.bindString(27, teachVideoListConverter.convertToDatabaseValue(teachVideoList));
        }
    }

    /**
     * Same binding as the overload above, for Android's own SQLiteStatement; the two must be kept
     * identical, since either may be used to write a row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceModel entity) {
        stmt.clearBindings();

        Long id_ = entity.getId_();
        if (id_ != null) {
            stmt.bindLong(1, id_);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(3, deviceMac);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }

        String deviceNum = entity.getDeviceNum();
        if (deviceNum != null) {
            stmt.bindString(5, deviceNum);
        }
        stmt.bindLong(6, entity.getDeviceStatus());

        String deviceTypeName = entity.getDeviceTypeName();
        if (deviceTypeName != null) {
            stmt.bindString(7, deviceTypeName);
        }

        String effect = entity.getEffect();
        if (effect != null) {
            stmt.bindString(8, effect);
        }
        stmt.bindLong(9, entity.getNumTotal());
        stmt.bindLong(10, entity.getNumUsed());

        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(11, orgName);
        }

        String seqDeviceTypeId = entity.getSeqDeviceTypeId();
        if (seqDeviceTypeId != null) {
            stmt.bindString(12, seqDeviceTypeId);
        }

        String seqOrgId = entity.getSeqOrgId();
        if (seqOrgId != null) {
            stmt.bindString(13, seqOrgId);
        }

        String seqStoreId = entity.getSeqStoreId();
        if (seqStoreId != null) {
            stmt.bindString(14, seqStoreId);
        }

        String storeName = entity.getStoreName();
        if (storeName != null) {
            stmt.bindString(15, storeName);
        }

        String tmeExpire = entity.getTmeExpire();
        if (tmeExpire != null) {
            stmt.bindString(16, tmeExpire);
        }
        stmt.bindLong(17, entity.getUseType());
        stmt.bindLong(18, entity.getDeviceTime());

        String seqAgentId = entity.getSeqAgentId();
        if (seqAgentId != null) {
            stmt.bindString(19, seqAgentId);
        }

        String agentName = entity.getAgentName();
        if (agentName != null) {
            stmt.bindString(20, agentName);
        }

        String urlImg = entity.getUrlImg();
        if (urlImg != null) {
            stmt.bindString(21, urlImg);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(22, userId);
        }
        stmt.bindLong(23, entity.getUseTime());

        String teachUrl = entity.getTeachUrl();
        if (teachUrl != null) {
            stmt.bindString(24, teachUrl);
        }

        String typeCode = entity.getTypeCode();
        if (typeCode != null) {
            stmt.bindString(25, typeCode);
        }
        stmt.bindLong(26, entity.getDeviceFrom());

        List<TeachVideo> teachVideoList = entity.getTeachVideoList();
        if (teachVideoList != null) {
            stmt.bindString(27, teachVideoListConverter.convertToDatabaseValue(teachVideoList));
        }
    }

    /**
     * The key sits in the first column of this entity's block, at offset + 0; a NULL _id yields
     * null rather than the 0 that getLong would return.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new DeviceModel from the cursor's current row, reading column offset + n for
     * property ordinal n, so offset lets this entity's columns start after others in the row.
     * Nullable columns are checked with isNull first so they become null, while NOT NULL columns
     * are read directly.
     */
    @Override
    public DeviceModel readEntity(Cursor cursor, int offset) {
        // Arguments are positional, so their order must match both the DeviceModel constructor's
        // parameter order and the column order; swapping two String fields would still compile but
        // assign data to the wrong properties.
        DeviceModel entity = new DeviceModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id_
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceMac
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceNum
                cursor.getInt(offset + 5), // deviceStatus
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceTypeName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // effect
                cursor.getInt(offset + 8), // numTotal
                cursor.getInt(offset + 9), // numUsed
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // orgName
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // seqDeviceTypeId
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // seqOrgId
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // seqStoreId
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // storeName
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // tmeExpire
                cursor.getInt(offset + 16), // useType
                cursor.getInt(offset + 17), // deviceTime
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // seqAgentId
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // agentName
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // urlImg
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // userId
                cursor.getLong(offset + 22), // useTime
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // teachUrl
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // typeCode
                cursor.getInt(offset + 25), // deviceFrom
                cursor.isNull(offset + 26) ? null : teachVideoListConverter.convertToEntityProperty(cursor.getString(offset + 26)) // teachVideoList
        );
        return entity;
    }

    /**
     * Refills an existing instance from the row instead of allocating one, with the same offset
     * arithmetic and null handling as the constructor-based overload; every field is overwritten,
     * including id_.
     */
    @Override
    public void readEntity(Cursor cursor, DeviceModel entity, int offset) {
        entity.setId_(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceStatus(cursor.getInt(offset + 5));
        entity.setDeviceTypeName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEffect(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNumTotal(cursor.getInt(offset + 8));
        entity.setNumUsed(cursor.getInt(offset + 9));
        entity.setOrgName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSeqDeviceTypeId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSeqOrgId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSeqStoreId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStoreName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTmeExpire(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUseType(cursor.getInt(offset + 16));
        entity.setDeviceTime(cursor.getInt(offset + 17));
        entity.setSeqAgentId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAgentName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUrlImg(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUserId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUseTime(cursor.getLong(offset + 22));
        entity.setTeachUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTypeCode(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDeviceFrom(cursor.getInt(offset + 25));
        // A NULL column sets the list to null rather than an empty list; otherwise the stored text
        // is converted back into TeachVideo objects.
        entity.setTeachVideoList(cursor.isNull(offset + 26) ? null : teachVideoListConverter.convertToEntityProperty(cursor.getString(offset + 26)));
    }

    /**
     * Called after an insert with the new SQLite row id; because _id is declared INTEGER PRIMARY
     * KEY it holds that same value, so writing it into id_ links the object to its row for later
     * updates and deletes. For example, rowId 5 makes id_ 5 and the method returns 5.
     */
    @Override
    protected final Long updateKeyAfterInsert(DeviceModel entity, long rowId) {
        entity.setId_(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity, and also for an entity whose id_ is unset.
     */
    @Override
    public Long getKey(DeviceModel entity) {
        if (entity != null) {
            return entity.getId_();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this reads from entity directly, so callers must pass a non-null object; true
     * only means an id_ is present, not that a matching row exists.
     */
    @Override
    public boolean hasKey(DeviceModel entity) {
        return entity.getId_() != null;
    }

    /**
     * Returning true tells the base class that DeviceModel instances may be modified, which
     * matches updateKeyAfterInsert and the in-place readEntity both writing into existing objects.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
