package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): 发给微信的多媒体消息。
 */
public class WXMediaMessage {

    public String title;
    public String description;
    /** 缩略图的 JPEG 数据 */
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** 把缩略图压缩成 JPEG 存入 thumbData */
    public final void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    /** 消息的具体内容（网页、图片等） */
    public interface IMediaObject {
    }
}
