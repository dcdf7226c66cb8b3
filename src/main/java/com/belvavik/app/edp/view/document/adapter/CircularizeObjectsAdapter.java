/*
 * Shows PassReadObject entries as swipeable rows with an avatar, name, read state, date and
 * checkbox, and lets a host switch an edit mode, select all or single rows, and delete them. Two
 * flags on each entry drive this: visible controls whether its checkbox shows, and choosen holds
 * its selection. The pick methods and removePickedData count only entries with both flags set. The
 * host gets a Listeners object from registerListeners to set those flags in bulk. It registers
 * AllChooseListeners to hear, after each checkbox change, whether every entry is chosen, and
 * OnClickDelListener for the swipe menu's delete button.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.PassReadObject;
import com.belvavik.app.edp.view.customerview.PortraitView;
import com.belvavik.app.edp.view.customerview.swipemenurecyclerview.SwipeHorizontalMenuLayout;
import com.belvavik.app.edp.view.document.impl.CircularizeObjectsActivity;

import java.util.ArrayList;
import java.util.List;

public class CircularizeObjectsAdapter extends RecyclerView.Adapter
{

    /**
     * Backing list owned by the adapter; getDatas returns this same list, so changes made through
     * it skip the notify calls made here.
     */
    private final List<PassReadObject> mDatas=new ArrayList<>();
    private final Context mContext;
    private AllChooseListeners allChooseListeners;

    private OnClickDelListener mDelListener;
    public CircularizeObjectsAdapter(Context mContext)
    {
        this.mContext = mContext;
    }



    private CircularizeObjectsActivity.Listeners mListeners;

    /**
     * Each call builds a new Listeners object whose methods set the visible or choosen flag of
     * every entry and redraw all rows; on an empty list both do nothing.
     */
    public CircularizeObjectsActivity.Listeners registerListeners()
    {
        mListeners=new CircularizeObjectsActivity.Listeners()
        {
            @Override
            public void editMode(boolean isEditModel){
                if (mDatas.isEmpty())
                {
                    return;
                }
                for(PassReadObject obj:mDatas){
                    obj.setVisible(isEditModel);
                }
                notifyDataSetChanged();
            }

            @Override
            public void chooseAll(boolean isChooseAll)
            {
                if(mDatas.isEmpty()){
                    return;
                }
                for(PassReadObject obj:mDatas){
                    obj.setChoosen(isChooseAll);
                }
                notifyDataSetChanged();
            }
        };
        return mListeners;
    }

    public void addDelListener(OnClickDelListener listener)
    {
        this.mDelListener=listener;
    }

    /**
     * Checks hidden entries too, and an empty list counts as all chosen.
     */
    public boolean isAllChoose(){
        for(PassReadObject obj:mDatas){

            if(!obj.isChoosen()){
                return false;
            }
        }
        return true;
    }



    /**
     * Appends only entries whose passReadUser is not already present, compared with equals. Each
     * new entry is added at once, so a later duplicate in the same batch is skipped too: existing
     * users a and b plus incoming b, c, c leave a, b, c. Rows are redrawn only if something was
     * added.
     */
    public void addDatas(List<PassReadObject> datas){
        if(mDatas==null||datas==null){
            return ;
        }

        boolean isRefresh=false;
        for (PassReadObject newData:datas){
            boolean isExist=false;

            for (PassReadObject existData: mDatas)
            {
                if(existData.getPassReadUser().equals(newData.getPassReadUser())){
                    isExist=true;
                    break;
                }
            }
            if(!isExist){
                isRefresh=true;
                mDatas.add(newData);
            }
        }

        if(isRefresh){
            notifyDataSetChanged();
        }
    }






    public List<PassReadObject> getDatas(){
        return mDatas;
    }

    public void removeData(PassReadObject removeData){
        if(mDatas.isEmpty()){
            return ;
        }
        // The index is taken before removal so the row removed on screen matches the entry removed
        // from the list.
        int index=mDatas.indexOf(removeData);

        mDatas.remove(removeData);
        notifyItemRemoved(index);
    }

    public void removeDatas(List<PassReadObject> removeDatas){
        if(mDatas.isEmpty()){
            return ;
        }
        mDatas.removeAll(removeDatas);
        notifyDataSetChanged();
    }

    public void removePickedData(){
        if(mDatas.isEmpty()){
            return ;
        }
        // Walks from the last index down so a removal does not shift the indices still to visit:
        // with three entries where 0 and 1 are picked, index 2 is kept, then 1 and 0 are removed.
        for(int i=mDatas.size()-1;i>-1;i--){
            PassReadObject passReadObject=mDatas.get(i);
            if(passReadObject.isChoosen()&&passReadObject.isVisible()){
                mDatas.remove(i);
            }
        }
        notifyDataSetChanged();

    }

    /**获取所有人的id*/
    public String getEmpIds(){
        String emps="";
        if(!mDatas.isEmpty()){
            for(PassReadObject obj:mDatas){
                emps+=(obj.getPassReadUser()+"_");
            }
        }

        // Every user is followed by an underscore and the last one is cut off: users a and b give
        // a_b_, returned as a_b; an empty list returns the empty string.
        return emps.length()>0?emps.substring(0,emps.length()-1):emps;
    }
    /**
     * Returns null for an empty list; otherwise each picked user followed by a comma, so a and b
     * give a,b, and no picked entries give the empty string.
     */
    public String getPickedEmpIds(){
        if (mDatas.isEmpty())
        {
            return null;
        }
        String ids="";
        for (PassReadObject data:mDatas)
        {
            if(data.isChoosen()&&data.isVisible()){
                ids+=data.getPassReadUser()+",";
            }
        }
        return ids;
    }

    public List<PassReadObject> getPickDatas()
    {
        if (mDatas.isEmpty())
        {
            return null;
        }
        List<PassReadObject> rsList=new ArrayList<>();
        for (PassReadObject item:mDatas){
            if(item.isChoosen()&&item.isVisible()){
                rsList.add(item);
            }
        }
        return rsList;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View contentView= LayoutInflater.from(mContext).inflate(R.layout.viewholder_circularize_objects,parent,false);
        return new UnreadViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position)
    {
        UnreadViewHolder holder= (UnreadViewHolder) holder1;

        // State text and date visibility both follow ifOpen: only a value of 1 selects the first
        // state string and shows the update date.
        PassReadObject obj= mDatas.get(position);
        holder.name.setText(obj.getPassReadUserStr());
        holder.logol.loadPortrait(obj.getAvatar(), R.mipmap.default_portrait);
        holder.state.setText(mContext.getString(obj.getIfOpen()== 1?R.string.unreadcircularizeactivity_state1:R.string.unreadcircularizeactivity_state3));
        if(obj.getIfOpen()== 1){
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(obj.getUpdateDateString());
        }else{
            holder.date.setText("1990-01-01 00:00:00");
            // INVISIBLE rather than GONE keeps the date's space, so rows keep the same layout in
            // either state.
            holder.date.setVisibility(View.INVISIBLE);
        }
        holder.cb.setVisibility(obj.isVisible()?View.VISIBLE:View.GONE);
        // Checked state is restored from the entry on every bind because holders are reused for
        // other entries.
        holder.cb.setChecked(obj.isChoosen());
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The adapter position is read at click time, not the bound position, so the right
                // entry is updated even after removals have shifted rows.
                mDatas.get(holder.getAdapterPosition()).setChoosen(isChecked);
                if(allChooseListeners!=null){
                    allChooseListeners.isAllChoose(isAllChoose());
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return mDatas.size();
    }



    class UnreadViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.cb_unread_vh)
        CheckBox cb;
        @BindView(R.id.logol_unread_vh)
        PortraitView logol;
        @BindView(R.id.name_unread_vh)
        TextView name;
        @BindView(R.id.state_unread_vh)
        TextView state;
        @BindView(R.id.date_unread_vh)
        TextView date;
        @BindView(R.id.del_btn_auth_menu)
        Button delBtn;
        @BindView(R.id.smContentView)
        LinearLayout contentView;
        @BindView(R.id.sml)
        SwipeHorizontalMenuLayout itemLayout;
        public UnreadViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this,itemView);

            // Delete hands the entry at the row's current position to the registered listener and
            // closes the swipe menu; with no listener set, the tap does nothing and the menu stays
            // open.
            delBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(mDelListener!=null){
                        mDelListener.clickOnDel(mDatas.get(getAdapterPosition()));
                        itemLayout.smoothCloseMenu();
                    }
                }
            });

            // Tapping the row body in edit mode clicks the checkbox, which toggles it and so runs
            // the onCheckedChanged listener set at bind time; outside edit mode the tap is
            // ignored.
            contentView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(cb.getVisibility()==View.VISIBLE){
                        cb.performClick();
                    }
                }
            });
        }
    }

    public void setAllChooseListeners(AllChooseListeners allChooseListeners)
    {
        this.allChooseListeners = allChooseListeners;
    }

    public interface AllChooseListeners{
        void isAllChoose(boolean isAll);
    }

    public interface OnClickDelListener{
        void clickOnDel(PassReadObject po);
    }
}
