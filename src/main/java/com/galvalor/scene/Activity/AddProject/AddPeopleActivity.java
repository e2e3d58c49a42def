/*
 * Runs a screen for choosing one person to add to a project, in three dependent steps: a company,
 * then a role in that company, then a person who holds that role. Intent extras supply the login
 * level, a JSON project snapshot with the company lists, and the ids of people already added; the
 * level decides which company list is offered. Each pick fills a text view and stores an id that
 * the next request needs, so company must come before role and role before person. Each list opens
 * in a bottom popup, and flag1 and flag2 ignore repeat taps while a request or its popup is
 * pending. The confirm button packs the picks into AddPeopleModel JSON and finishes with result
 * code 2.
 */
package com.galvalor.scene.Activity.AddProject;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Adapter.PopWindowListAdapter;
import com.galvalor.scene.Http.ListUsersByRoleIdHttp;
import com.galvalor.scene.Http.listRoleByCIdHttp;
import com.galvalor.scene.Model.AddPeopleModel;
import com.galvalor.scene.Model.ListUsersByRoleIdModel;
import com.galvalor.scene.Model.SaveProjectEchoModel;
import com.galvalor.scene.Model.listRoleByCIdModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.TitleBuilder;
import com.galvalor.scene.Utils.ToastUtil;

import java.util.ArrayList;

/**
 * Handles clicks for the company row, role row, person row and confirm button itself, through
 * onClick.
 */
public class AddPeopleActivity extends BaseActivity implements View.OnClickListener{


