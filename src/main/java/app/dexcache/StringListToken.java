/*
 * Gson type token capturing List<? extends String> for reading JSON string arrays.
 */
package app.dexcache;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListToken extends TypeToken<List<? extends String>> {}
