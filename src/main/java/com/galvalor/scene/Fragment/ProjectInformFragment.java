/*
 * Shows the details of the project whose id is stored under "projectId" in ConfigUtils. Views are
 * looked up in init once the activity is created. Every onResume sends a FindProjectDetailHttp
 * request, whose success callback writes the project fields into those views and fills three lists
 * from the same response. Numeric status codes become Chinese labels, and the upper and lower user
 * sections are shown or hidden by whether their lists are empty.
 */
package com.galvalor.scene.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalor.scene.Adapter.PjInfoAdapter;
import com.galvalor.scene.Http.FindProjectDetailHttp;
import com.galvalor.scene.Model.FidProjectDetailModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.WrapContentListView;

/**
 * 项目信息
 */
public class ProjectInformFragment extends BaseFragment {
    private Context context;
    private TextView tv_project_number;//项目编号
    private TextView tv_gongsi;
    private TextView tv_project_name;//项目名称
    private TextView tv_project_state;//项目状态
    private TextView tv_organization;
    private TextView tv_organization_address;//所属省市
    private TextView tv_development_state;//建设状态
    private WrapContentListView wrapContentListView;
    private WrapContentListView wrapContentListView1;
    private WrapContentListView wrapContentListView2;
    private TextView tv_detail;//详细地址
    private TextView tv_0;
    private TextView tv_00;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private RelativeLayout rl_up;
    private RelativeLayout rl_user;
    private RelativeLayout rl_under;

