package com.jalbedor.wyb2bclient.activity.home.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.BaseActivity;
import com.jalbedor.wyb2bclient.bean.GoodsImgBean;
import com.jalbedor.wyb2bclient.utils.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 商品图片
 */
public class GoodsImageActivity extends BaseActivity {

    private ArrayList<GoodsImgBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_image);
        initActionBar("商品图片");
        mList = (ArrayList<GoodsImgBean>) getIntent().getSerializableExtra("bean");
        if (mList == null) {
            mList = new ArrayList<>();
        }
        ListView listView = (ListView) findViewById(R.id.goods_image_lv);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object getItem(int position) {
                return mList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(GoodsImageActivity.this);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ScreenUtil.getScreenWidth(GoodsImageActivity.this)));
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                ImageLoader.getInstance().displayImage(mList.get(position).getImgUrl(), imageView);
                return imageView;
            }
        });
    }

}
