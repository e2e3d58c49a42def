/*
 * Drives a two-level expandable list of documents. Each group is a DocumentObject titled by its
 * extension name and file count. Each child is one of its FileInfo entries, shown with an icon,
 * name, size and a check mark. Tapping the check mark flips that FileInfo's flag and swaps the
 * image in place, so the selection lives in the model objects the caller passed in rather than in
 * the adapter.
 */
package com.galvalor.scene.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.scene.Model.DocumentObject;
import com.galvalor.scene.Model.FileInfo;
import com.galvalor.scene.R;

import java.util.ArrayList;

public class DocumentsExAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Held by reference; group and child counts are read from it on each call, so changes made by
     * the caller show after a refresh.
     */
    private ArrayList<DocumentObject> documentObjects;
    private LayoutInflater inflater;

    public DocumentsExAdapter(Context context,ArrayList<DocumentObject> documentObjects) {
        this.context = context;
        this.documentObjects=documentObjects;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return documentObjects.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return documentObjects.get(groupPosition).getDocumentFiles().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return documentObjects.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return documentObjects.get(groupPosition).getDocumentFiles().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0, and hasStableIds returns false, so ids are not promised to
        // identify items.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final DAFHolder mufHolder;
        if (convertView==null){
            mufHolder=new DAFHolder();
            // Header views are reused through the tag holder; only new ones are inflated.
            convertView=inflater.inflate(R.layout.item_expand_father,null);
            mufHolder.title=(TextView)convertView.findViewById(R.id.tv_father_title);
            mufHolder.arrow=(ImageView)convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(mufHolder);
        }
        else {
            mufHolder=(DAFHolder)convertView.getTag();
        }
        // The arrow image is set from isExpanded on every bind, so a reused header never keeps the
        // wrong arrow.
        if (isExpanded){
            mufHolder.arrow.setImageResource(R.mipmap.arrowopen);
        } else {
            mufHolder.arrow.setImageResource(R.mipmap.arrow);
        }
        // For a group with extension "pdf" and three files, the title reads "pdf(3)".
        mufHolder.title.setText(documentObjects.get(groupPosition).getExtension_name()+"("+documentObjects.get(groupPosition).getDocumentFiles().size()+")");
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final DAHolder muHolder;
        if (convertView==null){
            muHolder=new DAHolder();
            convertView=inflater.inflate(R.layout.item_expand_son,null);
            muHolder.icon=(ImageView)convertView.findViewById(R.id.iv_icon);
            muHolder.check=(ImageView)convertView.findViewById(R.id.iv_check);
            muHolder.title=(TextView)convertView.findViewById(R.id.tv_title);
            muHolder.size=(TextView)convertView.findViewById(R.id.tv_size);
            convertView.setTag(muHolder);
        }
        else {
            muHolder=(DAHolder)convertView.getTag();
        }
        //图标
        if(documentObjects.get(groupPosition).getExtension_name().equals("txt")){
            muHolder.icon.setImageResource(R.mipmap.txt);
        }else if(documentObjects.get(groupPosition).getExtension_name().equals("pdf")){
            muHolder.icon.setImageResource(R.mipmap.pdf);
        }else if(documentObjects.get(groupPosition).getExtension_name().equals("docx")|documentObjects.get(groupPosition).getExtension_name().equals("doc")){
            muHolder.icon.setImageResource(R.mipmap.word);
        }else if(documentObjects.get(groupPosition).getExtension_name().equals("xls")|documentObjects.get(groupPosition).getExtension_name().equals("xlsx")){
            muHolder.icon.setImageResource(R.mipmap.excel);
        }else {
            muHolder.icon.setImageResource(R.mipmap.unknown);
        }
        //标题
        muHolder.title.setText(documentObjects.get(groupPosition).getDocumentFiles().get(childPosition).getFile_name());

        String content = documentObjects.get(groupPosition).getDocumentFiles().get(childPosition).getFile_size();
        muHolder.size.setText(content);

        //选中与非选中
        if (!documentObjects.get(groupPosition).getDocumentFiles().get(childPosition).getFlag()){
            muHolder.check.setImageResource(R.mipmap.unchecked);
        } else {
            muHolder.check.setImageResource(R.mipmap.checked);
        }
         // The listener updates this holder's image directly instead of calling
         // notifyDataSetChanged, so only the tapped row redraws.
         final DAHolder holder = muHolder;
        muHolder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!documentObjects.get(groupPosition).getDocumentFiles().get(childPosition).getFlag()){
                    documentObjects.get(groupPosition).getDocumentFiles().get(childPosition).setFlag(true);
                    holder.check.setImageResource(R.mipmap.checked);
                }else {
                    documentObjects.get(groupPosition).getDocumentFiles().get(childPosition).setFlag(false);
                    holder.check.setImageResource(R.mipmap.unchecked);
                }

            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps a tap on a child row from selecting it; selection goes through the
        // check image only.
        return false;
    }

    private static class DAFHolder{
        ImageView arrow;
        TextView title;
    }
    private static class DAHolder{

        ImageView icon;
        ImageView check;
        TextView title;
        TextView size;
    }
}
