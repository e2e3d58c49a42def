/*
 * Backs the project list. Each row shows a project name and a dot indicator that appears when a
 * flagged state on the project matches a permission the user holds. Permissions are read once in
 * the constructor from the stored "permission" string, so a permission change takes effect only in
 * a new adapter.
 */
package com.galvalor.scene.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.scene.Model.ListProjectByPageModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;

import java.util.ArrayList;

/**
 * 功能：工程列表适配器
 */


public class ProjectsAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<ListProjectByPageModel.Bean> mList;
    private Boolean Program_Audit_Through,Program_Rectification_Feedback;

    public ProjectsAdapter(Context context, ArrayList<ListProjectByPageModel.Bean> mList) {
        this.context = context;
        this.mList = mList;
        // This is a substring test on the stored permission string: any occurrence of the name
        // counts as granted.
        Program_Audit_Through=(ConfigUtils.getString(context,"permission").indexOf("Program_Audit_Through") != -1);
        Program_Rectification_Feedback=(ConfigUtils.getString(context,"permission").indexOf("Program_Rectification_Feedback") != -1);

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view == null) {
            view = View.inflate(context,R.layout.item_projects,null);
            viewHolder = new ViewHolder();
            viewHolder.tv_project_name = view.findViewById(R.id.tv_project_name);
            viewHolder.iv_circle = view.findViewById(R.id.iv_circle);
            viewHolder.iv_back = view.findViewById(R.id.iv_back);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_project_name.setText(mList.get(position).getProjectName());
        // The dot shows when rectification is flagged (1) and the user has the feedback
        // permission, or when audit is flagged (1) and the user has the audit permission. For
        // example, flags rectifi=1 and audit=0 with only the audit permission leave it hidden. The
        // non-short-circuit & and | evaluate every operand.
        if((mList.get(position).getFlagRectifi() == 1& Program_Rectification_Feedback)|(mList.get(position).getFlagAudit()==1& Program_Audit_Through)){
            viewHolder.iv_circle.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iv_circle.setVisibility(View.GONE);
        }
        return view;
    }


    private static  class ViewHolder {
        TextView tv_project_name;
        ImageView iv_circle;
        ImageView iv_back;
    }
}
