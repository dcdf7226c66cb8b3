/*
 * Process-wide cache of folder listings keyed by a string, plus a list of nodes the user has
 * chosen. addFilesNode and getFileNode store and read listings in an LruCache. updateChoose flips
 * the chosen flag on a node inside a cached listing and mirrors the change in choosenList, and
 * clearDatas empties both.
 */
package com.belvavik.app.edp.utils;

import android.text.TextUtils;
import android.util.LruCache;

import com.belvavik.app.edp.beans.BaseNode;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> Title: FileCache </p>
 * <p> Description: 文件列表缓存 </p>
 */
public class FileCache {
    private static FileCache fileCache = new FileCache();
    private LruCache<String, List<BaseNode>> lruCache;
    private List<BaseNode> choosenList;

    public static FileCache getInstance() {
        return fileCache;
    }

    private FileCache() {
        // The capacity is an eighth of maxMemory, and entries are charged in the units that sizeOf
        // returns.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        choosenList = new ArrayList<>();
        lruCache = new LruCache<String, List<BaseNode>>(cacheSize) {
            @Override
            protected int sizeOf(String key, List<BaseNode> value) {
                if(null!=value&&!value.isEmpty()){
                    return calculateDocumentSize(value);
                }
                return 0;
            }
        };
    }

    private int calculateDocumentSize(List<BaseNode> value) {

        int size=0;
        if(null!=value&&!value.isEmpty()){
            for(BaseNode node:value){
                // Every non-empty list is charged 200 whatever its length, so a 3-node listing and
                // a 300-node listing weigh the same.
                size=200;
            }
        }
        return size;
    }


    public void removeFilesNode(String key) {

        lruCache.remove(key);
    }


    public void updateChoose(String pkey, BaseNode node,boolean isUpdate) {
        if(!TextUtils.isEmpty(pkey) && null!=node){
            List<BaseNode> choosenNode = lruCache.get(pkey);
            // With no cached listing for pkey, the call changes nothing, not even choosenList.
            if(null==choosenNode||choosenNode.isEmpty()){
                return;
            }else{
                for(BaseNode baseNode : choosenNode){
                    if(baseNode.getId() .equals(node.getId())){
                        baseNode.setHasChoosen(isUpdate);
                        break;
                    }
                }
                if(null==choosenList){
                    return;
                }
                if(isUpdate) {
                    choosenList.add(node);
                }else {
                    for (BaseNode choosen : choosenList) {
                        if (choosen.getId().equals(node.getId())) {
                            // Breaking right after the removal stops the for-each before it can
                            // throw ConcurrentModificationException.
                            choosenList.remove(node);
                            break;
                        }
                    }
                }

            }


        }

    }
    public List<BaseNode> getChoosenList() {
        return choosenList;

    }

    public void addFilesNode(String key, List<BaseNode> value) {
        if(null!=value&&!value.isEmpty()) {
            lruCache.put(key, value);
        }
    }

    public List<BaseNode> getFileNode(String key) {
        return lruCache.get(key);

    }


    public void clearDatas() {

        if(null!=lruCache) {
            lruCache.evictAll();
        }
        // A fresh list replaces the old one, so a list obtained earlier from getChoosenList keeps
        // its old items.
        choosenList = new ArrayList<>();
    }
}
