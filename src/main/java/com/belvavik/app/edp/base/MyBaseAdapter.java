/*
 * List adapter that keeps a list of items and refreshes the view after each change to it.
 * Subclasses build the row views; getView here only records the parent's context and returns the
 * recycled view unchanged.
 */
package com.belvavik.app.edp.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvavik.app.edp.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MyBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * The list passed to setDatas is held directly, not copied, so later changes the caller makes
     * to it show here.
     */
    private List<T> mList = new ArrayList<>();

    public MyBaseAdapter(){

    }

    public MyBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is accepted; getCount then reports 0.
     */
    public void setDatas(List<T> list) {
        mList = list;
        this.notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        // When no list is held yet, the given list becomes the list, as in setDatas.
        if (mList == null) {
            setDatas(datas);
        } else {
            mList.addAll(datas);
        }

        this.notifyDataSetChanged();
    }

    public void addData(T data){
        if(mList == null){
            mList = new ArrayList<>();
            mList.add(data);
        }else{
            mList.add(data);
        }
        this.notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mList;
    }

    /**
     * Removes only the first element equal to t; an empty or null list is left as it is.
     */
    public void deleteData(T t) {
        if(null == mList || mList.isEmpty()){
            return ;
        }
        mList.remove(t);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Any exception from the list, such as a null list, is logged and the count is 0.
        try {
            return mList.size();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return 0;
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position or a null list is logged and gives null.
        try {
            return mList.get(position);

        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Subclasses must build the row; this returns convertView as given, which may be null.
        context = parent.getContext();
        return convertView;
    }
}
