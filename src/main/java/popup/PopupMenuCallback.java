package popup;

/**
 * Callback handed to a {@link MenuPopup}.
 */
public interface PopupMenuCallback {
  boolean onOpenSubMenu(MenuBuilder subMenu);

  void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);
}
