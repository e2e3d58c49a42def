/*
 * Fills a list of two-choice rows from two lists read at the same position: the options in bean's
 * data and the per-row answers in bean1's security confirmation models, so bean1's list must hold
 * an entry for every option index. Each row shows a title and two choices. Tapping a choice writes
 * that choice's text into the row's answer as its option status and redraws the row's marks at
 * once. Rows whose option has isFrame 1 show a comment icon that opens a dialog, and confirming it
 * stores the typed text as the answer's frame. All answers live in bean1, so getView rebuilds
 * every row from it.
 */
package com.galvalor.scene.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.scene.Model.SecurityConfirmationModel;
import com.galvalor.scene.Model.SecurityConfirmationsModel;
import com.galvalor.scene.R;
import com.galvalor.scene.TIMILivw.model.GetSecurityConfirmationEchoModel;
import com.galvalor.scene.View.MyDialog;
import com.galvalor.scene.View.MyDialog1;

public class SecurityAdapter extends BaseAdapter {
    /**
     * Source of the rows: each data entry gives the title, the two choice texts and the isFrame
     * switch for the comment icon.
     */
    private GetSecurityConfirmationEchoModel bean;
    private Context mContext;
    /**
     * Per-row answers, indexed like bean's data; the click listeners write into these entries, so
     * the caller sees the chosen status and comment text here.
     */
    private SecurityConfirmationsModel bean1;

    public SecurityAdapter(Context mContext, GetSecurityConfirmationEchoModel bean, SecurityConfirmationsModel bean1) {
        this.mContext = mContext;
        this.bean = bean;
        this.bean1 = bean1;

    }

    @Override
    public int getCount() {
        // The count comes from bean alone, so bean1's list must be at least this long or getView
        // fails on get(position).
        return bean.getData().size();
    }

