/* Stand-in for the basecamera library's StringUtils (basecamera.module.utils), written from the
 * caller (ContactsInfoHelper): trim = the text without leading and trailing whitespace. */
package basecamera.module.utils;

public class StringUtils {
    public static String trim(String s) {
        return s == null ? null : s.trim();
    }
}
