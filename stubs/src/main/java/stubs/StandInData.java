// Helper of the order, merchant and product centre stand-ins: the JSON file of a try that fills one of them when it is created.
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

/**
 * One JSON object read from the file named by a system property: one list for each put method of the
 * stand-in; an entry is the method's argument or, for a method of several arguments, an object with one
 * property for each argument, named as the argument. No file (the property unset): no lists.
 */
public final class StandInData {

    private final JSONObject data;

    private StandInData(JSONObject data) {
        this.data = data;
    }

    public static StandInData read(String property) {
        String file = System.getProperty(property);
        if (file == null || file.isEmpty()) {
            return new StandInData(new JSONObject());
        }
        try {
            return new StandInData(JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(property + " " + file + " unreadable", e);
        }
    }

    /** The entries of the list under the key, each as the type given (JSONObject for several arguments). */
    public <T> List<T> list(String key, Class<T> type) {
        JSONArray entries = data.getJSONArray(key);
        return entries == null ? Collections.emptyList() : entries.toJavaList(type);
    }
}
