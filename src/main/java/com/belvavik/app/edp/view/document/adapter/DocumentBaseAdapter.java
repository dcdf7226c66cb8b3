package com.belvavik.app.edp.view.document.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.edp.utils.DocumentPicker;

import java.util.LinkedList;
import java.util.List;

/**
 * description:file list base adapter.pick file and long click.
 */
public abstract class DocumentBaseAdapter<T> extends RecyclerView.Adapter {

    private LinkedList<T> mList;
    private DocumentPicker mPicker;
    private boolean mEditModel;//in list can support pick file and document model.
    private OnDocumentCheckListener mDocumentCheckListener;
    private boolean mAllPick;
    private int mCurrentCheckPosition = -1;

    public DocumentBaseAdapter(){
        this.mList = new LinkedList<>();
        this.mPicker = new DocumentPicker();
    }
    public abstract void setDataAllPicked();
    @Override
    public int getItemCount() {
        return mList.size();
    }
    public void addData(T document) {
        if (mList == null) {
            mList = new LinkedList<>();
        }
        // New items go to the front, so the newest document always shows at position 0.
        mList.addFirst(document);
        notifyItemInserted(0);
    }

    /**
     * add datas into list
     * @param documentList datas
     * @return always null
     */
    public String addDatas(List<T> documentList){
        if(mList == null){
            mList = new LinkedList<>();
        }
        // The batch is inserted at the head in its own order, ahead of existing items; the whole
        // list is redrawn rather than notifying a range.
        mList.addAll(0, documentList);
        notifyDataSetChanged();
        return null;
    }
    public void removeData(T document){
        if (mList == null){ return; }
        // Removes only the first equal element; if the item is absent the list is unchanged but a
        // full redraw still happens.
        mList.remove(document);
        notifyDataSetChanged();
    }
    public void removeData(int position){
        // Unlike the other mutators this does not guard a null list, and an out-of-range position
        // throws before any notify.
        mList.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * set document item listener
     * set parent listener
     * listener override item click,long click and picked.
     */
    public void setOnDocumentCheckListener(OnDocumentCheckListener listener) {
       this.mDocumentCheckListener = listener;
    }

    public OnDocumentCheckListener getDocumentCheckListener() {
        return mDocumentCheckListener;
    }

    public interface OnDocumentCheckListener<T> {
        //show File List item and click item
        void onItemClick(T document, int position);
        //show File List item and long click item
        void onLongClick(T document,int position);
        //show File List item and is check file
        void onDocumentCheck(DocumentPicker picker);

        void onSingleDocumentCheck(DocumentPicker picker, boolean isCheck, int position);
        //show File List item and cancel check file
        void onDocumentUnCheck(DocumentPicker picker);

    }
    public void setEditModel(boolean model){
        this.mEditModel = model;
        // Leaving edit mode drops every picked node and the all-picked flag, so re-entering edit
        // mode starts with nothing selected.
        if(mPicker != null && !model){
            mPicker.getBaseNodeList().clear();
            mAllPick = false;
        }
        notifyDataSetChanged();
    }
    /**
     * exit single model.
     * notify view all item,the checked file reset un check model.
     */
    public void exitSingleModel(){
        // -1 means no single item is checked; returning early avoids a needless full redraw.
        if (mCurrentCheckPosition == -1){ return; }
        mCurrentCheckPosition = -1;
        notifyDataSetChanged();
    }
    /**
     * if want to check all file
     * notify observer file list all picked.
     * and picker full data.
     * if not want to check all
     * notify observer file list all not picked
     * and picker null data.
     */
    public void switchAllPickModel(boolean allPick) {
        this.mAllPick = allPick;
        // The picker is filled or emptied only when a listener is set; without one, only the flag
        // and the redraw change.
        if (mAllPick){
            if(mDocumentCheckListener != null){
                // Subclasses fill the picker before the listener is told, so the callback sees the
                // full selection.
                setDataAllPicked();
                mDocumentCheckListener.onDocumentCheck(mPicker);
            }
        }else{
            if(mDocumentCheckListener != null){
                mPicker.removeAllData();
                mDocumentCheckListener.onDocumentUnCheck(mPicker);
            }
        }
        notifyDataSetChanged();

    }

    /**
     * get file picker
     */
    public DocumentPicker getPicker() {
        return mPicker;
    }

    public List<T> getDataList(){
        return mList;
    }
    public boolean ismEditModel() {
        return mEditModel;
    }

    public int getCurrentCheckPosition() {
        return mCurrentCheckPosition;
    }

    public void setCurrentCheckPosition(int currentCheckPosition) {
        this.mCurrentCheckPosition = currentCheckPosition;
    }

    public LinkedList<T> getList() {
        return mList;
    }

    /**
     * Replaces the backing list without notifying; callers must refresh the view themselves.
     */
    public void setList(LinkedList<T> list) {
        this.mList = list;
    }
}
