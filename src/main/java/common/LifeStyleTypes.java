package common;

/**
 * The life index types the weather page opens a page for (or, for "reader", only lists).
 */
public class LifeStyleTypes {
    public static final String[] types = {"drsg", "flu", "cw", "uv", "sport", "reader"};
}
