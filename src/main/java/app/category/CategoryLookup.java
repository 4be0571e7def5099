package app.category;

import java.util.Locale;

/** A chat turn's category tag as the persona summaries count it: trimmed, lower case, "" when absent. */
public final class CategoryLookup {
    private CategoryLookup() {
    }

    public static String normalizeCategory(String category) {
        return category == null ? "" : category.trim().toLowerCase(Locale.ROOT);
    }
}
