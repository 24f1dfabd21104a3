// Stand-in for the Bmob SDK's BmobQuery (cn.bmob.v3.BmobQuery), a query of the cloud database. Here
// each table is a JSON array of rows in <files dir>/bmob/<table class simple name>.json; a missing
// file is an empty table. findObjects keeps the rows that match every addWhereEqualTo, sorts them by
// order ("-" before the column for descending) and answers on the main thread.
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

public class BmobQuery<T> {
    private static final Gson GSON = new Gson();
    private final Map<String, Object> equalTo = new LinkedHashMap<>();
    private String order;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        equalTo.put(key, value);
        return this;
    }

    public BmobQuery<T> order(String order) {
        this.order = order;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(final FindListener<T> listener) {
        // the table is the listener's type argument: new FindListener<Table>() { ... }
        Class<T> table = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        File file = new File(Bmob.getApplicationContext().getFilesDir(), "bmob/" + table.getSimpleName() + ".json");
        List<T> found = new ArrayList<>();
        BmobException error = null;
        try {
            if (file.exists()) {
                List<JsonObject> rows = new ArrayList<>();
                JsonArray array = JsonParser.parseString(
                        new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
                for (JsonElement row : array) {
                    if (matches(row.getAsJsonObject())) {
                        rows.add(row.getAsJsonObject());
                    }
                }
                if (order != null) {
                    final boolean descending = order.startsWith("-");
                    final String column = descending ? order.substring(1) : order;
                    Comparator<JsonObject> byColumn = (a, b) -> compare(a.get(column), b.get(column));
                    rows.sort(descending ? byColumn.reversed() : byColumn);
                }
                for (JsonObject row : rows) {
                    found.add(GSON.fromJson(row, table));
                }
            }
        } catch (IOException | JsonParseException | IllegalStateException e) {
            found = null;
            error = new BmobException(9015, "table " + table.getSimpleName() + ": " + e.getMessage());
        }
        final List<T> list = found;
        final BmobException exception = error;
        new Handler(Looper.getMainLooper()).post(() -> listener.done(list, exception));
    }

    private boolean matches(JsonObject row) {
        for (Map.Entry<String, Object> condition : equalTo.entrySet()) {
            if (!GSON.toJsonTree(condition.getValue()).equals(row.get(condition.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /** Missing values first, everything else by its text. */
    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || a.isJsonNull() || b == null || b.isJsonNull()) {
            return Boolean.compare(a != null && !a.isJsonNull(), b != null && !b.isJsonNull());
        }
        return (a.isJsonPrimitive() ? a.getAsString() : a.toString())
                .compareTo(b.isJsonPrimitive() ? b.getAsString() : b.toString());
    }
}
