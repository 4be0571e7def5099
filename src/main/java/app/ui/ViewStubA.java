/*
 * A final subclass of IteratorPeek that adds no members.
 */
package app.ui;

import view.IteratorPeek;

public final class ViewStubA extends IteratorPeek {
}
