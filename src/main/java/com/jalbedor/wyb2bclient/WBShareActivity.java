/*
 * Empty subclass of WBShareCallBackActivity that inherits all of its behavior unchanged.
 */
package com.jalbedor.wyb2bclient;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
