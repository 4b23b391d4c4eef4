/*
 * Keeps a most-recent-first search history in a static list and stores it as JSON in preferences.
 * getFromShardPre loads the stored list over the in-memory one; add removes an equal entry, trims,
 * inserts at the front, and saves. get hands out that same list object, so callers see later
 * changes.
 */
package com.ixnelix.hongxiuzhao.utils;

import android.content.Context;

import com.ixnelix.hongxiuzhao.hotshow.model.SearchRecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录工具类
 */
public class SearchRecordUtils {
    private final static String SEARCH_KEY = "Search_record";
    private final static int MAX_LENGTH = 20;
    /**
     * Shared by every method; getFromShardPre replaces it whenever a stored value exists.
     */
    static List<SearchRecord> list = new ArrayList();

    public static List<SearchRecord> getFromShardPre(Context context) {
        String value = PreferencesUtils.getString(context, SEARCH_KEY, null);
        if(value != null) {
            list = new Gson().fromJson(value, new TypeToken<List<SearchRecord>>()
            {}.getType());
        }
        return list;
    }

    public static List<SearchRecord> get(){
        return list;
    }

    public static void add(Context context,SearchRecord searchRecord) {
        if(list == null) {
            list = new ArrayList<>();
        }

        SearchRecord temp = null;
        // Equality comes from SearchRecord.equals; when several match, the last one found is
        // removed.
        for(SearchRecord search:list) {
            if(search.equals(searchRecord)) {
                temp = search;
            }
        }
        if(temp != null) {
            list.remove(temp);
        }

        // Trims to 19 before inserting, e.g. 20 entries drop index 19, then the new one makes 20.
        while(list.size()>=MAX_LENGTH) {
            list.remove(MAX_LENGTH-1);
        }

        list.add(0,searchRecord);
        save(context,list);
    }

    private static void save(Context context,List<SearchRecord> list) {
        // add leaves at most 20 entries, so this loop acts only on a longer list passed in some
        // other way.
        while(list.size()>MAX_LENGTH+1) {
            list.remove(MAX_LENGTH);
        }
        PreferencesUtils.putString(context,SEARCH_KEY,new Gson().toJson(list));
    }
}
