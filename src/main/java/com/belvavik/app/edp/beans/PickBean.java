/*
 * Holds an entry for the pinyin-indexed person picker with id, userId, name, avatar, company and
 * an int type. One constructor makes a name-only entry carrying the top flag; the other fills the
 * identity fields. A static helper turns picked entries into AuthorityObject items.
 */
package com.belvavik.app.edp.beans;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A person, or a company (type 0), offered in the person picker; top entries stay above the
 * indexed list.
 */
public class PickBean extends BaseIndexPinyinBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String userId;
    private String name;
    private String avatar;
    private String companyId;
    // 0 企业，1 人员
    private int type;
    private boolean top;

    /**
     * Leaves id, userId, avatar and companyId null and type at 0.
     */
    public PickBean(String name, boolean top) {
        this.name = name;
        this.top = top;
    }

    public PickBean(String id, String userId, String name, String avatar, String companyId, int type) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.companyId = companyId;
        this.type = type;
    }

    /**
     * The picked people as personal authority holders (type "0").
     */
    public static List<AuthorityObject> convertToAuthorityObject(List<PickBean> list) {
        // Makes one AuthorityObject per entry, in input order, from id and name only. Each entry's
        // own type is not checked, so every result gets "0". An empty list gives an empty result,
        // and a null list throws NullPointerException at the loop.
        List<AuthorityObject> objects = new ArrayList<>();
        for (PickBean bean : list) {
            AuthorityObject object = new AuthorityObject();
            object.setId(bean.getId());
            object.setName(bean.getName());
            object.setType("0");
            objects.add(object);
        }
        return objects;
    }

    @Override
    public String getTarget() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getType() {
        return type;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
