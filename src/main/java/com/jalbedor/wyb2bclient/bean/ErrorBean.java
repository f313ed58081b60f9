/*
 * Holds one server result code; CartFragment treats "-1" in it as a failed delete.
 */
package com.jalbedor.wyb2bclient.bean;

/**
 * 服务器返回的结果码
 */
public class ErrorBean {

    private String Error;

    public String getError() {
        return Error;
    }
}