    private PjInfoAdapter pjInfoAdapter;
    private PjInfoAdapter pjInfoAdapter1;
    private PjInfoAdapter pjInfoAdapter2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_inform;
    }

    /**
     * init reads getView(), so it must run after the view exists; onActivityCreated comes after
     * onCreateView and before onResume, so the fields are set before the first request is sent.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * The request is sent on every resume, so returning to this page reloads the project details
     * instead of keeping the previous values.
     */
    @Override
    public void onResume() {
        super.onResume();
        findProjectDetail();
    }

    /**
     * Only looks up views; the response callback relies on these fields having been set here
     * first.
     */
    private void init() {
        context = getActivity();
        tv_project_number = (TextView) getView().findViewById(R.id.tv_project_number);//项目编号
        tv_gongsi = (TextView) getView().findViewById(R.id.tv_gongsi);
        tv_project_name = (TextView) getView().findViewById(R.id.tv_project_name);//项目名称
        tv_project_state = (TextView) getView().findViewById(R.id.tv_project_state);//项目状态
        tv_organization = (TextView) getView().findViewById(R.id.tv_organization);
        tv_organization_address = (TextView) getView().findViewById(R.id.tv_organization_address);
        tv_development_state = (TextView) getView().findViewById(R.id.tv_development_state);
        wrapContentListView = (WrapContentListView) getView().findViewById(R.id.mListView);
        wrapContentListView1 = (WrapContentListView) getView().findViewById(R.id.mListView1);
        wrapContentListView2 = (WrapContentListView) getView().findViewById(R.id.mListView2);
        tv_detail = (TextView) getView().findViewById(R.id.tv_detail);
        tv_0 = (TextView) getView().findViewById(R.id.tv_0);
        tv_00 = (TextView) getView().findViewById(R.id.tv_00);
        tv_1 = (TextView) getView().findViewById(R.id.tv_1);
        tv_2 = (TextView) getView().findViewById(R.id.tv_2);
        tv_3 = (TextView) getView().findViewById(R.id.tv_3);
        tv_4 = (TextView) getView().findViewById(R.id.tv_4);
        tv_5 = (TextView) getView().findViewById(R.id.tv_5);
        rl_up = (RelativeLayout) getView().findViewById(R.id.rl_up);
        rl_user = (RelativeLayout) getView().findViewById(R.id.rl_user);
        rl_under = (RelativeLayout) getView().findViewById(R.id.rl_under);
    }

    /**
     * The anonymous subclass supplies the callbacks and execute() starts the request; onFail only
     * defers to the base class, so a failed request leaves the views showing whatever they held
     * before.
     */
    private void findProjectDetail() {
        new FindProjectDetailHttp(mContext, ConfigUtils.getString(mContext, "projectId")) {
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSucess(FidProjectDetailModel bean) {
                super.onSucess(bean);
                tv_project_number.setText(bean.getData().getPv().getProjectNo());//项目编号
                tv_project_name.setText(bean.getData().getPv().getProjectName());//项目名称
                tv_organization.setText(bean.getData().getPv().getOperatorCompany());
                // Construction status codes 1 to 5 map to five labels; any other value leaves the
                // text unchanged, e.g. a later response with code 7 keeps the label from the
                // previous one.
                if (bean.getData().getPv().getProjectConstructStatus() == 1) {
                    tv_development_state.setText("在建");//建设状态1.在建2.完工3.已初验4.已终验5.已交付
                } else if (bean.getData().getPv().getProjectConstructStatus() == 2) {
                    tv_development_state.setText("完工");//建设状态1.在建2.完工3.已初验4.已终验5.已交付
                } else if (bean.getData().getPv().getProjectConstructStatus() == 3) {
                    tv_development_state.setText("已初验");//建设状态1.在建2.完工3.已初验4.已终验5.已交付
                } else if (bean.getData().getPv().getProjectConstructStatus() == 4) {
                    tv_development_state.setText("已终验");//建设状态1.在建2.完工3.已初验4.已终验5.已交付
                } else if (bean.getData().getPv().getProjectConstructStatus() == 5) {
                    tv_development_state.setText("已交付");//建设状态1.在建2.完工3.已初验4.已终验5.已交付
                }
                // Project status follows the same pattern with codes 1 and 2 only; other codes
                // leave the earlier text in place.
                if (bean.getData().getPv().getProjectStatus() == 1) {
                    tv_project_state.setText("已立项");//项目状态立项状态1.已立项2.未立项
                } else if (bean.getData().getPv().getProjectStatus() == 2) {
                    tv_project_state.setText("未立项");
                }
                tv_gongsi.setText(bean.getData().getPv().getCompanyName());
                // Province, city and county are joined with no separator into one line.
                tv_organization_address.setText(bean.getData().getPv().getProvince() + bean.getData().getPv().getCity()
                + bean.getData().getPv().getCounty());//所属省市
                tv_detail.setText(bean.getData().getPv().getProjectRegion());//详细地址
                // A section is hidden while its list is empty, and shown again once it has entries.
                rl_up.setVisibility(bean.getData().getUserUp().size() == 0 ? View.GONE : View.VISIBLE);
                rl_under.setVisibility(bean.getData().getUserUnder().size() == 0 ? View.GONE : View.VISIBLE);
                // Each list gets its own adapter over the same bean, distinguished by the last
                // argument (1, 2, 3). The adapters are rebuilt from every response.
                pjInfoAdapter = pjInfoAdapter1 = pjInfoAdapter2 = null;
                if (pjInfoAdapter == null) {
                    pjInfoAdapter = new PjInfoAdapter(context, bean, 1);
                    wrapContentListView.setAdapter(pjInfoAdapter);
                } else {
                    pjInfoAdapter.notifyDataSetChanged();
                }
                if (pjInfoAdapter1 == null) {
                    pjInfoAdapter1 = new PjInfoAdapter(context, bean, 2);
                    wrapContentListView1.setAdapter(pjInfoAdapter1);
                } else {
                    pjInfoAdapter1.notifyDataSetChanged();
                }

                if (pjInfoAdapter2 == null) {
                    pjInfoAdapter2 = new PjInfoAdapter(context, bean, 3);
                    wrapContentListView2.setAdapter(pjInfoAdapter2);
                } else {
                    pjInfoAdapter2.notifyDataSetChanged();
                }
            }
        }.execute();
    }
}
