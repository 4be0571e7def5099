package app.card;

import android.content.Context;

import androidx.cardview.widget.CardView;

/** The app's card container: a CardView. */
public class CardPanel extends CardView {
    public CardPanel(Context context) {
        super(context);
    }
}
