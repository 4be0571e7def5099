package unnamed;

import app.contact.CloseFriendCache;

/** The close-friend hiding of a chat session: leaving a chat sets it again (WxHookCallback 1). */
public final class SessionState {
    public static void reset(boolean hidden) {
        CloseFriendCache.setEnabled(hidden);
    }
}
