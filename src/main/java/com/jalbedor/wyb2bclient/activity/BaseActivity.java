package com.jalbedor.wyb2bclient.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.utils.NetUtil;

/**
 * 所有页面的基类
 */
public class BaseActivity extends AppCompatActivity {

	/** 用initActionBar设置的标题栏，返回箭头关闭页面 */
	private boolean mHomeFinishes;

	/** 提示信息 */
	public void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** 设置带返回箭头的红色标题栏 */
	protected TextView initActionBar(String title) {
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setCustomView(R.layout.menu_actionbar_title);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.navi_red));
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_image_selector));
		getSupportActionBar().setElevation(0);
		TextView titleView = (TextView) findViewById(R.id.actionbar_title_tv);
		titleView.setText(title);
		mHomeFinishes = true;
		return titleView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (mHomeFinishes && item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** 取出服务器返回的XML中string标签的内容 */
	public String getJson(String xml) {
		return NetUtil.getJson(xml);
	}
}
