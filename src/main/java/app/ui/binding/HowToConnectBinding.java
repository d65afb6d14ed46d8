/*
 * Holds the views of the how-to-connect card, with the card itself as the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding for the how-to-connect card, bound by id inside the scanner layout.
 */
public final class HowToConnectBinding implements ViewBinding {

    public final MaterialCardView rootView;
    public final AppCompatTextView description;
    public final AppCompatTextView smallTitle;
    public final AppCompatTextView title;

    /**
     * Only stores the views it is given and looks nothing up, so the caller must pass views
     * already found in the scanner layout.
     */
    public HowToConnectBinding(MaterialCardView rootView, AppCompatTextView description,
            AppCompatTextView smallTitle, AppCompatTextView title) {
        this.rootView = rootView;
        this.description = description;
        this.smallTitle = smallTitle;
        this.title = title;
    }

    @Override
    public View getRoot() {
        // The card passed to the constructor.
        return rootView;
    }
}
