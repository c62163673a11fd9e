package compat.collections;

import android.os.Build;
import android.util.ArrayMap;
import android.util.ArraySet;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 兼容性集合工具类
 * <p>
 * 提供集合实现：
 *  - Map 始终使用 ArrayMap
 *  - Set 在Android M及以上使用ArraySet，低版本使用标准的HashSet
 * </p>
 */
public final class CompatCollections {

    /**
     * 创建新的数组映射表
     *
     * @param <K> 键类型
     * @param <V> 值类型
     * @return 新的ArrayMap实例
     */
    public static <K, V> Map<K, V> newArrayMap() {
        // Maps always use ArrayMap, with no SDK check here.
        return new ArrayMap<>();
    }

    /**
     * 创建指定容量的新数组映射表
     *
     * @param <K>     键类型
     * @param <V>     值类型
     * @param options 初始容量
     * @return 指定初始容量的新ArrayMap实例
     */
    public static <K, V> Map<K, V> newArrayMapWithCapacity(int options) {
        // The argument is passed to the ArrayMap constructor as its initial capacity.
        return new ArrayMap<>(options);
    }

    /**
     * 创建新的数组集合
     *
     * @param <E> 元素类型
     * @return 适合当前Android版本的Set实现
     */
    public static <E> Set<E> newArraySet() {
        // This check keeps ArraySet from being created on versions below M, where older releases
        // use HashSet instead; both are returned through the same Set interface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new ArraySet<>();
        } else {
            // 对于更低版本的Android，使用标准集合实现
            return new HashSet<>();
        }
    }
}
