/*
 * Response carrier that adds one AlipayFormBean to the result, paging and client fields it
 * inherits from BaseDto.
 */
package com.jalbedor.wyb2bclient.bean.tenpay;

public class AlipayDto extends BaseDto {

    private AlipayFormBean alipayFormBean;

    public AlipayFormBean getAlipayFormBean() {
        return alipayFormBean;
    }

    public void setAlipayFormBean(AlipayFormBean alipayFormBean) {
        this.alipayFormBean = alipayFormBean;
    }
}
