/*
 * Hosts four fragments (home, cart, classify, mine) in a ViewPager with a bottom tab bar and a
 * header that changes per tab. Tab taps in onClick and page swipes reported through PageListener
 * to setSelItem both update the same state: the pager page, selIndex, the tab icons, the label
 * selection, and whether the search header or a text title is shown. The tab views, the pager and
 * selIndex are static so the static setSelItem can reach them, which means initView and
 * initTabView must run before it is called. Tapping the search box opens
 * SearchLookForPromptActivity with the current tab index. Pressing back twice within two seconds
 * closes the activity.
 */
package com.jalbedor.wyb2bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.R;
import com.jalbedor.wyb2bclient.activity.search.SearchLookForPromptActivity;
import com.jalbedor.wyb2bclient.fragment.CartFragment;
import com.jalbedor.wyb2bclient.fragment.ClassifyFragment;
import com.jalbedor.wyb2bclient.fragment.HomeFragment;
import com.jalbedor.wyb2bclient.fragment.MineFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static so that the static setTabBg and setSelItem can reach them; they are reassigned on
     * every onCreate.
     */
    private static ImageView tab1_btn, tab2_btn, tab3_btn, tab4_btn;
    private static TextView tab1_label, tab2_label, tab3_label, tab4_label;
    private RelativeLayout tab1_ll, tab2_ll, tab3_ll, tab4_ll;

    private HomeFragment mHomeFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private ClassifyFragment mClassifyFragment;
    private MineFragment mMineFragment;
    private CartFragment mCartFragment;
    /**
     * These indices match the order fragments are added in initView: 0 home, 1 cart, 2 classify, 3
     * mine.
     */
    private static int selOne = 0, selTwo = 1, selThree = 2, selFour = 3;
    /**
     * Index of the tab currently shown. It is updated by both onClick and setSelItem and read when
     * building the search intent.
     */
    private static int selIndex;
    private static ViewPager viewPager;
    private FragmentManager fragmentManager;
    private PageListener pageListener;
    private TextView mSearchBox;
    private static LinearLayout mTitle_ll;
    private static TextView mTitle_tv;
    private static ImageView mDelete;

    /**
     * Set by the first back press; a background thread clears it 2000 ms later, and a second press
     * while it is set finishes the activity.
     */
    private boolean exitAble = false;

    private static final String TAG = "MainActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // The action bar is hidden because the header comes from the title views in this layout,
        // which are switched per tab.
        getSupportActionBar().hide();
        initView();
        initTabView();
    }

    private void initView() {

        // The order of the adds below fixes each fragment's page position, and the sel constants
        // rely on it.
        mHomeFragment = new HomeFragment();
        mCartFragment = new CartFragment();
        mClassifyFragment = new ClassifyFragment();
        mMineFragment = new MineFragment();
        fragments.add(mHomeFragment);
        fragments.add(mCartFragment);
        fragments.add(mClassifyFragment);
        fragments.add(mMineFragment);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        pageListener = new PageListener();
        // Swipes report through this listener to setSelItem, so the tab bar follows the visible
        // page.
        viewPager.setOnPageChangeListener(pageListener);
        tab1_label = (TextView) findViewById(R.id.tab1_label);
        tab2_label = (TextView) findViewById(R.id.tab2_label);
        tab3_label = (TextView) findViewById(R.id.tab3_label);
        tab4_label = (TextView) findViewById(R.id.tab4_label);

        mTitle_tv = (TextView) findViewById(R.id.title_tv);
        mTitle_ll = (LinearLayout) findViewById(R.id.title_ll);
        mSearchBox = (TextView) findViewById(R.id.et_search);
        mSearchBox.setOnClickListener(this);
        mDelete = (ImageView) findViewById(R.id.title_delete);
    }

    private void initTabView() {

        tab1_btn = (ImageView) findViewById(R.id.tab1_btn);
        // Only the first icon is set here; the setSelItem call at the end of this method sets all
        // four once every view has been found.
        setTabBg(R.mipmap.home_pressed, tab1_btn);
        tab2_btn = (ImageView) findViewById(R.id.tab2_btn);
        tab3_btn = (ImageView) findViewById(R.id.tab3_btn);
        tab4_btn = (ImageView) findViewById(R.id.tab4_btn);
        tab1_ll = (RelativeLayout) findViewById(R.id.tab1_ll);
        selIndex = selOne;
        tab1_ll.setOnClickListener(this);
        tab2_ll = (RelativeLayout) findViewById(R.id.tab2_ll);
        tab2_ll.setOnClickListener(this);
        tab3_ll = (RelativeLayout) findViewById(R.id.tab3_ll);
        tab3_ll.setOnClickListener(this);
        tab4_ll = (RelativeLayout) findViewById(R.id.tab4_ll);
        tab4_ll.setOnClickListener(this);

        // Must come last, since setSelItem touches every tab view plus the title views found in
        // initView.
        setSelItem(selOne);
    }

    @Override
    public void onClick(View v) {
        // The tab index goes as a string extra, for example "1" while the cart tab is active.
        if (v == mSearchBox) {
            Intent intent = new Intent();
            intent.putExtra("type", "" + selIndex);
            intent.setClass(MainActivity.this, SearchLookForPromptActivity.class);
            startActivity(intent);
        }
        if (v == tab1_ll) {
            // Icons are redrawn only when the tab changes, but the code below still runs on a
            // re-tap, jumping to the page again and reapplying the labels and header.
            if (selIndex != selOne) {
                setTabBg(R.mipmap.home_pressed, tab1_btn);
                setTabBg(R.mipmap.cart_normal, tab2_btn);
                setTabBg(R.mipmap.calssify_normal, tab3_btn);
                setTabBg(R.mipmap.mine_normal, tab4_btn);
            }
            // Passing false jumps straight to the page with no scroll animation. When the page
            // actually changes, the pager's listener also calls setSelItem with the same index, so
            // both paths end in the same state.
            viewPager.setCurrentItem(selOne, false);
            selIndex = selOne;
            tab1_label.setSelected(true);
            tab2_label.setSelected(false);
            tab3_label.setSelected(false);
            tab4_label.setSelected(false);
            mTitle_tv.setVisibility(View.GONE);
            mTitle_ll.setVisibility(View.VISIBLE);
            mDelete.setVisibility(View.GONE);
        }
        // Only the cart tab shows the delete icon, and it swaps the search header for a text
        // title.
        if (v == tab2_ll) {
            if (selIndex != selTwo) {
                setTabBg(R.mipmap.home_normal, tab1_btn);
                setTabBg(R.mipmap.cart_pressed, tab2_btn);
                setTabBg(R.mipmap.calssify_normal, tab3_btn);
                setTabBg(R.mipmap.mine_normal, tab4_btn);
            }
            viewPager.setCurrentItem(selTwo, false);
            selIndex = selTwo;
            tab1_label.setSelected(false);
            tab2_label.setSelected(true);
            tab3_label.setSelected(false);
            tab4_label.setSelected(false);
            mTitle_tv.setVisibility(View.VISIBLE);
            mTitle_tv.setText("购物车");
            mTitle_ll.setVisibility(View.GONE);
            mDelete.setVisibility(View.VISIBLE);
        }
        if (v == tab3_ll) {
            if (selIndex != selThree) {
                setTabBg(R.mipmap.home_normal, tab1_btn);
                setTabBg(R.mipmap.cart_normal, tab2_btn);
                setTabBg(R.mipmap.calssify_pressed, tab3_btn);
                setTabBg(R.mipmap.mine_normal, tab4_btn);
            }
            viewPager.setCurrentItem(selThree, false);
            selIndex = selThree;
            tab1_label.setSelected(false);
            tab2_label.setSelected(false);
            tab3_label.setSelected(true);
            tab4_label.setSelected(false);
            mTitle_tv.setVisibility(View.GONE);
            mTitle_ll.setVisibility(View.VISIBLE);
            mDelete.setVisibility(View.GONE);
        }
        // The mine tab shows a text title and hides both the search header and the delete icon.
        if (v == tab4_ll) {
            if (selIndex != selFour) {
                setTabBg(R.mipmap.home_normal, tab1_btn);
                setTabBg(R.mipmap.cart_normal, tab2_btn);
                setTabBg(R.mipmap.calssify_normal, tab3_btn);
                setTabBg(R.mipmap.mine_pressed, tab4_btn);
            }
            viewPager.setCurrentItem(selFour, false);
            selIndex = selFour;
            tab1_label.setSelected(false);
            tab2_label.setSelected(false);
            tab3_label.setSelected(false);
            tab4_label.setSelected(true);
            mTitle_tv.setVisibility(View.VISIBLE);
            mTitle_tv.setText("个人中心");
            mTitle_ll.setVisibility(View.GONE);
            mDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the view's background, not its image source, so the icon drawable is the background of
     * the ImageView.
     */
    public static void setTabBg(int id, ImageView view) {
        view.setBackgroundResource(id);
    }

    /**
     * Applies the full state for one tab: icons, pager page, selIndex, labels and header. An index
     * outside 0 to 3 matches no branch and changes nothing. It relies on the static views already
     * being assigned by initView and initTabView.
     */
    public static void setSelItem(int currentItem) {
        if (currentItem == selOne) {
            setTabBg(R.mipmap.home_pressed, tab1_btn);
            setTabBg(R.mipmap.cart_normal, tab2_btn);
            setTabBg(R.mipmap.calssify_normal, tab3_btn);
            setTabBg(R.mipmap.mine_normal, tab4_btn);
            viewPager.setCurrentItem(selOne, false);
            selIndex = selOne;
            tab1_label.setSelected(true);
            tab2_label.setSelected(false);
            tab3_label.setSelected(false);
            tab4_label.setSelected(false);
            mTitle_tv.setVisibility(View.GONE);
            mTitle_ll.setVisibility(View.VISIBLE);
            mDelete.setVisibility(View.GONE);
        } else if (currentItem == selTwo) {
            setTabBg(R.mipmap.home_normal, tab1_btn);
            setTabBg(R.mipmap.cart_pressed, tab2_btn);
            setTabBg(R.mipmap.calssify_normal, tab3_btn);
            setTabBg(R.mipmap.mine_normal, tab4_btn);
            viewPager.setCurrentItem(selTwo, false);
            selIndex = selTwo;
            tab1_label.setSelected(false);
            tab2_label.setSelected(true);
            tab3_label.setSelected(false);
            tab4_label.setSelected(false);
            mTitle_tv.setVisibility(View.VISIBLE);
            mTitle_tv.setText("购物车");
            mTitle_ll.setVisibility(View.GONE);
            mDelete.setVisibility(View.VISIBLE);
        } else if (currentItem == selThree) {
            setTabBg(R.mipmap.home_normal, tab1_btn);
            setTabBg(R.mipmap.cart_normal, tab2_btn);
            setTabBg(R.mipmap.calssify_pressed, tab3_btn);
            setTabBg(R.mipmap.mine_normal, tab4_btn);
            viewPager.setCurrentItem(selThree, false);
            selIndex = selThree;
            tab1_label.setSelected(false);
            tab2_label.setSelected(false);
            tab3_label.setSelected(true);
            tab4_label.setSelected(false);
            mTitle_tv.setVisibility(View.GONE);
            mTitle_ll.setVisibility(View.VISIBLE);
            mDelete.setVisibility(View.GONE);
        } else if (currentItem == selFour) {
            setTabBg(R.mipmap.home_normal, tab1_btn);
            setTabBg(R.mipmap.cart_normal, tab2_btn);
            setTabBg(R.mipmap.calssify_normal, tab3_btn);
            setTabBg(R.mipmap.mine_pressed, tab4_btn);
            viewPager.setCurrentItem(selFour, false);
            selIndex = selFour;
            tab1_label.setSelected(false);
            tab2_label.setSelected(false);
            tab3_label.setSelected(false);
            tab4_label.setSelected(true);
            mTitle_tv.setVisibility(View.VISIBLE);
            mTitle_tv.setText("个人中心");
            mTitle_ll.setVisibility(View.GONE);
            mDelete.setVisibility(View.GONE);
        }
    }

    /**
     * A first press at t=0 arms exitAble and consumes nothing; a second press at t=1.5s finishes
     * the activity and then still passes the key to super; a press at t=2.5s finds the flag
     * cleared and arms it again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            try {
                if (!exitAble) {
                    showMessage("请再点一次，退出程序");
                    exitAble = true;
                    Thread thread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // This blocks only the background thread; after 2000 ms the flag
                                // is cleared, which ends the window for a second press.
                                Thread.currentThread().sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            exitAble = false;
                        }
                    });
                    thread.start();
                    // Returning here skips super.onKeyDown, so the first press never reaches the
                    // default back handling.
                    return false;
                } else{
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves the fragments list directly, so each page position equals that fragment's index in
     * the list.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Only onPageSelected does any work; the other two callbacks are empty.
     */
    public class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Swipes reuse the same update path as programmatic selection, so the icons, labels
            // and header stay in step with the visible page.
            setSelItem(position);
        }
    }
}
