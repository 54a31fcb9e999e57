/*
 * Builds one greenDAO session over a database by giving each of the four entity DAOs its own copy
 * of the shared configuration, with an identity scope of the chosen type. The constructor first
 * clones and scopes each config, then creates the DAO from it, then registers that DAO under its
 * entity class so the base session's generic calls can route an entity to its DAO. clear() empties
 * the four identity scopes, dropping cached entities without changing the database.
 */
package com.dalnetor.sogiot.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DeviceModelDao deviceModelDao;
    private final NetRequestModelDao netRequestModelDao;
    private final OperateRecordTempModelDao operateRecordTempModelDao;
    private final TestModelDao testModelDao;

    private final DaoConfig deviceModelDaoConfig;
    private final DaoConfig netRequestModelDaoConfig;
    private final DaoConfig operateRecordTempModelDaoConfig;
    private final DaoConfig testModelDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the config objects in daoConfigMap unscoped, so the map can be reused for
        // other sessions. A missing map entry makes get return null and clone throw a
        // NullPointerException.
        deviceModelDaoConfig = daoConfigMap.get(DeviceModelDao.class).clone();
        deviceModelDaoConfig.initIdentityScope(type);

        netRequestModelDaoConfig = daoConfigMap.get(NetRequestModelDao.class).clone();
        netRequestModelDaoConfig.initIdentityScope(type);

        operateRecordTempModelDaoConfig = daoConfigMap.get(OperateRecordTempModelDao.class).clone();
        operateRecordTempModelDaoConfig.initIdentityScope(type);

        testModelDaoConfig = daoConfigMap.get(TestModelDao.class).clone();
        testModelDaoConfig.initIdentityScope(type);

        // The DAOs are created only after their configs are scoped, because each DAO is built on
        // its config.
        deviceModelDao = new DeviceModelDao(deviceModelDaoConfig, this);
        netRequestModelDao = new NetRequestModelDao(netRequestModelDaoConfig, this);
        operateRecordTempModelDao = new OperateRecordTempModelDao(operateRecordTempModelDaoConfig, this);
        testModelDao = new TestModelDao(testModelDaoConfig, this);

        // Registration lets base-class methods that take an entity object find its DAO by class;
        // an entity class not registered here has no DAO in this session.
        registerDao(DeviceModel.class, deviceModelDao);
        registerDao(NetRequestModel.class, netRequestModelDao);
        registerDao(OperateRecordTempModel.class, operateRecordTempModelDao);
        registerDao(TestModel.class, testModelDao);
    }

    public void clear() {
        deviceModelDaoConfig.clearIdentityScope();
        netRequestModelDaoConfig.clearIdentityScope();
        operateRecordTempModelDaoConfig.clearIdentityScope();
        testModelDaoConfig.clearIdentityScope();
    }

    public DeviceModelDao getDeviceModelDao() {
        return deviceModelDao;
    }

    public NetRequestModelDao getNetRequestModelDao() {
        return netRequestModelDao;
    }

    public OperateRecordTempModelDao getOperateRecordTempModelDao() {
        return operateRecordTempModelDao;
    }

    public TestModelDao getTestModelDao() {
        return testModelDao;
    }

}
