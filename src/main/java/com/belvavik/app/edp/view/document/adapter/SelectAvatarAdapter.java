/*
 * Shows the people held by a PersonPicker as avatars, one item per picked person, and removes a
 * person when their avatar is tapped. The adapter keeps no list of its own: item count and binding
 * both read the picker's picked list. Any change made to the picker elsewhere needs a notify call
 * before the view reflects it.
 */
package com.belvavik.app.edp.view.document.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.PickBean;
import com.belvavik.app.edp.utils.PersonPicker;
import com.belvavik.app.edp.view.customerview.PortraitView;

public class SelectAvatarAdapter extends RecyclerView.Adapter<SelectAvatarAdapter.AvatarViewHolder> {

    private PersonPicker mPersonPicker;

    public SelectAvatarAdapter(PersonPicker personPicker) {
        this.mPersonPicker = personPicker;
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar_select_person, parent, false);
        return new AvatarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder holder, int position) {
        // Each picked element is cast to PickBean for its avatar, with default_portrait passed as
        // the fallback image.
        holder.ivAvatar.loadPortrait(((PickBean) mPersonPicker.getPickedPeople().get(position)).getAvatar(), R.mipmap.default_portrait);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an item, for example while its
                // removal animates, so the tap is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                // The picker shrinks before notifyItemRemoved, so getItemCount already returns the
                // smaller size when the RecyclerView checks it.
                mPersonPicker.removePerson(adapterPosition);
                notifyItemRemoved(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPersonPicker.getPickedPeople().size();
    }


    static class AvatarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        PortraitView ivAvatar;

        AvatarViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
