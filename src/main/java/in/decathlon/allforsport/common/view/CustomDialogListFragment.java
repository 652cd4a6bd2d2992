/*
 * Shows a non-cancelable dialog listing contact strings and reports the one the user taps.
 * newInstance stores the list in the arguments. onCreateView binds the RecyclerView, reads the
 * list back and hands it to ListViewAdapter, which shows each entry with a mail or phone icon.
 * Tapping a row calls the registered ContactSelectedListener, if there is one, and dismisses the
 * dialog. The listener has to be set through setListener after newInstance, because it is kept
 * only in a field.
 */
package in.decathlon.allforsport.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.decathlon.allforsport.R;

import java.util.ArrayList;

public class CustomDialogListFragment extends DialogFragment {

    public static final String TAG = CustomDialogListFragment.class.getSimpleName();

    @BindView(R.id.listView)
    RecyclerView listView;

    private ContactSelectedListener listener;

    public interface ContactSelectedListener {
        void onContactSelected(String contact);
    }

    public static CustomDialogListFragment newInstance(ArrayList<String> contacts) {
        final Bundle bundle = new Bundle();
        bundle.putStringArrayList("contacts_list", contacts);
        final CustomDialogListFragment fragment = new CustomDialogListFragment();
        fragment.setArguments(bundle);
        // Back press and outside taps cannot close it, so picking a row is the way this code
        // offers to leave it.
        fragment.setCancelable(false);
        return fragment;
    }

    public void setListener(ContactSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_list_view, container, false);
        ButterKnife.bind(this, view);
        // Reads the list under the same key that newInstance used.
        final ArrayList<String> contacts = getArguments().getStringArrayList("contacts_list");
        listView.setLayoutManager(new LinearLayoutManager(listView.getContext()));
        ListViewAdapter adapter = new ListViewAdapter(contacts);
        listView.setAdapter(adapter);
        return view;
    }

    class ListViewAdapter extends RecyclerView.Adapter<ListViewAdapter.ListViewHolder> {

        private final ArrayList<String> contacts;

        ListViewAdapter(ArrayList<String> contacts) {
            this.contacts = contacts;
        }

        @Override
        public void onBindViewHolder(@NonNull ListViewHolder holder, final int position) {
            holder.name.setText(contacts.get(position));
            if (contacts.get(position).contains("@") && contacts.get(position).contains(".")) {
                holder.contactType.setImageResource(R.drawable.ic_mail);
            } else {
                holder.contactType.setImageResource(R.drawable.ic_phone);
            }
            // The click uses the position captured at bind time, and the listener runs before the
            // dialog is dismissed.
            holder.itemView.setOnClickListener(v -> {
                // listener is null after the system recreates the fragment; it is not restored.
                if (listener != null) {
                    listener.onContactSelected(contacts.get(position));
                }
                CustomDialogListFragment.this.dismiss();

            });
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }

        @NonNull
        @Override
        public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dialog_list_view, parent, false));
        }

        class ListViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.name)
            TextView name;

            @BindView(R.id.contactType)
            ImageView contactType;

            public ListViewHolder(View itemView) {
                super(itemView);
                // Fills name and contactType from the row view, so both ids must exist in the row
                // layout.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
