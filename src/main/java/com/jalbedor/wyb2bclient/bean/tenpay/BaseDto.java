/*
 * Serializable base for the tenpay DTOs, holding the shared result flag and tips, paging values,
 * client and app type, member id, area code and channel. AlipayDto extends it and adds its own
 * payload. Every value is a String with no parsing or defaults, so an unset field reads as null.
 */
package com.jalbedor.wyb2bclient.bean.tenpay;

import java.io.Serializable;

public class BaseDto implements Serializable {

    /**
     * 返回代码位resultflag
     */
    public String resultFlag;

    /**
     resultTips
     成功或者失败的描述

     pageNum,pageCount
     当前页数和要显示的页数

     client_type
     客户端类型
     */

    public String pageNum;
    /**
     * These fields are public and also have getters and setters. Direct access and the accessors
     * read and write the same String, so either path sees the other's changes.
     */
    public String resultTips;
    public String client_type;
    public String mem_id;
    public  String appType;
    public  String area_code;
    public String pageCount;


    /**
     * dist_status
     * 渠道区分
     */
    public String dist_status;

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getClient_type() {
        return client_type;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public String getDist_status() {
        return dist_status;
    }

    public void setDist_status(String dist_status) {
        this.dist_status = dist_status;
    }

    public String getResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(String resultFlag) {
        this.resultFlag = resultFlag;
    }

    public String getResultTips() {
        return resultTips;
    }

    public void setResultTips(String resultTips) {
        this.resultTips = resultTips;
    }

    public String getMem_id() {
        return mem_id;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    /**
     * pageNum and pageCount are text, so a caller parses them before doing arithmetic. For example
     * "2" must become 2 before it can be compared with a page count.
     */
    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }
}
