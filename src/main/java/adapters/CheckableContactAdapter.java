package adapters;

/** The close-friend picker's list: a box per contact that selects it. */
public final class CheckableContactAdapter extends ContactAdapter {
    public CheckableContactAdapter(int layout) {
        super(layout, true, true);
    }
}
