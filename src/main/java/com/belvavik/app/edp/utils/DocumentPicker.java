/*
 * Keeps the list of documents the user has picked, with add, remove and lookup by node or id. It
 * also builds a comma-joined id string and a set of permission flags saying which actions every
 * picked document allows. All methods work on the one mBaseNodeList, which getBaseNodeList hands
 * out and setBaseNodeList can replace with a caller's list, so changes through either reference
 * are seen by both. The RxJava chains here subscribe without a scheduler, so they run to the end
 * before the method returns.
 */
package com.belvavik.app.edp.utils;

import android.text.TextUtils;

import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.common.GlobalInfoEDP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * desc :文档选取保存
 */
public class DocumentPicker {

    private List<BaseNode> mBaseNodeList;

    public DocumentPicker() {
        mBaseNodeList = new ArrayList<>();
    }

    public void addData(BaseNode t) {
        // Duplicates are judged by BaseNode's equals, not by id, whereas removeData and the
        // lookups compare ids.
        if (!mBaseNodeList.contains(t)) {
            mBaseNodeList.add(t);
        }
    }

    public boolean isContains(String id) {
        for (BaseNode s : mBaseNodeList) {
            if (s.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the whole picked set with the list's items rather than merging them in.
     */
    public void addDatas(List<BaseNode> list) {
        mBaseNodeList.clear();
        mBaseNodeList.addAll(list);
    }

    public void removeData(BaseNode t) {
        // Walking backwards keeps the indexes of unvisited items valid after a removal, so every
        // node with that id is removed.
        for (int i = mBaseNodeList.size() - 1; i >= 0; i--) {
            if (mBaseNodeList.get(i).getId().equals(t.getId())) {
                mBaseNodeList.remove(i);
            }
        }
    }

    public void removeByKey(String key) {
        for (BaseNode s : mBaseNodeList) {
            if (s.getId().equals(key)) {
                mBaseNodeList.remove(s);
                // Only the first match is removed; the break also stops the for-each loop from
                // going on after the list has changed, which would throw
                // ConcurrentModificationException.
                break;
            }
        }
    }

    public void removeAllData() {
        mBaseNodeList.clear();
    }

    public int getCount() {
        return mBaseNodeList.size();
    }

    public String getIdsString() {
        final StringBuilder sb = new StringBuilder();
        Observable.from(mBaseNodeList).subscribe(new Action1<BaseNode>() {
            @Override
            public void call(BaseNode baseNode) {
                sb.append(baseNode.getId());
                sb.append(',');
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.e("DocumentPicker##getIdsString##" + throwable.toString());
            }
        });
        // Every id is followed by a comma, so cutting at the last comma drops the trailing one:
        // ids a and b give "a,b," and then "a,b". An empty list gives null, not an empty string.
        return TextUtils.isEmpty(sb.toString()) ? null : sb.toString()
            .substring(0, sb.toString().lastIndexOf(','));
    }

    public List<BaseNode> getBaseNodeList() {
        return mBaseNodeList;
    }

    public boolean containKey(String id) {
        for (BaseNode s : mBaseNodeList) {
            if (s.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public void setBaseNodeList(List<BaseNode> baseNodeList) {
        mBaseNodeList = baseNodeList;
    }

    public boolean[] getRights(final boolean isSecretDoc) {
        // There are 15 flags, one per action; with nothing picked, all of them stay false.
        final boolean[] booleen = new boolean[15];

        if (mBaseNodeList.size() <= 0) {
            return booleen;
        }

        Observable.just(booleen).map(new Func1<boolean[], boolean[]>() {
            @Override
            public boolean[] call(boolean[] check) {
                // Every flag starts true and is only ever cleared below, so index 12, which
                // nothing clears, is true whenever at least one document is picked.
                Arrays.fill(check, true);
                return check;
            }
        }).subscribe(new Action1<boolean[]>() {
            @Override
            public void call(boolean[] check) {
                // 选中多个文档时关闭这些操作
                if (mBaseNodeList.size() > 1) {
                    // Indexes 4, 9, 10, 11, 13 and 14 are turned off when two or more documents
                    // are picked.
                    check[4] = false;
                    check[9] = false;
                    check[10] = false;
                    check[11] = false;
                    check[13] = false;
                    check[14] = false;
                }

                // 每项操作需要所有选中文档都拥有对应权限
                for (BaseNode b : mBaseNodeList) {
                    if (check[0] && !b.getRights().contains("1105")) {
                        check[0] = false;
                    }
                    if (check[1] && !b.getRights().contains("110106")) {
                        check[1] = false;
                    }
                    // Index 2 holds if the node has either of its two right codes.
                    if (check[2] && !(b.getRights()
                        .contains("110202") || b.getRights()
                        .contains("110203"))) {
                        check[2] = false;
                    }
                    if (check[3] && !b.getRights().contains("110206")) {
                        check[3] = false;
                    }
                    if (check[4] && !b.getRights().contains("110201")) {
                        check[4] = false;
                    }
                    if (check[5] && !b.getRights().contains("110102")) {
                        check[5] = false;
                    }
                    if (check[6] && !b.getRights().contains("1106")) {
                        check[6] = false;
                    }
                    if (check[7] && !b.getRights().contains("110208")) {
                        check[7] = false;
                    }
                    if (check[8] && !b.getRights().contains("110210")) {
                        check[8] = false;
                    }
                    if (check[9] && !b.getRights().contains("110207")) {
                        check[9] = false;
                    }
                    if (check[10] && !b.getRights().contains("1108")) {
                        check[10] = false;
                    }
                    if (check[11] && !b.getRights().contains("1116")) {
                        check[11] = false;
                    }
                    // Index 13 needs a type-1 node, the global right "1142" and isSecretDoc all at
                    // once; it is checked without a check[13] guard, so any failing node clears
                    // it.
                    if (b.getType() != 1 || !GlobalInfoEDP.getInstance()
                        .getRight()
                        .contains("1142") || !isSecretDoc) {
                        check[13] = false;
                    }
                    if (check[14] && !b.getRights().contains("1107")) {
                        check[14] = false;
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.e("DocumentPicker##getRights##" + throwable.getMessage());
            }
        });

        return booleen;
    }
}
