package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valsaria.tools.R;

/** View binding of R.layout.main (MainActivity), written by hand: the fields the activity reads. */
public final class MainBinding {
    private final LinearLayout root;
    public final LinearLayout titleBackground;
    public final TextView titleText;
    public final TextView membershipEntry;
    public final TextView aiEntry;
    public final TextView musicEntry;
    public final TextView appCountText;
    public final TextView emptyPlaceholder;
    public final LinearLayout homeTab;
    public final ImageView homeTabIcon;
    public final TextView homeTabLabel;
    public final View homeTabIndicator;
    public final LinearLayout secondTab;
    public final ImageView secondTabIcon;
    public final TextView secondTabLabel;
    public final View secondTabIndicator;
    public final LinearLayout thirdTab;
    public final ImageView thirdTabIcon;
    public final TextView thirdTabLabel;
    public final View thirdTabIndicator;
    public final LinearLayout fourthTab;
    public final ImageView fourthTabIcon;
    public final TextView fourthTabLabel;
    public final View fourthTabIndicator;

    private MainBinding(LinearLayout root) {
        this.root = root;
        titleBackground = root.findViewById(R.id.titleBackground);
        titleText = root.findViewById(R.id.titleText);
        membershipEntry = root.findViewById(R.id.membershipEntry);
        aiEntry = root.findViewById(R.id.aiEntry);
        musicEntry = root.findViewById(R.id.musicEntry);
        appCountText = root.findViewById(R.id.appCountText);
        emptyPlaceholder = root.findViewById(R.id.emptyPlaceholder);
        homeTab = root.findViewById(R.id.homeTab);
        homeTabIcon = root.findViewById(R.id.homeTabIcon);
        homeTabLabel = root.findViewById(R.id.homeTabLabel);
        homeTabIndicator = root.findViewById(R.id.homeTabIndicator);
        secondTab = root.findViewById(R.id.secondTab);
        secondTabIcon = root.findViewById(R.id.secondTabIcon);
        secondTabLabel = root.findViewById(R.id.secondTabLabel);
        secondTabIndicator = root.findViewById(R.id.secondTabIndicator);
        thirdTab = root.findViewById(R.id.thirdTab);
        thirdTabIcon = root.findViewById(R.id.thirdTabIcon);
        thirdTabLabel = root.findViewById(R.id.thirdTabLabel);
        thirdTabIndicator = root.findViewById(R.id.thirdTabIndicator);
        fourthTab = root.findViewById(R.id.fourthTab);
        fourthTabIcon = root.findViewById(R.id.fourthTabIcon);
        fourthTabLabel = root.findViewById(R.id.fourthTabLabel);
        fourthTabIndicator = root.findViewById(R.id.fourthTabIndicator);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        return new MainBinding((LinearLayout) inflater.inflate(R.layout.main, null, false));
    }
}
