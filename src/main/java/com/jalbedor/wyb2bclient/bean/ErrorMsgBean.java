/*
 * Read-only pair of a server result code and its message text, exposed through getters only.
 */
package com.jalbedor.wyb2bclient.bean;

/**
 * 服务器返回的结果码和信息
 */
public class ErrorMsgBean {

    private String Error;
    private String Msg;

    public String getError() {
        return Error;
    }

    public String getMsg() {
        return Msg;
    }
}
