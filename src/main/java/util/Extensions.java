package util;

import app.ui.theme.AppUtils;

/** The reflection and list helpers the chat-row binder calls under this name: AppUtils's asResolver and listOf. */
public abstract class Extensions extends AppUtils {
}
