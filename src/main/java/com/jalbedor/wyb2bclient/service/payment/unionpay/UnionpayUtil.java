/*
 * Static helpers for UnionPay data. One turns the intent returned by the payment SDK into a
 * UnionpayResult, reading the required state and, if present, a JSON payload. The other pulls the
 * text of a string element out of an XML reply.
 */
package com.jalbedor.wyb2bclient.service.payment.unionpay;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Xml;

import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 银联工具类
 */
public class UnionpayUtil {

    public static final String TAG = "UnionpayUtil";

    /**
     * This single shared parser is replaced with a new instance on each getJson call.
     */
    private static XmlPullParser parser;

    private UnionpayUtil() {
    }

    public static UnionpayResult intent2Result(Intent intent){
        String state = intent.getStringExtra("pay_result");
        // A missing or empty pay_result extra raises IllegalArgumentException, so only intents
        // returned from the UnionPay screen should be passed in.
        if(TextUtils.isEmpty(state)){
            throw new IllegalArgumentException("不是银联返回的intent，无法转换");
        }

        UnionpayResult result = new UnionpayResult();
        result.setResult(state);

        String jsonData = intent.getStringExtra("result_data");
        // result_data is optional; when it is absent, sign and data are left unset.
        if(!TextUtils.isEmpty(jsonData)){
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                // getString throws when a key is missing; the catch only prints the error, so
                // fields set before it stay set, e.g. a payload with sign but no data yields a
                // result that has a sign and no data.
                result.setSign(jsonObject.getString("sign"));
                result.setData(jsonObject.getString("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return result;
    }


    /**
     * 从XML中取出最后一个string标签的文本
     *
     * @param xml XML文本
     * @return string标签的内容，没有时为null
     */
    public static String getJson(String xml) {
        String json = null;
        try {
            parser = Xml.newPullParser();       //由android.util.Xml创建一个XmlPullParser实例
            parser.setInput(new StringReader(xml));           //设置输入流

            int eventType = parser.getEventType();
            // Each string start tag overwrites json, so with two string elements holding "x" then
            // "y" the method returns "y".
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if ("string".equals(tagName)) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, from which next() continues.
                            json = parser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;

                }
                eventType = parser.next();
            }

        } catch (Exception e) {
            // On a parse error the value found before the failure is returned, or null if none was
            // found.
            e.printStackTrace();
        }
        return json;
    }




}
