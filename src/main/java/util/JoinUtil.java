package util;

public final class JoinUtil {
    /**
     * Joins the parts in order with the separator between them; no parts give "".
     */
    public static String join(Iterable<?> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        String sep = "";
        for (Object part : parts) {
            // sep is empty before the first part, so there is no leading separator. A null part is
            // appended as "null".
            sb.append(sep).append(part);
            sep = separator;
        }
        return sb.toString();
    }
}
