package app.ui;

import view.IteratorPeek;

/**
 * A final subclass of IteratorPeek that adds no members.
 */
public final class ViewStubB extends IteratorPeek {
}
