/*
 * Shows contact suggestions in a RecyclerView, one row per list entry with the contact's name and
 * email, and reports a tapped row's contact to a listener the caller supplies. The adapter reads
 * the shared addresses list by position. Each holder keeps the contact it was last bound to and
 * hands that contact to the listener on click. Because the list is public and read directly,
 * callers who change it must notify the adapter before the rows update.
 */
package com.sina.mail.controller.compose;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.mail.free.R;
import com.sina.mail.core.Contact;

import java.util.List;

public class AddressSuggestionAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference and never copied, so getItemCount and onBindViewHolder see the caller's
     * later edits; a null list throws in getItemCount.
     */
    public List<Contact> addresses;
    /**
     * Each holder receives this value when it is created, so assigning a new listener later does
     * not reach holders that already exist.
     */
    public AddressSelectListener listener;

    public AddressSuggestionAdapter(List<Contact> addresses, AddressSelectListener listener) {
        this.addresses = addresses;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_suggestion, parent, false);
        return new AddressViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder h = (AddressViewHolder) holder;
        Contact address = addresses.get(position);
        h.bindAddress(address);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView nameView;
        public TextView emailView;
        public Contact address;
        public AddressSelectListener listener;

        public AddressViewHolder(View itemView, AddressSelectListener listener) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_address_suggestion_name);
            emailView = itemView.findViewById(R.id.tv_address_suggestion_email);
            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        /**
         * A null contact changes neither the views nor the saved contact, so a recycled row keeps
         * showing the previous contact; a row never bound to a non-null contact passes null on
         * click.
         */
        void bindAddress(Contact address) {
            if (address != null) {
                this.address = address;
                nameView.setText(address.getName());
                emailView.setText(address.getEmail());
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener, taps do nothing. The listener adds the address saved at bind
            // time, not the one at the adapter position, clears the input and hides the list.
            if (listener != null) {
                listener.onAddressSelected(this.address);
            }
        }
    }

    public interface AddressSelectListener {
        void onAddressSelected(Contact address);
    }
}