    private TitleBuilder titleBuilder;
    private EditText et_project_role;
    private LinearLayout ll_project_role;
    private LinearLayout ll_people_role;
    private LinearLayout ll_people_name;
    private LinearLayout ll_phone;
    private LinearLayout ll_gongsi;
    private TextView tv_0;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_role;
    private TextView tv_people_name;
    private TextView tv_sure;
    private AddPeopleModel addPeopleModel =  new AddPeopleModel();
    private PopWindowListAdapter popWindowListAdapter;
    /**
     * Set to 1 while a role request is outstanding or the role popup is open. It is reset on
     * failure, on a pick, on dismiss and when no roles come back, so the role row can be tapped
     * again.
     */
    private int flag1 = 0;
    /**
     * Does the same for the people request and its popup. It is cleared on failure, on an empty
     * result, on a pick or on dismiss.
     */
    private int flag2 = 0;
    /**
     * Id of the picked role as a string, set by the role popup and sent with the people request.
     */
    private String roleId;
    /**
     * Login level from the intent: "1" offers listUp, "2" fixes the company from the intent, and
     * "3" offers listUnder.
     */
    private String level;
    /**
     * Id of the chosen person; it and id1 get the same value when a person is picked.
     */
    private String userId;
    private SaveProjectEchoModel saveProjectEchoModel;
    /**
     * Raw JSON of the project snapshot, parsed once in onCreate into saveProjectEchoModel.
     */
    private String stbean;
    private String id1;
    /**
     * Set to 1 when the user returned with the people list is already among ids, which stops the
     * confirm step from building the second record.
     */
    private int flags = 0;
    /**
     * Last people response, kept so the confirm step can read the returned user's details.
     */
    private ListUsersByRoleIdModel beans;
    /**
     * Ids of people already on the project, as strings. The intent's list replaces this empty
     * default, and it is compared against user ids turned into text with ""+id.
     */
    private ArrayList<String> ids = new ArrayList<>();
    private TextView tv_gongsi;
    private String companyName;
    /**
     * Id of the chosen company as a string, passed to the role request.
     */
    private String companyId;
    private TextView tv_phone;
    private String projectRole;
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry level, because it is compared with equals right away and again on
        // each company tap.
        level = getIntent().getStringExtra("level");
        stbean = getIntent().getStringExtra("bean");
        ids = getIntent().getStringArrayListExtra("ids");
        saveProjectEchoModel = new Gson().fromJson(stbean, SaveProjectEchoModel.class);
        // For level 2 the company arrives by name, so its id is found by scanning companyList for
        // an equal name. With duplicate names the last match wins; with no match companyId stays
        // null.
        if(level.equals("2")){
            companyName = getIntent().getStringExtra("companyName");
            tv_gongsi.setText(companyName);
            for (int i = 0;i<saveProjectEchoModel.getData().getCompanyList().size();i++){
                if (saveProjectEchoModel.getData().getCompanyList().get(i).getCompanyName().equals(companyName)){
                    companyId = saveProjectEchoModel.getData().getCompanyList().get(i).getId()+"";
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_people;
    }

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        ll_people_role = (LinearLayout) findViewById(R.id.ll_people_role);
        ll_people_name = (LinearLayout) findViewById(R.id.ll_people);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_project_role = (LinearLayout) findViewById(R.id.ll_project_role);
        ll_gongsi = (LinearLayout) findViewById(R.id.ll_gongsi);
        tv_role = (TextView) findViewById(R.id.tv_role);
        tv_people_name = (TextView) findViewById(R.id.tv_people_name);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_gongsi = (TextView) findViewById(R.id.tv_gongsi);
        et_project_role = (EditText) findViewById(R.id.et_project_role);
        tv_0 = (TextView) findViewById(R.id.tv_0);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        // Index 4 of 所属公司*： is the '*', so the span from 4 to 5 colours only the asterisk red to
        // mark a required field.
        SpannableStringBuilder builder0 = new SpannableStringBuilder("所属公司*：");
        ForegroundColorSpan red0 = new ForegroundColorSpan(Color.RED);
        builder0.setSpan(red0, 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_0.setText(builder0);
        SpannableStringBuilder builder = new SpannableStringBuilder("人员角色*：");
        ForegroundColorSpan red = new ForegroundColorSpan(Color.RED);
        builder.setSpan(red, 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_1.setText(builder);
        // This label has 人, four spaces and 员 at indexes 0 to 5, which puts the '*' at index 6.
        SpannableStringBuilder builder1 = new SpannableStringBuilder("人    员*：");
        ForegroundColorSpan red1 = new ForegroundColorSpan(Color.RED);
        builder1.setSpan(red1, 6, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_2.setText(builder1);
    }


    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The left title button closes the screen without setting a result.
        titleBuilder.setTitleText("添加人员").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The phone row gets no listener because it is filled when a person is picked.
        ll_people_role.setOnClickListener(this);
        ll_people_name.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        ll_gongsi.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_gongsi:
                //1 ll 选择所属公司 2根据人员角色选择角色 3当角色选择成功就根据角色id及登陆获得人员的level ,显示人员 4获取人员电话显示在电话列表
                if (level.equals("1")|level.equals("3")){
                    if ((level.equals("1")&&saveProjectEchoModel.getData().getListUp().size()>0)|(level.equals("2")&&saveProjectEchoModel.getData().getCompanyList().size()>0)|(level.equals("3")&&saveProjectEchoModel.getData().getListUnder().size()>0)){
                        showpopwindow(tv_gongsi);
                    }else {
                        ToastUtil.show("暂无所属公司");
                    }
                }else {
                    ToastUtil.show("本公司不可选择");
                }

                break;
            case R.id.ll_people_role:
                //1 ll 选择所属公司 2根据人员角色选择角色 3当角色选择成功就根据角色id及登陆获得人员的level ,显示人员 4获取人员电话显示在电话列表
                if (tv_gongsi.getText().toString().length()>0){
                    if (flag1==0){
                        flag1 = 1;
                        listRoleByCId(companyId);
                    }
                }else {
                    ToastUtil.show("请选择所属公司");
                }

                break;
            case R.id.ll_people:
                DLog.i("ZhangSan","--->"+flag2);
                // flag2 is set before the role check and undone when no role is shown, so a
                // missing role leaves the row tappable.
                if (flag2==0) {
                    flag2 = 1;
                    if (tv_role.getText().toString().length() > 0) {

                        listUsersByRoleId(roleId, level);
                    } else {
                        flag2 = 0;
                        ToastUtil.show("请先选择角色");
                    }
                }
                break;
            case R.id.tv_sure:
                //校验所有信息
                    if (tv_role.getText().toString().length()>0 && tv_people_name.getText().toString().length()>0){
                        AddPeopleModel addPeopleModel = new AddPeopleModel();
                        addPeopleModel.setRoleType("3");
                        addPeopleModel.setOperation("3");
                        addPeopleModel.setUserId(""+userId);
                        addPeopleModel.setId(""+id1);
                        addPeopleModel.setProjectId(ConfigUtils.getString(this, "projectId"));
                        addPeopleModel.setProjectRoleDesc(et_project_role.getText().toString());
                        addPeopleModel.setUsername(tv_people_name.getText().toString());
                        addPeopleModel.setPhone(tv_phone.getText().toString());
                        addPeopleModel.setRoleName(tv_role.getText().toString());
                        // The login level travels with the record as its type.
                        addPeopleModel.setType(level);
                        addPeopleModel.setAdminId(""+beans.getData().getUser().getId());
                        String json1 = null;
                        // Besides the chosen person (role type "3"), the user returned with the
                        // people list is also sent back as role type "2", unless that user is
                        // already in ids or is the chosen person.
                        if (flags == 0 && !userId.equals("" + beans.getData().getUser().getId())) {
                            AddPeopleModel addPeopleModel1 = new AddPeopleModel();
                            addPeopleModel1.setRoleType("2");
                            addPeopleModel1.setOperation("3");
                            addPeopleModel1.setUserId("" + beans.getData().getUser().getId());
                            addPeopleModel1.setId("" + beans.getData().getUser().getId());
                            addPeopleModel1.setUsername(beans.getData().getUser().getTrueName());
                            addPeopleModel1.setPhone(beans.getData().getUser().getTel());
                            addPeopleModel1.setRoleName(beans.getData().getUser().getRoleName());
                            addPeopleModel1.setType(level);
                            addPeopleModel1.setAdminId("" + beans.getData().getUser().getAdminId());
                            json1 = new Gson().toJson(addPeopleModel1, AddPeopleModel.class);
                        }
                        String json = new Gson().toJson(addPeopleModel, AddPeopleModel.class);
                        DLog.i("ssss", "--->" + json1);

                        Intent intent = new Intent();
                        intent.putExtra("json",json);
                        // Level 2 never gets the second record attached, even if json1 was built.
                        if (flags == 0 && !level.equals("2") ) {
                            intent.putExtra("json1", json1);
                        }
                        // The JSON goes back under result code 2, with the extra json and, when
                        // attached, json1.
                        setResult(2,intent);
            finish();
                    }else {
                        Toast.makeText(this,"填写信息有误，请检查",Toast.LENGTH_SHORT).show();
                    }
                break;
        }
    }



    /**
     * Asks for the roles of the given company at the current level. On success it shows them in a
     * popup; on failure it clears flag1 so the row can be tried again.
     */
    private void listRoleByCId(String companyId) {

        new listRoleByCIdHttp(AddPeopleActivity.this,companyId,level){
            @Override
            public void onFail() {
                super.onFail();
                flag1 = 0;
            }

            @Override
            public void onSucess(listRoleByCIdModel bean) {
                super.onSucess(bean);
                showpopwindowkf(bean,tv_role);
            }
        }.execute();

    }

    /**
     * Asks for the people who hold roleId at the given level. The response is kept in beans,
     * listed users that match ids are removed, flags is worked out again, and then either the
     * person popup opens or a toast says nobody is left.
     */
    private void listUsersByRoleId(String roleId, final String level) {

        new ListUsersByRoleIdHttp(AddPeopleActivity.this,roleId,level){
            @Override
            public void onFail() {
                super.onFail();
                flag2 = 0;
            }

            @Override
            public void onSucess(ListUsersByRoleIdModel bean) {
                super.onSucess(bean);
                beans = bean;
                // Matching compares text forms: an ids entry "15" matches a listed user whose id
                // is 15.
                for (int i = 0;i<ids.size();i++){
                for (int j = 0;j<bean.getData().getListUser().size();j++) {
                    DLog.i("sddfs","--->"+ids.get(i)+"  "+bean.getData().getListUser().get(j).getId());
                    if (ids.get(i).equals(""+bean.getData().getListUser().get(j).getId())) {
                        bean.getData().getListUser().remove(j);
                        DLog.i("remove","--->"+ids.get(i));
                    }
                }
            }
                DLog.i("user","--->"+beans.getData().getUser().getId());
                // If the returned user is already among ids, flags becomes 1, so the confirm step
                // does not build the extra role-type "2" record for that user. It is worked out again
                // for each response.
                flags = 0;
                for (int i = 0;i<ids.size();i++){
                    DLog.i("userIdss","--->"+ids.get(i));
                    if (ids.get(i).equals(""+beans.getData().getUser().getId())){
                        flags = 1;
                    }
                }
                // When the list is empty after filtering, flag2 is cleared here, because no popup
                // will open to clear it on dismiss.
                if (bean.getData().getListUser().size()>0) {
                    showpopwindowkf1(bean, tv_people_name,tv_phone);
                }else {
                    ToastUtil.show("该角色暂无人员可以选择");
                    flag2 =0;
                }
            }
        }.execute();

    }

    /**
     * Offers the companies for the current level. strings holds the names and strings1 the ids at
     * the same positions, so a tap at position 1 shows strings[1] and stores strings1[1] as
     * companyId.
     */
    private void showpopwindow( final TextView textView) {
        final ArrayList<String> strings = new ArrayList<>();
        final ArrayList<String> strings1 = new ArrayList<>();
        if (level.equals("1")){
            if (saveProjectEchoModel.getData().getListUp()!=null) {
                for (int i = 0; i < saveProjectEchoModel.getData().getListUp().size(); i++) {
                    strings.add(saveProjectEchoModel.getData().getListUp().get(i).getCompanyName());
                    strings1.add(saveProjectEchoModel.getData().getListUp().get(i).getId() + "");
                }
            }

        }else if (level.equals("2")){
            for (int i = 0;i<saveProjectEchoModel.getData().getCompanyList().size();i++) {
                strings.add(saveProjectEchoModel.getData().getCompanyList().get(i).getCompanyName());
                strings1.add(saveProjectEchoModel.getData().getCompanyList().get(i).getId()+"");
            }
        }else if (level.equals("3")){
            for (int i = 0;i<saveProjectEchoModel.getData().getListUnder().size();i++) {
                strings.add(saveProjectEchoModel.getData().getListUnder().get(i).getCompanyName());
                strings1.add(saveProjectEchoModel.getData().getListUnder().get(i).getId()+"");
            }
        }


        View view = LayoutInflater.from(AddPeopleActivity.this).inflate(R.layout.item_popwindow_add, null, false);
        ListView mListView = (ListView) view.findViewById(R.id.mListView);
        popWindowListAdapter = new PopWindowListAdapter(AddPeopleActivity.this, strings);
        mListView.setAdapter(popWindowListAdapter);
        final  PopupWindow popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // The popup sits at the bottom of ll_all, and the window is dimmed to alpha 0.7 until the
        // dismiss listener restores it to 1.
        popupWindow1.showAtLocation((View) findViewById(R.id.ll_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackgroud(0.7f);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    textView.setText(strings.get(position));
                    // The chosen company id is what the role request sends, so picking a company
                    // must happen before roles are loaded.
                    // A role and person picked for another company don't belong to this one.
                    if (!strings1.get(position).equals(companyId)) {
                        tv_role.setText("");
                        tv_people_name.setText("");
                        tv_phone.setText("");
                    }
                    companyId = strings1.get(position);
                    // Clearing flag1 lets the next role tap send a request for the newly chosen
                    // company.
                    flag1 = 0;
                    if (popupWindow1 != null) {
                        popupWindow1.dismiss();
                    }
            }
        });
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, including the one after a pick, clears flag1 and restores full
                // opacity.
                flag1 = 0;
                darkenBackgroud(1f);
            }
        });

    }


    /**
     * Shows the role names from the response. The tapped position indexes bean.getData() directly
     * to get the role's name and id.
     */
    private void showpopwindowkf(final listRoleByCIdModel bean, final TextView textView) {
        final ArrayList<String> strings = new ArrayList<>();
        for (int i = 0;i<bean.getData().size();i++){
            strings.add(bean.getData().get(i).getRoleName());
        }
        View view = LayoutInflater.from(AddPeopleActivity.this).inflate(R.layout.item_popwindow_add, null, false);
        ListView mListView = (ListView) view.findViewById(R.id.mListView);
        popWindowListAdapter = new PopWindowListAdapter(AddPeopleActivity.this, strings);
        mListView.setAdapter(popWindowListAdapter);
        final  PopupWindow popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow1.showAtLocation((View) findViewById(R.id.ll_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackgroud(0.7f);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        // With no roles, the popup is dismissed right after it is shown, a toast explains why, and
        // flag1 and the dimming are reset.
        if (strings.size()==0){
            popupWindow1.dismiss();
            ToastUtil.show("暂无人员角色");
                flag1 = 0;
            darkenBackgroud(1f);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(bean.getData().get(position).getRoleName());
                // roleId is kept as a string for the later people request.
                roleId = bean.getData().get(position).getId()+"";
                DLog.d("SSS1","");
                flag1 = 0;
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
            }
        });
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                    flag1 = 0;
                darkenBackgroud(1f);
            }
        });

    }


    /**
     * Shows people by their true names. A pick fills the name and phone views and stores the
     * person's id as both userId and id1.
     */
    private void showpopwindowkf1(final ListUsersByRoleIdModel bean, final TextView textView, final TextView textView1) {
        final ArrayList<String> strings = new ArrayList<>();
        for (int i = 0;i<bean.getData().getListUser().size();i++){
            strings.add(bean.getData().getListUser().get(i).getTrueName());
        }
        View view = LayoutInflater.from(AddPeopleActivity.this).inflate(R.layout.item_popwindow_add, null, false);
        ListView mListView = (ListView) view.findViewById(R.id.mListView);
        popWindowListAdapter = new PopWindowListAdapter(AddPeopleActivity.this, strings);
        mListView.setAdapter(popWindowListAdapter);
        final  PopupWindow popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow1.showAtLocation((View) findViewById(R.id.ll_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // This popup dims further, to alpha 0.3; the dismiss listener restores 1.
        darkenBackgroud(0.3f);
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(bean.getData().getListUser().get(position).getTrueName());
                userId = ""+bean.getData().getListUser().get(position).getId();
                id1 = ""+bean.getData().getListUser().get(position).getId();
                    textView1.setText(bean.getData().getListUser().get(position).getTel());
                    flag2 = 0;
                DLog.d("sss", "--->click");
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
            }
        });
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                flag2 = 0;
                darkenBackgroud(1f);
            }
        });

    }

    /**
     * Sets the activity window's alpha: a value below 1 makes it translucent behind the popup, and
     * 1 restores it.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }
}
