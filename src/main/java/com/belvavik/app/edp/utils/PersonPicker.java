/*
 * Holds the picked people, groups and organizations for a picker, and refreshes the RecyclerView
 * adapter bound to each list after a removal. The add methods append without checking for
 * duplicates and without notifying, so the caller refreshes views after adding. The remove methods
 * by object first confirm the id with contains, which searches all three lists. The getters hand
 * out the live lists, so any outside change alters the picker's state.
 */
package com.belvavik.app.edp.utils;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.app.edp.beans.ListBean;
import com.belvavik.app.edp.beans.PickBean;

import java.util.ArrayList;
import java.util.List;

public class PersonPicker {

    private List<PickBean> mSelctedPerson = new ArrayList<>();
    private List<ListBean> mSelectedGroup = new ArrayList<>();
    private List<ListBean> mSelectedOrganization = new ArrayList<>();

    /**
     * Each adapter is optional; while one is null, changes to its list trigger no refresh.
     */
    private RecyclerView.Adapter mGroupAdapter;
    private RecyclerView.Adapter mOrganizationAdapter;
    private RecyclerView.Adapter mPersonAdapter;

    /**
     * @describtion: 添加联系人
     **/
    public void addPerson(PickBean person) {
        mSelctedPerson.add(person);
    }

    /**
     * @describtion: 添加联系人
     **/
    public void addPersons(List<PickBean> personList) {
        // A null list throws NullPointerException from addAll.
        mSelctedPerson.addAll(personList);
    }

    /**
     * @describtion: 移除联系人
     **/
    public void removePerson(PickBean person) {
        // A person with a null or empty id is ignored.
        if (TextUtils.isEmpty(person.getId())) return;
        // contains searches groups and organizations too, so the adapter is notified whenever the
        // id is picked anywhere, even if no person entry matches.
        if (contains(person.getId())) {
            // If this exact object is not in the list by equals, the first entry with the same id
            // is removed instead. Example: a new PickBean with id "42" removes the stored one with
            // id "42". The break stops after one removal, so the loop never reads past the
            // shortened list.
            if (!mSelctedPerson.contains(person)) {
                int count = mSelctedPerson.size();
                for (int i = 0; i < count; i++) {
                    if (mSelctedPerson.get(i).getId().equals(person.getId())) {
                        mSelctedPerson.remove(i);
                        break;
                    }
                }
            } else {
                mSelctedPerson.remove(person);
            }
            if (mPersonAdapter != null) mPersonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @describtion: 移除联系人
     **/
    public void removePerson(int pos) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException.
        mSelctedPerson.remove(pos);
        if (mPersonAdapter != null) mPersonAdapter.notifyDataSetChanged();
    }

    /**
     * @describtion: 添加联系组
     **/
    public void addGroup(ListBean group) {
        mSelectedGroup.add(group);
    }

    /**
     * @describtion: 移除联系组
     **/
    public void removeGroup(ListBean group) {
        if (contains(group.getId())) {
            // Removal depends on ListBean equality, not on id. If no element is equal, the list
            // stays the same but the adapter is still notified.
            mSelectedGroup.remove(group);
            if (mGroupAdapter != null) mGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @describtion: 添加部门
     **/
    public void addOrganization(ListBean organization) {
        mSelectedOrganization.add(organization);
    }

    /**
     * @describtion: 移除部门
     **/
    public void removeOrganization(ListBean organization) {
        if (contains(organization.getId())) {
            mSelectedOrganization.remove(organization);
            if (mOrganizationAdapter != null) mOrganizationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断是否已经选中
     */
    public boolean contains(String key) {
        // Searches people, then groups, then organizations, and returns on the first id match. A
        // null key gives false. A stored entry with a null id throws NullPointerException.
        for (PickBean person :
                mSelctedPerson) {
            if (person.getId().equals(key)) {
                return true;
            }
        }
        for (ListBean person :
                mSelectedGroup) {
            if (person.getId().equals(key)) {
                return true;
            }
        }
        for (ListBean person :
                mSelectedOrganization) {
            if (person.getId().equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the internal list itself, so edits made through it skip the adapter refresh.
     */
    public List<PickBean> getPickedPeople() {
        return mSelctedPerson;
    }

    public List<ListBean> getPickedGroup() {
        return mSelectedGroup;
    }

    public List<ListBean> getPickedOrganization() {
        return mSelectedOrganization;
    }

    public RecyclerView.Adapter getGroupAdapter() {
        return mGroupAdapter;
    }

    public void setGroupAdapter(RecyclerView.Adapter mGroupAdapter) {
        this.mGroupAdapter = mGroupAdapter;
    }

    public RecyclerView.Adapter getOrganizationAdapter() {
        return mOrganizationAdapter;
    }

    public void setOrganizationAdapter(RecyclerView.Adapter mOrganizationAdapter) {
        this.mOrganizationAdapter = mOrganizationAdapter;
    }

    public RecyclerView.Adapter getPersonAdapter() {
        return mPersonAdapter;
    }

    public void setPersonAdapter(RecyclerView.Adapter mPersonAdapter) {
        this.mPersonAdapter = mPersonAdapter;
    }

    /**
     * Sums the three list sizes, so a duplicate added twice counts twice.
     */
    public int getPickedCount() {
        return mSelctedPerson.size() + mSelectedGroup.size() + mSelectedOrganization.size();
    }
}
