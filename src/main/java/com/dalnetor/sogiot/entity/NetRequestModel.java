/*
 * Holds one network request, with its address, method, content and key plus the id of the user it
 * belongs to, as the entity that NetRequestModelDao writes to and reads from the NET_REQUEST_MODEL
 * table.
 */
package com.dalnetor.sogiot.entity;

public class NetRequestModel {
    /**
     * A nullable Long used as the row key: null means the object has not yet been inserted, and
     * the DAO writes the new row id back into it after insert.
     */
    private Long id_;

    private String url;//请求地址

    private String requestModel;//请求方式

    private String requestContent;//请求内容

    private String requestKey;//请求key

    private String userId;//用户id

    /**
     * Parameters follow the table's column order, which lets NetRequestModelDao.readEntity build
     * an instance straight from cursor columns offset+0 through offset+5.
     */
    public NetRequestModel(Long id_,
                           String url,
                           String requestModel,
                           String requestContent,
                           String requestKey,
                           String userId) {
        this.id_ = id_;
        this.url = url;
        this.requestModel = requestModel;
        this.requestContent = requestContent;
        this.requestKey = requestKey;
        this.userId = userId;
    }

    /**
     * Leaves every field null, including id_, so an object built this way counts as not yet
     * stored.
     */
    public NetRequestModel() {
    }

    public String getRequestKey() {
        return this.requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getId_() {
        return id_;
    }

    public void setId_(Long id_) {
        this.id_ = id_;
    }

    public String getUrl() {
        return this.url;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    public String getRequestModel() {
        return this.requestModel;
    }

    public void setRequestModel(String requestModel) {
        this.requestModel = requestModel;
    }

    public String getRequestContent() {
        return this.requestContent;
    }

    public void setRequestContent(String requestContent) {
        this.requestContent = requestContent;
    }

}
