/*
 * Shows a member-data screen with a list of four section titles and a frame container that holds
 * the fragment for the chosen section. onCreate sets up the action bar, then initView binds the
 * title list to its adapter and builds fragments, then setDefaultFragment puts the first section
 * into the container. Tapping a title goes through onItemClick, which records the index in
 * selectPosition, refreshes the list and swaps the container's fragment in one transaction.
 */
package com.jalbedor.wyb2bclient.activity.personalCenter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.BaseActivity;
import com.jalbedor.wyb2bclient.adapter.MyDataAdapter;
import com.jalbedor.wyb2bclient.fragment.BasicInformationFragment;
import com.jalbedor.wyb2bclient.fragment.CustomerAddressFragment;
import com.jalbedor.wyb2bclient.fragment.DetailInformationFragment;
import com.jalbedor.wyb2bclient.fragment.ScopeBusinessFragment;

public class MyDataActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TextView mActionBarTitle;
    private ListView title_listView;
    private MyDataAdapter adapter;
    /**
     * Row titles in list order; their indexes 0 to 3 are the positions onItemClick switches on, so
     * reordering this array also requires changing that switch.
     */
    private String[] title = {"基本信息", "详细信息", "经营范围","客户地址"};
    private BasicInformationFragment basicInformationFragment;
    private DetailInformationFragment detailInformationFragment;
    private ScopeBusinessFragment scopeBusinessFragment;
    private CustomerAddressFragment customerAddressFragment;
    /**
     * Must agree with setDefaultFragment, which shows the index-0 fragment before any tap.
     */
    private int selectPosition =  0;  //默认选中第一条

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_data);

        // A custom title view replaces the default title, and the back arrow is shown as
        // home-as-up and handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.menu_actionbar_title);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_image_selector));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(0);
        mActionBarTitle = (TextView)findViewById(R.id.actionbar_title_tv);
        mActionBarTitle.setText("会员中心");
        // initView must run before setDefaultFragment, which needs basicInformationFragment to be
        // non-null.
        initView();

        setDefaultFragment();

    }

    private void initView() {
        title_listView = (ListView) findViewById(R.id.title_listView);
        adapter = new MyDataAdapter(title, this);
        title_listView.setAdapter(adapter);
        title_listView.setOnItemClickListener(this);
        basicInformationFragment = new BasicInformationFragment();
        detailInformationFragment = new DetailInformationFragment();
        // Three of the four fragments are built up front; the address fragment is built on its
        // first tap in onItemClick.
        scopeBusinessFragment = new ScopeBusinessFragment();
    }

    private void setDefaultFragment()
    {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever frame_Layout already holds, so the container shows one section
        // at a time.
        transaction.replace(R.id.frame_Layout, basicInformationFragment);
        transaction.commit();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes this screen rather than navigating to a parent activity.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Each case records the position, asks the adapter to redraw so the highlight moves,
        // creates the fragment if it is still null and queues a replace. An index outside 0 to 3
        // matches no case, and an empty transaction is committed. Fragment objects are reused, so
        // tapping 1 then 0 puts back the same object created in initView.
        switch (position) {
            case 0://基本信息
                setSelectPosition(position);
                adapter.notifyDataSetChanged();
                if (basicInformationFragment == null) {
                    basicInformationFragment = new BasicInformationFragment();
                }
                transaction.replace(R.id.frame_Layout, basicInformationFragment);
                break;
            case 1://详细信息
                setSelectPosition(position);
                adapter.notifyDataSetChanged();
                if (detailInformationFragment == null) {
                    detailInformationFragment = new DetailInformationFragment();
                }
                transaction.replace(R.id.frame_Layout, detailInformationFragment);
                break;
            case 2://经营范围
                setSelectPosition(position);
                adapter.notifyDataSetChanged();
                if (scopeBusinessFragment == null)
                {
                    scopeBusinessFragment = new ScopeBusinessFragment();
                }

                transaction.replace(R.id.frame_Layout, scopeBusinessFragment);
                break;
            case 3://客户地址
                setSelectPosition(position);
                adapter.notifyDataSetChanged();
                if (customerAddressFragment == null)
                {
                    customerAddressFragment = new CustomerAddressFragment();
                }
                transaction.replace(R.id.frame_Layout, customerAddressFragment);
                break;
        }
        // A single commit for whichever replace was queued above.
        transaction.commit();
    }

}
