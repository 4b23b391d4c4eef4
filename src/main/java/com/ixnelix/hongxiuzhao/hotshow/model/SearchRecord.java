/*
 * A value type for one search that travels as JSON through Gson. Equality and hash both use word
 * and type together, so the same search made twice can be recognised and held once.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

import com.google.gson.Gson;

/**
 * One search: the word and the tab it was made on (0 goods, 1 welfare). Kept in the search
 * history and handed to the result screen as JSON.
 */
public class SearchRecord {

    String word;
    int type;

    public SearchRecord(String word, int type) {
        this.word = word;
        this.type = type;
    }

    public String getWord() {
        return word;
    }

    public int getType() {
        return type;
    }

    public String toJson() {
        // Gson writes the fields word and type, so the JSON carries exactly the pair that equals
        // compares.
        return new Gson().toJson(this);
    }

    public static SearchRecord fromJson(String json) {
        return new Gson().fromJson(json, SearchRecord.class);
    }

    /**
     * Two records are the same search when word and type match, so the history holds each once.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchRecord)) return false;
        SearchRecord other = (SearchRecord) o;
        return type == other.type && (word == null ? other.word == null : word.equals(other.word));
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: word "a" with type 1 gives 31 * 97 + 1 = 3008, and a null
        // word counts as 0.
        return 31 * (word == null ? 0 : word.hashCode()) + type;
    }
}
