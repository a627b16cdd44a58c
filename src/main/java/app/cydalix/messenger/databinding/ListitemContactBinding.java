/*
 * Binds one contact row, a LinearLayout with a name and a number text view; ContactAdapter
 * inflates one per view holder and writes a contact's name and number into these fields.
 */
package app.cydalix.messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.cydalix.messenger.R;

/** View binding of layout/listitem_contact.xml, in the form that the Android build generates. */
public final class ListitemContactBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView number;

    private ListitemContactBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.name = rootView.findViewById(R.id.name);
        this.number = rootView.findViewById(R.id.number);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated against the RecyclerView so it gets that parent's layout params, but
        // RecyclerView adds the view itself, which is why the adapter passes false.
        View root = inflater.inflate(R.layout.listitem_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ListitemContactBinding((LinearLayout) root);
    }
}
