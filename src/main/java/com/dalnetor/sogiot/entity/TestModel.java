/*
 * Entity with only a nullable Long key, mapped to the TEST_MODEL table by TestModelDao.
 */
package com.dalnetor.sogiot.entity;

/**
 * greenDAO 测试表.
 */
public class TestModel {
    private Long id_;

    public Long getId_() {
        return id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

}
