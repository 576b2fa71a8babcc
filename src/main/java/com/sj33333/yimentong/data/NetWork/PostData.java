/*
 * Chainable string key-value holder for request data, backed by a HashMap. getMap returns that map
 * itself, so changes made through it show up here.
 */
package com.sj33333.yimentong.data.NetWork;

import java.util.HashMap;
import java.util.Map;

public class PostData {

    Map<String, String> map = new HashMap<>();

    /**
     * <p>add（添加数据）</p> 添加数据，类似bundle 用做传递数据
     *
     * @param key
     * @param json
     */
    public PostData add(String key, String json) {
        map.put(key, json);
        return this;
    }

    /**
     * 是否为空
     *
     * @param key
     * @return
     */
    public boolean isEmpty(String key) {
        // True for a missing key, a key mapped to null, or an empty string; for example, add("a",
        // "") makes isEmpty true but isNull false.
        return map.get(key) == null || map.get(key).isEmpty();
    }

    /**
     * 是否不存在此数据
     *
     * @param key
     * @return
     */
    public boolean isNull(String key) {
        return map.get(key) == null;
    }

    public Map<String, String> getMap() {
        return map;
    }

    @Override
    public String toString() {

        return super.toString();
    }

    public void clear() {
        map.clear();
    }
}
