package view;

/** The base of app.ui.ViewStubA and ViewStubB, which add nothing to it and call none of its members. */
public abstract class IteratorPeek {
}
