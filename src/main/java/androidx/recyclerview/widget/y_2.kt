package androidx.recyclerview.widget

/** The app's drag callback for list rows (not RecyclerView's): rows move up and down, none swipes; a is the field EditListSelection sets (-1), which nothing reads. */
abstract class y_2 : ItemTouchHelper.Callback() {
    @JvmField var a = -1

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
