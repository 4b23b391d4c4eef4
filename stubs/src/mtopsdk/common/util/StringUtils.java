/* Stand-in for mtopsdk's StringUtils (mtopsdk.common.util): the one text check this app calls. */
package mtopsdk.common.util;

public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
