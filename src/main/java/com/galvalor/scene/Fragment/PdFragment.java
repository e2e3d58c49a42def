/*
 * Builds the project screen's tab pager and picks which of four child pages to show from the
 * "permission" text stored in ConfigUtils. onCreateView adds each permitted page, in a fixed
 * order, to three parallel lists: tab labels, adapter titles and fragments. It then binds them to
 * the ViewPager through ViewPagerAdapter and links the TabLayout to the pager. When the
 * rectification tab is present and the stored "circle" value is "0", that last tab gets a custom
 * layout. A page-change listener switches that tab's title colour between blue and gray.
 */
package com.galvalor.scene.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvalor.scene.Adapter.ViewPagerAdapter;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目管理界面的Fragment
 */
public class PdFragment extends Fragment {
    private TabLayout mTableLayout;//项目tablayout
    private ViewPager mViewPager;//viewPager
    private int flag = 0;
    private Boolean info; // 项目信息
    private Boolean supervise; // 监察记录
    private Boolean abarbei; // 整改记录
    private Boolean Data_Uploading; // 资料上传

    private List<String> tableList = new ArrayList();//tablayout的list
    private List<Fragment> fragmentList = new ArrayList<>();//viewpager的Fragment的list
    private ViewPagerAdapter viewPagerAdapter;
    private ArrayList<String> lists = new ArrayList<>();
    /**
     * The four child pages are created along with this fragment, whether or not the permission
     * checks below place them in the pager.
     */
    AbarbeitungFragment abarbeitungFragment = new AbarbeitungFragment();
    ProjectInformFragment projectInformFragment = new ProjectInformFragment();
    SuperViseFragment superViseFragment = new SuperViseFragment();
    DataUploadFragment dataUploadFragment = new DataUploadFragment();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pd, container, false);
        // Each check is a substring search, so any stored text containing "Program_Record",
        // including "Program_Record_Details", enables the project information page.
        info = ConfigUtils.getString(getActivity(), "permission").indexOf("Program_Record") != -1;
        supervise = ConfigUtils.getString(getActivity(), "permission").indexOf("Program_Supervision") != -1;
        abarbei = ConfigUtils.getString(getActivity(), "permission").indexOf("Program_Rectification") != -1;
        Data_Uploading = ConfigUtils.getString(getActivity(), "permission").indexOf("Data_Uploading") != -1;
        mViewPager = (ViewPager) view.findViewById(R.id.vp);
        mTableLayout = (TabLayout) view.findViewById(R.id.tab);
        mTableLayout.setTabMode(TabLayout.MODE_FIXED);
        // The blocks run in a fixed order (information, supervision, upload, rectification) and
        // append to lists, tableList and fragmentList together, so index i in each refers to the
        // same page; the rectification page, when present, is therefore always last.
        if (info) {
            lists.add("项目信息");
            tableList.add("项目信息");
            mTableLayout.addTab(mTableLayout.newTab().setText("项目信息"));
            fragmentList.add(projectInformFragment);
        }
        if (supervise) {
            lists.add("监察记录");
            tableList.add("监察记录");
            mTableLayout.addTab(mTableLayout.newTab().setText("监察记录"));
            fragmentList.add(superViseFragment);
        }
        if (Data_Uploading) {
            lists.add("资料上传");
            tableList.add("资料上传");
            mTableLayout.addTab(mTableLayout.newTab().setText("资料上传"));
            fragmentList.add(dataUploadFragment);
        }
        if (abarbei) {
            lists.add("整改记录");
            tableList.add("整改记录");
            mTableLayout.addTab(mTableLayout.newTab().setText("整改记录"));
            fragmentList.add(abarbeitungFragment);
        }
        // The pages are managed by the child fragment manager, so they are tied to this fragment's
        // lifecycle rather than the activity's.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragmentList, tableList);
        mViewPager.setAdapter(viewPagerAdapter);
        mTableLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager and setTabsFromPagerAdapter rebuild the tabs from the adapter's page
        // titles, replacing the tabs added above, which is why the custom tab view is applied only
        // after these calls.
        mTableLayout.setupWithViewPager(mViewPager);
        mTableLayout.setTabsFromPagerAdapter(viewPagerAdapter);
        int flag = 0;
        // The test looks only at the last entry, so flag becomes 1 exactly when the rectification
        // page is present and "circle" is "0"; e.g. permissions for information and rectification
        // give a list of size 2, and the custom view goes on tab index 1.
        if (lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(lists.size() - 1).equals("整改记录")&&ConfigUtils.getString(getActivity(), "circle").equals("0")) {
                    flag = 1;
                }
            }
        }
        if (flag == 1) {
            mTableLayout.getTabAt(lists.size() - 1).setCustomView(R.layout.tab_custom);
        }
        // The anonymous listener can only capture a final local, so the flag is copied here.
        final int finalFlag = flag;
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the custom last tab is recoloured: blue while the pager shows that last
                // page, gray for any other page.
                if (finalFlag == 1) {
                    TextView textView = (TextView) mTableLayout.getTabAt(lists.size() - 1).getCustomView().findViewById(R.id.tv_title);
                    if (mViewPager.getCurrentItem() == (lists.size() - 1)) {
                        DLog.i("111111", "--->" + mViewPager.getCurrentItem());
                        textView.setTextColor(getResources().getColor(R.color.btnblue));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.textgray));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps every page's view alive instead of only the neighbours of the current one; with no
        // permitted pages the value is 0, which ViewPager raises to its minimum of 1.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        return view;
    }

    private void init() {
    }
}
