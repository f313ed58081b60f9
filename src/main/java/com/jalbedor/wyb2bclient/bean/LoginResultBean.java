/*
 * Wraps a login reply as a Type string plus a nested LoginBean. Since LoginBean is also
 * Serializable, the pair can be serialized together. toString embeds the nested bean's own text,
 * or null when none is set.
 */
package com.jalbedor.wyb2bclient.bean;

import java.io.Serializable;

public class LoginResultBean implements Serializable {

    private String Type;
    private LoginBean Result;

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public LoginBean getResult() {
        return Result;
    }

    public void setResult(LoginBean Result) {
        this.Result = Result;
    }

    @Override
    public String toString() {
        return "LoginResultBean{" +
                "Type='" + Type + '\'' +
                ", Result=" + Result +
                '}';
    }
}
