/*
 * Lists organizations first, then employees, in one RecyclerView, with a spacer row between them
 * only when at least one organization exists. Callers replace either list through its setter,
 * which refreshes the whole list. getItemCount, getItemViewType and onBindViewHolder share one
 * position layout, and the employee offset in onBindViewHolder must match it. Each bound row gets
 * a fresh click listener that passes its organization or employee to the single
 * OnItemClickListener, if one is set, and employee avatars load through Glide or fall back to
 * showing the name.
 */
package com.belvavik.app.edp.view.messages.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.Organization;
import com.belvavik.app.edp.beans.SimpleUerInfo;
import com.belvavik.app.edp.view.customerview.TextImageView;

import java.util.ArrayList;
import java.util.List;

public class OrgEmployeeAdapter extends RecyclerView.Adapter {

    /**
     * These type values are public; onCreateViewHolder treats any value other than the spacer and
     * organization types as an employee row.
     */
    public static final int TYPE_EMPLOYEE = 0;
    public static final int TYPE_ORGANIZATION = 1;
    public static final int TYPE_SPACE_LINE = 2;

    private Context mContext;
    private List<SimpleUerInfo> employeeList;
    private List<Organization> organizationList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Starts with empty lists, so counting and binding work before any setter is called; the
     * context is kept for Glide.
     */
    public OrgEmployeeAdapter(Context mContext) {
        this.mContext = mContext;
        employeeList = new ArrayList<>();
        organizationList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SPACE_LINE) {
            View spaceLineView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_org_employee_space_line, parent, false);
            return new SpaceLineViewHolder(spaceLineView);
        } else if (viewType == TYPE_ORGANIZATION) {
            View orgView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_organization, parent, false);
            return new OrgViewHolder(orgView);
        } else {
            View emplView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_employee, parent, false);
            return new EmployeeViewHolder(emplView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof EmployeeViewHolder) {
            EmployeeViewHolder emplHolder = (EmployeeViewHolder) holder;

            // employees follow the organizations and, if any organization exists, the space line
            int nPos;
            // With 2 organizations the spacer is at position 2 and employees start at 3, so
            // position 4 reads employeeList index 1. With no organizations, position equals the
            // index.
            if (organizationList.size() == 0)
                nPos = 0;
            else
                nPos = organizationList.size() + 1;
            final SimpleUerInfo employee = employeeList.get(position - nPos);
            ((EmployeeViewHolder) holder).tvName.setText(employee.getName());
            if (!TextUtils.isEmpty(employee.getAvatar())) {
                Glide.with(mContext)
                        .load(employee.getAvatar())
                        .into(emplHolder.tivAvatar);
            } else {
                emplHolder.tivAvatar.setText(employee.getName());
            }
            // The listener is set on every bind because a recycled holder may now show a different
            // employee.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onEmployeeClick(employee);
                    }
                }
            });
        } else if (holder instanceof OrgViewHolder) {
            OrgViewHolder orgHolder = (OrgViewHolder) holder;
            // Organization rows come first, so the position is the list index.
            final Organization organization = organizationList.get(position);
            orgHolder.tvName.setText(organization.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onOrganizationClick(organization);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // E.g. 2 orgs and 3 employees give 6 rows, no orgs and 3 employees give 3 with no spacer,
        // and both lists empty give 0.
        return employeeList.size() + organizationList.size() + (organizationList.size() > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < organizationList.size()) {
            return TYPE_ORGANIZATION;
        }

        // The size check keeps position 0 from becoming a spacer when there are no organizations.
        if (organizationList.size() > 0 && position == organizationList.size()) {
            return TYPE_SPACE_LINE;
        }
        return TYPE_EMPLOYEE;
    }

    /**
     * Keeps the caller's list itself, so later changes to it appear only after another notify. The
     * list must be non-null, since getItemCount calls size() on it.
     */
    public void setEmployeeList(List<SimpleUerInfo> employeeList) {
        this.employeeList = employeeList;
        notifyDataSetChanged();
    }

    /**
     * Same rules as setEmployeeList; changing the organization count also shifts every employee
     * position.
     */
    public void setOrganizationList(List<Organization> organizationList) {
        this.organizationList = organizationList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onOrganizationClick(Organization organization);

        void onEmployeeClick(SimpleUerInfo employeeInfo);
    }

    static class EmployeeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tiv_avatar)
        TextImageView tivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;

        public EmployeeViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    static class OrgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;

        public OrgViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has no bound views, so it does not call ButterKnife.bind.
     */
    static class SpaceLineViewHolder extends RecyclerView.ViewHolder {

        public SpaceLineViewHolder(View itemView) {
            super(itemView);

        }
    }
}
