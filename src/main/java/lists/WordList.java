package lists;

import java.util.ArrayList;

/** A list of words built up by add and handed on as it is. */
public final class WordList extends ArrayList<String> {
    public WordList(int capacity) {
        super(capacity);
    }
}