    @Override
    public Object getItem(int i) {
        return bean.getData().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids change when rows shift.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled view already carries its ViewHolder as tag, so views are looked up only when
        // a row is first inflated.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_security, null);
            holder = new ViewHolder();
            holder.iv_one = (ImageView) view.findViewById(R.id.iv_one);
            holder.iv_two = (ImageView) view.findViewById(R.id.iv_two);
            holder.tv_one = (TextView) view.findViewById(R.id.tv_one);
            holder.tv_two = (TextView) view.findViewById(R.id.tv_two);
            holder.ll1 = (LinearLayout) view.findViewById(R.id.ll1);
            holder.ll2 = (LinearLayout) view.findViewById(R.id.ll2);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.iv_pinglun = (ImageView) view.findViewById(R.id.iv_pinglun);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_title.setText(bean.getData().get(position).getOptionName());
        holder.tv_one.setText(bean.getData().get(position).getOperateOne());
        holder.tv_two.setText(bean.getData().get(position).getOperateTwo());
        // The option stored for this row, if any, is checked and coloured #0F73CB.
        String status = bean1.getSecurityConfirmationModels().get(position).getOptionStatus();
        // A null status matches neither text, so both choices show unchecked; if both choice texts
        // are equal and match the status, both show checked.
        boolean one = bean.getData().get(position).getOperateOne().equals(status);
        boolean two = bean.getData().get(position).getOperateTwo().equals(status);
        holder.iv_one.setImageResource(one ? R.mipmap.checked : R.mipmap.unchecked);
        holder.iv_two.setImageResource(two ? R.mipmap.checked : R.mipmap.unchecked);
        holder.tv_one.setTextColor(Color.parseColor(one ? "#0F73CB" : "#333333"));
        holder.tv_two.setTextColor(Color.parseColor(two ? "#0F73CB" : "#333333"));

        //点评
        holder.iv_pinglun.setImageResource(R.mipmap.unsafe_detail);
        // Only an isFrame of exactly 1 shows the icon; 0 or any other value hides it.
        if (bean.getData().get(position).getIsFrame() == 1) {
            holder.iv_pinglun.setVisibility(View.VISIBLE);
        } else {
            holder.iv_pinglun.setVisibility(View.GONE);
        }
        // Any non-null frame picks safe_icon, including an empty string stored from a dialog
        // confirmed with no text.
        if (bean1.getSecurityConfirmationModels().get(position).getFrame() != null) {
            holder.iv_pinglun.setImageResource(R.mipmap.safe_icon);
        } else {
            holder.iv_pinglun.setImageResource(R.mipmap.unsafe_detail);
        }

        //点评
        final ViewHolder finalHolder = holder;
        // holder is assigned in two branches, so the listeners capture the final copy finalHolder;
        // every bind sets fresh listeners, so a recycled view's clicks act on its current
        // position.
        holder.iv_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches open the same dialog; the only difference is that an existing
                // frame is put into the text box first.
                if (bean1.getSecurityConfirmationModels().get(position).getFrame() == null) {

                    final MyDialog1 dialog = new MyDialog1(mContext);
                    dialog.show();
                    final EditText et_content = (EditText) dialog.findViewById(R.id.et_content);
                    TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // getText().toString() never gives null, so even an empty confirmation
                            // makes the frame non-null and the next open takes the prefilled
                            // branch.
                            bean1.getSecurityConfirmationModels().get(position).setFrame(et_content.getText().toString());
                            finalHolder.iv_pinglun.setImageResource(R.mipmap.safe_icon);

                        }
                    });
                } else {
                    final MyDialog1 dialog = new MyDialog1(mContext);
                    dialog.show();
                    final EditText et_content = (EditText) dialog.findViewById(R.id.et_content);
                    // Prefills the box with the stored comment so confirming unchanged text keeps
                    // it as it was.
                    et_content.setText(bean1.getSecurityConfirmationModels().get(position).getFrame());
                    TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            bean1.getSecurityConfirmationModels().get(position).setFrame(et_content.getText().toString());
                            finalHolder.iv_pinglun.setImageResource(R.mipmap.safe_icon);

                        }
                    });
                }
            }
        });


        //点击选择操作1
        holder.ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the choice text makes getView's comparison tick this choice on later
                // binds; the views are then updated directly, without notifyDataSetChanged.
                bean1.getSecurityConfirmationModels().get(position).setOptionStatus(bean.getData().get(position).getOperateOne());
                finalHolder.iv_one.setImageResource(R.mipmap.checked);
                finalHolder.iv_two.setImageResource(R.mipmap.unchecked);

                finalHolder.tv_one.setTextColor(Color.parseColor("#0F73CB"));
                finalHolder.tv_two.setTextColor(Color.parseColor("#333333"));

                // Repeats getView's visibility rule, since a choice does not change isFrame.
                if (bean.getData().get(position).getIsFrame() == 1) {
                    finalHolder.iv_pinglun.setVisibility(View.VISIBLE);

                } else {
                    finalHolder.iv_pinglun.setVisibility(View.GONE);

                }
            }
        });

        //点击选择操作2
        holder.ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the first choice: stores the second text and swaps the checked image
                // and the #0F73CB colour to the second choice.
                bean1.getSecurityConfirmationModels().get(position).setOptionStatus(bean.getData().get(position).getOperateTwo());


                finalHolder.iv_one.setImageResource(R.mipmap.unchecked);
                finalHolder.iv_two.setImageResource(R.mipmap.checked);

                finalHolder.tv_one.setTextColor(Color.parseColor("#333333"));
                finalHolder.tv_two.setTextColor(Color.parseColor("#0F73CB"));

                if (bean.getData().get(position).getIsFrame() == 1) {
                    finalHolder.iv_pinglun.setVisibility(View.VISIBLE);

                } else {
                    finalHolder.iv_pinglun.setVisibility(View.GONE);

                }
            }
        });

        return view;
    }

    /**
     * Shows a MyDialog whose tv_yes button only dismisses it.
     */
    private void tianxie() {
        MyDialog dialog = new MyDialog(mContext);
        dialog.show();
        TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a MyDialog with s in its tv_content and a tv_yes button that dismisses it.
     */
    private void xianshi(String s) {
        MyDialog dialog = new MyDialog(mContext);
        dialog.show();
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_content.setText(s);
        TextView yes = (TextView) dialog.findViewById(R.id.tv_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Cached row views, stored as the row's tag so a recycled view skips the findViewById lookups.
     */
    private static class ViewHolder {
        TextView tv_title;
        ImageView iv_one;
        ImageView iv_two;
        TextView tv_one;
        TextView tv_two;
        LinearLayout ll1;
        LinearLayout ll2;
        ImageView iv_pinglun;
    }

}
