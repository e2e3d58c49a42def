/*
 * Lets the user pick a company, then a role in that company, then a person with that role, and
 * hands the choice back to the calling screen as JSON. onCreate reads a level ("1", "2" or "3"), a
 * JSON project snapshot and a list of ids already taken; the level decides which company list the
 * company picker offers, and for "2" the company is fixed from the "companyName" extra. Each pick
 * opens a bottom PopupWindow filled either from the snapshot (companies) or from a request
 * (listRoleByCIdHttp for roles, ListUsersByRoleIdHttp for people), and the picks are kept in
 * companyId, roleId, userId/id1 and beans. Picks must follow that order, since each request needs
 * the previous pick. The confirm button needs a role and a person, then finishes with result code
 * 2 carrying "json" and, in some cases, "json1".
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
import com.galvalor.scene.Model.GetProjectUpdateEchoModel;
import com.galvalor.scene.Model.ListUsersByRoleIdModel;
import com.galvalor.scene.Model.listRoleByCIdModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.TitleBuilder;
import com.galvalor.scene.Utils.ToastUtil;

import java.util.ArrayList;

public class AddPeoplesActivity extends BaseActivity implements View.OnClickListener {

    private TitleBuilder titleBuilder;
    private LinearLayout ll_people_role,ll_people_name,ll_phone,ll_project_role,ll_gongsi;
    private TextView tv_role,tv_people_name,tv_sure,tv_phone,tv_gongsi;
    private EditText et_project_role;
    /**
     * companyId is the chosen company's id as a string and is sent with the role request; roleId
     * is set by the role popup and id1 by the person popup.
     */
    private String flag,companyId,companyName,roleId,id1;
    /**
     * level is compared only against "1", "2" and "3"; it picks the company list, is sent with the
     * people request and is stored as each record's type. stbean is the raw snapshot JSON.
     */
    private String projectRole,level,stbean;
    //全局数据
    private GetProjectUpdateEchoModel saveProjectEchoModel;
    private TextView tv_0,tv_1,tv_2,tv_3;
    private PopWindowListAdapter popWindowListAdapter;
    /**
     * beans holds the latest people response; its getUser() supplies the adminId and the optional
     * second record built on confirm.
     */
    private ListUsersByRoleIdModel beans;
    private String userId;
    private AddPeopleModel addPeopleModel=new AddPeopleModel();
    /**
     * flag1 (roles) and flag2 (people) are 1 while a request or its popup is in progress, so
     * repeated taps don't start another request; they go back to 0 on failure, on a pick, on
     * dismiss or when the result is empty.
     */
    private int flag1=0,flag2=0;
    /**
     * ids are the ids passed in by the caller: matching users are dropped from the people list,
     * and they decide flags.
     */
    private ArrayList<String> ids=new ArrayList<>();
    private int flags=0;
    private AddPeopleModel addPeopleModels=new AddPeopleModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        level=getIntent().getStringExtra("level");
        stbean=getIntent().getStringExtra("bean");
        // The caller must supply "ids", "level" and "bean": the loop below calls ids.size(), and
        // level and the parsed snapshot are dereferenced without null checks.
        ids=getIntent().getStringArrayListExtra("ids");
        DLog.i("stbean","--->"+stbean);
        for (int i=0;i<ids.size();i++){
            DLog.i("ids","--->"+ids.get(i));
        }
        Gson gson=new Gson();
        // The snapshot is parsed once here; the company picker and the level "2" lookup both read
        // from it.
        saveProjectEchoModel=gson.fromJson(stbean,GetProjectUpdateEchoModel.class);
        // For level "2" the company comes from the caller and the company row refuses changes, so
        // companyId is found by matching names: if several match, the last wins; if none matches,
        // companyId stays null.
        if(level.equals("2")){
            companyName=getIntent().getStringExtra("companyName");
            // tv_gongsi is bound in init(), so init() must already have run by this point for this
            // call to work.
            tv_gongsi.setText(companyName);
            for(int i=0;i<saveProjectEchoModel.getData().getCompanyList().size();i++){
                if(saveProjectEchoModel.getData().getCompanyList().get(i).getCompanyName().equals(companyName)){
                    companyId=saveProjectEchoModel.getData().getCompanyList().get(i).getId()+"";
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
        titleBuilder=new TitleBuilder(this);
        ll_people_role= (LinearLayout) findViewById(R.id.ll_people_role);
        ll_people_name= (LinearLayout) findViewById(R.id.ll_people);
        ll_phone= (LinearLayout) findViewById(R.id.ll_phone);
        ll_project_role= (LinearLayout) findViewById(R.id.ll_project_role);
        ll_gongsi= (LinearLayout) findViewById(R.id.ll_gongsi);
        tv_role= (TextView) findViewById(R.id.tv_role);
        tv_people_name= (TextView) findViewById(R.id.tv_people_name);
        tv_sure= (TextView) findViewById(R.id.tv_sure);
        tv_phone= (TextView) findViewById(R.id.tv_phone);
        tv_gongsi= (TextView) findViewById(R.id.tv_gongsi);
        et_project_role= (EditText) findViewById(R.id.et_project_role);
        tv_0= (TextView) findViewById(R.id.tv_0);
        tv_1= (TextView) findViewById(R.id.tv_1);
        tv_2= (TextView) findViewById(R.id.tv_2);
        tv_3= (TextView) findViewById(R.id.tv_3);

        // In "所属公司*：" the "*" sits at index 4, so the span [4,5) colours only the asterisk red;
        // the role label on the next lines uses the same indices.
        SpannableStringBuilder style0 = new SpannableStringBuilder("所属公司*：");
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan0 = new ForegroundColorSpan(Color.RED);
        style0.setSpan(foregroundColorSpan0, 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //配置给TextView
        tv_0.setText(style0);
        SpannableStringBuilder style = new SpannableStringBuilder("人员角色*：");
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        style.setSpan(foregroundColorSpan, 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //配置给TextView
        tv_1.setText(style);
        SpannableStringBuilder style1 = new SpannableStringBuilder("人    员*：");
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.RED);
        // Here four spaces push the "*" to index 6, so the span is [6,7).
        style1.setSpan(foregroundColorSpan1,6,7,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //配置给TextView
        tv_2.setText(style1);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // The back icon only calls finish(), without setResult, so the caller receives Android's
        // default RESULT_CANCELED rather than code 2.
        titleBuilder.setTitleText("添加人员")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        ll_people_role.setOnClickListener(this);
        ll_people_name.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        ll_gongsi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_gongsi:
                // Only levels "1" and "3" may pick a company; level "2" keeps the one set in
                // onCreate. The picker opens only when that level's list has entries, e.g. level
                // "3" with an empty listUnder shows the "no company" toast.
                if(level.equals("1")|level.equals("3")){
                    if((level.equals("1")&&saveProjectEchoModel.getData().getListUp().size()>0)
                            |(level.equals("2")&&saveProjectEchoModel.getData().getCompanyList().size()>0)
                            |(level.equals("3")&&saveProjectEchoModel.getData().getListUnder().size()>0)){
                        showpopwindow(tv_gongsi);
                    }else {
                        ToastUtil.show("暂无所属公司");
                    }

                }else {
                    ToastUtil.show("本公司不可选择");
                }
                break;
            case R.id.ll_people_role:
                // Non-empty company text stands for "a company was chosen", which the role request
                // needs in companyId.
                if (tv_gongsi.getText().toString().length()>0){
                    // Setting flag1 before the request blocks a second request until the role
                    // popup is picked, dismissed or the request fails.
                    if (flag1==0){
                        flag1=1;
                        listRoleByCId(companyId);
                    }

                }else {
                    ToastUtil.show("请选择所属公司");
                }
                break;
            case R.id.ll_people:
                if(flag2==0){
                    flag2=1;
                    // flag2 is set before the role check and reset when no role is chosen, so a
                    // refused tap does not leave the person row blocked.
                    if(tv_role.getText().toString().length()>0){
                        listUsersByRoleId(roleId,level);
                    }else {
                        flag2=0;
                        ToastUtil.show("请先选择角色");
                    }
                }


                break;
            case R.id.tv_sure:
                // Only the shown texts are checked; userId, id1 and roleId are set by the same
                // popup clicks that fill these texts.
                if(tv_role.getText().toString().length()>0&&tv_people_name.getText().toString().length()>0){
                    // This local hides the field of the same name, so each confirm builds a new
                    // record with roleType "3" and operation "3".
                    AddPeopleModel addPeopleModel=new AddPeopleModel();
                    addPeopleModel.setRoleType("3");
                    addPeopleModel.setOperation("3");
                    addPeopleModel.setUserId(""+userId);
                    addPeopleModel.setId(""+id1);
                    addPeopleModel.setProjectId(ConfigUtils.getString(this,"projectId"));
                    addPeopleModel.setProjectRoleDesc(et_project_role.getText().toString());
                    addPeopleModel.setUsername(tv_people_name.getText().toString());
                    addPeopleModel.setPhone(tv_phone.getText().toString());
                    addPeopleModel.setRoleName(tv_role.getText().toString());
                    addPeopleModel.setType(level);
                    // beans is non-null here because tv_people_name only gets text from the person
                    // popup, which is shown after beans is stored.
                    addPeopleModel.setAdminId(""+beans.getData().getUser().getId());
                   // ssss stays null when no second record is built, e.g. when the chosen person
                   // is the response's own user.
                   String ssss = null;
                    // flags is 0 when the response's own user is not yet among ids. In that case,
                    // unless that user is the chosen person, a second record is built for that user
                    // with roleType "2" and an empty role description.
                    if(flags==0&&!userId.equals(""+beans.getData().getUser().getId())){
                        AddPeopleModel addPeopleModel1=new AddPeopleModel();
                        addPeopleModel1.setRoleType("2");
                        addPeopleModel1.setOperation("3");
                        addPeopleModel1.setUserId(""+beans.getData().getUser().getId());
                        addPeopleModel1.setId(""+beans.getData().getUser().getId());
                        addPeopleModel1.setUsername(beans.getData().getUser().getTrueName());
                        addPeopleModel1.setPhone(beans.getData().getUser().getTel());
                        addPeopleModel1.setRoleName(beans.getData().getUser().getRoleName());
                        addPeopleModel1.setType(level);
                        addPeopleModel1.setRoleType("2");
                        addPeopleModel1.setProjectRoleDesc("");
                        addPeopleModel1.setProjectId(ConfigUtils.getString(this,"projectId"));
                        addPeopleModel1.setAdminId(""+beans.getData().getUser().getId());
                        Gson gson1=new Gson();
                        ssss=gson1.toJson(addPeopleModel1,AddPeopleModel.class);
                    }
                    DLog.i("trueName","--->"+ beans.getData().getUser().getTrueName());
                    Gson gson=new Gson();
                   String s=gson.toJson(addPeopleModel,AddPeopleModel.class);
                    DLog.i("ssss","--->"+ssss);
                    Intent intent=new Intent();
                    intent.putExtra("json",s);
                    // "json1" is added only outside level "2"; if ssss stayed null, the extra is
                    // null too.
                    if(flags==0&&!level.equals("2")){
                        intent.putExtra("json1",ssss);
                    }
                    // The caller tells this result apart by code 2 and reads "json" (and possibly
                    // "json1") from the intent.
                    setResult(2,intent);
                    finish();
                }else {
                    Toast.makeText(this,"填写信息有误，请检查",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * On failure flag1 is cleared so another tap can retry; on success the role popup opens and
     * flag1 stays 1 until it is picked or dismissed.
     */
    private void listRoleByCId(String companyId) {
        listRoleByCIdHttp listRoleByCId=new listRoleByCIdHttp(this,companyId,level) {
            @Override
            public void onFail() {
                super.onFail();
                flag1=0;
            }

            @Override
            public void onSucess(listRoleByCIdModel bean) {
                super.onSucess(bean);
                showpopwindowkf(bean,tv_role);
            }
        };
        // The result arrives through the overridden onFail/onSucess callbacks, not as a return
        // value.
        listRoleByCId.execute();
    }

    private void listUsersByRoleId(String roleId, String level) {
        ListUsersByRoleIdHttp listUsersByRoleId=new ListUsersByRoleIdHttp(this,roleId,level) {
            @Override
            public void onFail() {
                super.onFail();
                flag2=0;
            }

            @Override
            public void onSucess(ListUsersByRoleIdModel bean) {
                super.onSucess(bean);
                // beans and bean are the same object, so the filtering below also changes what
                // tv_sure later reads from beans.
                beans=bean;
                for (int i=0;i<ids.size();i++){
                    DLog.i("ID","--->"+ids.get(i));
                }
                // Removes from the returned user list each user whose id, as a string, equals an
                // entry in ids, so users the caller already passed in are not offered again.
                for (int j=0;j<ids.size();j++){
                    for (int i=0;i<bean.getData().getListUser().size();i++){
                        if(ids.get(j).equals(bean.getData().getListUser().get(i).getId()+"")){
                            bean.getData().getListUser().remove(i);
                        }
                    }
                }

                DLog.i("user","--->"+beans.getData().getUser().getId());
                // flags becomes 1 when this response's own user is found in ids. It is worked out
                // again for each response.
                flags=0;
                for (int i=0;i<ids.size();i++){
                    DLog.i("JJJJ","--->"+ids.get(i)+"   "+beans.getData().getUser().getId());
                    if(ids.get(i).equals(""+beans.getData().getUser().getId())){
                        flags=1;
                        DLog.i("111","--->");
                    }
                }
                // flag2 is cleared in both branches; the popup's own handlers clear it again on
                // pick or dismiss.
                if(bean.getData().getListUser().size()>0){
                    flag2=0;
                    showpopwindowkf1(bean,tv_people_name,tv_phone);
                }else {
                    flag2=0;
                    ToastUtil.show("该角色暂无人员可以选择");
                }

            }
        };
        listUsersByRoleId.execute();
    }

    /**
     * strings holds the company names shown and strings1 the matching ids at the same index, so a
     * clicked position maps straight to its id.
     */
    private void showpopwindow(final TextView textView) {
        final ArrayList<String> strings=new ArrayList<>();
        final ArrayList<String> strings1=new ArrayList<>();
        // Level "1" reads getListUp (null-checked), "2" getCompanyList and "3" getListUnder; any
        // other level leaves both lists empty.
        if(level.equals("1")){
            if(saveProjectEchoModel.getData().getListUp()!=null){
                for(int i=0;i<saveProjectEchoModel.getData().getListUp().size();i++){
                    strings.add(saveProjectEchoModel.getData().getListUp().get(i).getCompanyName());
                    strings1.add(saveProjectEchoModel.getData().getListUp().get(i).getId()+"");
                }
            }
        }else if(level.equals("2")){
            for(int i=0;i<saveProjectEchoModel.getData().getCompanyList().size();i++){
                DLog.i("string","--->"+saveProjectEchoModel.getData().getCompanyList().get(i).getCompanyName());
                strings.add(saveProjectEchoModel.getData().getCompanyList().get(i).getCompanyName());
                strings1.add(saveProjectEchoModel.getData().getCompanyList().get(i).getId()+"");
            }
        }else if(level.equals("3")){
            for(int i=0;i<saveProjectEchoModel.getData().getListUnder().size();i++){
                strings.add(saveProjectEchoModel.getData().getListUnder().get(i).getCompanyName());
                strings1.add(saveProjectEchoModel.getData().getListUnder().get(i).getId()+"");
            }
        }
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_popwindow_add, null, false);
        ListView mListView = (ListView) contentView.findViewById(R.id.mListView);
        popWindowListAdapter=new PopWindowListAdapter(this,strings);
        mListView.setAdapter(popWindowListAdapter);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //显示PopupWindow
        popupWindow.showAtLocation((View) findViewById(R.id.ll_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackgroud(0.7f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //实现ListView点击事件监听
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(strings.get(position));
                // Picking a company replaces companyId, which the next role request uses.
                // A role and person picked for another company don't belong to this one.
                if(!strings1.get(position).equals(companyId)){
                    tv_role.setText("");
                    tv_people_name.setText("");
                    tv_phone.setText("");
                }
                companyId=strings1.get(position);
                DLog.d("SSS1","--->"+strings.get(position) );
                // Clearing flag1 lets the next role tap request roles for the newly chosen
                // company.
                flag1=0;
                if (popupWindow !=null) {
                    popupWindow.dismiss();
                }
            }

        });
        // Runs after a pick and after a tap outside alike, so the dim is always undone and flag1
        // always released.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                flag1=0;
                darkenBackgroud(1f);

            }
        });

    }
    /**
     * Role names are added in bean.getData() order, so the clicked position indexes bean.getData()
     * directly for the name and id.
     */
    private void showpopwindowkf(final listRoleByCIdModel bean, final TextView textView) {
        final ArrayList<String> strings=new ArrayList<>();

        for(int i=0;i<bean.getData().size();i++){
            strings.add(bean.getData().get(i).getRoleName());
        }

        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_popwindow_add, null, false);
        final ListView mListView = (ListView) contentView.findViewById(R.id.mListView);
        popWindowListAdapter=new PopWindowListAdapter(this,strings);
        mListView.setAdapter(popWindowListAdapter);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //显示PopupWindow
        popupWindow.showAtLocation((View) findViewById(R.id.ll_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackgroud(0.7f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup is already showing when an empty result is found, so it is dismissed at once;
        // the dismiss listener is only attached further down, so flag1 and the dim are reset here
        // by hand.
        if(strings.size()==0){
            popupWindow.dismiss();
            ToastUtil.show("暂无人员角色");
            flag1=0;
            darkenBackgroud(1f);
        }
        //实现ListView点击事件监听
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(bean.getData().get(position).getRoleName());
                // roleId is what the person row sends to listUsersByRoleId.
                roleId=bean.getData().get(position).getId()+"";
                DLog.d("SSS1","" );
                flag1=0;
                if (popupWindow !=null) {
                    popupWindow.dismiss();
                }
            }

        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                flag1=0;
                darkenBackgroud(1f);

            }
        });

    }

    /**
     * Names come from the filtered getListUser(), in its order, so a clicked position indexes that
     * same list; this popup dims the window more (0.3).
     */
    private void showpopwindowkf1(final ListUsersByRoleIdModel bean, final TextView textView, final TextView textView1) {
        final ArrayList<String> strings=new ArrayList<>();

        for(int i=0;i<bean.getData().getListUser().size();i++){
            strings.add(bean.getData().getListUser().get(i).getTrueName());
        }

        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_popwindow_add, null, false);
        final ListView mListView = (ListView) contentView.findViewById(R.id.mListView);
        popWindowListAdapter=new PopWindowListAdapter(this,strings);
        mListView.setAdapter(popWindowListAdapter);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //显示PopupWindow
        popupWindow.showAtLocation((View) findViewById(R.id.ll_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackgroud(0.3f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //实现ListView点击事件监听
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(bean.getData().getListUser().get(position).getTrueName());
                // userId and id1 both take the user's getId(); tv_sure sends them as userId and
                // id, and textView1 (tv_phone) gets the user's phone.
                userId=bean.getData().getListUser().get(position).getId()+"";
                id1=bean.getData().getListUser().get(position).getId()+"";
                textView1.setText(bean.getData().getListUser().get(position).getTel());
                flag2=0;
                addPeopleModels.setUserId(bean.getData().getListUser().get(position).getUserId()+"");
                DLog.d("sss","--->click" );
                if (popupWindow !=null) {
                    popupWindow.dismiss();
                }
            }

        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                flag2=0;
                darkenBackgroud(1f);

            }
        });

    }

    /**
     * Sets the alpha of the whole activity window: 1f is fully opaque, lower values let what is
     * behind show through. The popup has its own window, so it stays fully opaque.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }
}
