package app.media;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.Grouping;

/** The grouping of a word list by the words themselves, for counting them (the kind names the call site). */
public final class TokenCounter implements Grouping<String, String> {
    private final List<String> words;
    public TokenCounter(List<String> words, int kind) {
        this.words = words;
    }

    @Override
    public Iterator<String> sourceIterator() {
        return words.iterator();
    }

    @Override
    public String keyOf(String element) {
        return element;
    }
}
