/*
 * Inflates the chat keyboard grid layout into itself and fills its GridView with five fixed
 * function items, backed by a ChatGridAdapter. Callers attach a click listener through
 * addListener, which forwards it to the adapter and returns this view for chaining.
 */
package com.belvavik.app.edp.view.customerview.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.ListBean;

import java.util.ArrayList;

public class SimpleAppsGridView extends RelativeLayout {

    private Context mContext;
    protected View view;
    private GridView gv_apps;
    private ChatGridAdapter adapter;

    public SimpleAppsGridView(Context context) {
        this(context, null);
    }

    public SimpleAppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as root, the layout's children are attached here and inflate returns this, so
        // view is this same layout.
        view = inflater.inflate(R.layout.item_chat_keyboard_gridview, this);
        mContext = context;
        // Called from the constructor, so an overriding init in a subclass runs before that
        // subclass's fields are set.
        init();
    }

    protected void init() {
        gv_apps = (GridView) view.findViewById(R.id.gv_apps);
        ArrayList<ListBean> list = new ArrayList<>();
        // Order matters: ChatGridAdapter picks the action by position, so only the first entry
        // opens the image picker.
        list.add(new ListBean(R.mipmap.icon_photo,"图片"));
        list.add(new ListBean(R.mipmap.icon_camera,"拍照"));
        list.add(new ListBean(R.mipmap.icon_file,"文件"));
        list.add(new ListBean(R.mipmap.icon_loaction,"位置"));
        list.add(new ListBean(R.mipmap.icon_audio,"视频"));
        adapter = new ChatGridAdapter(mContext,list);
        gv_apps.setAdapter(adapter);
    }

    /**
     * The adapter is created in init, so this can be called any time after construction.
     */
    public SimpleAppsGridView addListener(ChatGridAdapter.OnClickMenuListener listener){
        adapter.addListener(listener);
        return this;
    }
}
